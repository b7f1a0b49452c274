/*
 * Runs a script block once for each item, across one or more item sets. With three arguments the
 * first names a catalog, resolved against the context catalog. With two, the item sets come from
 * the context's ITEMS variable. _invoke applies the fetch settings found in the context to every
 * set and chains the sets' iterators in array order. It reports progress as items done over the
 * total size and binds each item to the loop variable before invoking the body. Return, break and
 * continue are handled as in the other loop operations.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Iterates over the items of a named catalog, or of the item sets
 * found in the context.
 */
public class ForEachCtgItemOperation extends COperation {
	/**
     * Copyright information.
     */
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
	/**
     * Version information.
     */
    private static final String cvsHeader  = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/ForEachCtgItemOperation.java#1 $";
    
    /**
     * tag name
     */
    private static final String cvsTagName = "$Name$";

    /**
     * Null in the two-argument form, and that null selects the context item sets at the branch
     * below.
     */
    IOperation    m_iopCtgName = null;
    IOperation    m_iopItemObj = null;
    IOperation    m_iop        = null;
    
    /**
     * init method
     * @param al ArrayList
     * @throws AustinException on fail
     */
    protected void _init (ArrayList al) throws AustinException
    {
        // Any other argument count leaves all three fields null.
        if(al.size()==2) {
            // item variable and operation only
            m_iopItemObj = (IOperation)al.get(0);
            m_iop        = (IOperation)al.get(1);
        } else if(al.size()==3) {
            // catalog name, item variable and operation
            m_iopCtgName = (IOperation)al.get(0);
            m_iopItemObj = (IOperation)al.get(1);
            m_iop        = (IOperation)al.get(2);
        }
    }
    
    /**
     * executor method *
     * @param hmContext of operation
     * @return nothing
     * @throws AustinException on fail
     */
    protected Object _invoke (HashMap hmContext) throws AustinException
    {
        IItemSet[]         oItemSets     = null;
        
        
        AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);    

        // The variable argument must be a GetOperation, because its name is read for assignment
        // rather than evaluated.
        String              sItemObjName  = ((GetOperation)m_iopItemObj).getObjName();
        
        // Progress reporting is optional; a null progress object simply skips the percentage
        // updates.
        IProgress progress = (IProgress) getVariable( hmContext, ScriptContextEnum.PROGRESS_ENUM.db );
        
        
        if(null!=m_iopCtgName) {
            String sCtgName = null;
            ICatalog ctg = null;
            
            sCtgName = (String)m_iopCtgName.invoke(hmContext);
            ICatalog contextCtg = (ICatalog)getVariable(hmContext,ScriptContextEnum.CTG_ENUM.db);
            // With no context catalog, the catalog is looked up by name. If the context catalog
            // has the same name, it is reused. Otherwise the named catalog is fetched at the
            // context catalog's version; for example, context "A" at version 3 and name "B" give
            // "B" at version 3.
            if( contextCtg == null )
                ctg = ctx.getCatalogMgr().getCatalogByName(sCtgName);
            else if(contextCtg.getName().equals(sCtgName) )
                ctg = contextCtg;
            else {
                ctg = ctx.getCatalogMgr().getCatalogByNameVersion(sCtgName,contextCtg.getVersionId());
            }    
            
            // When the read-only flag is absent from the context, the item set is opened writable.
            Boolean readOnly = (Boolean)getVariable(hmContext,ScriptContextEnum.ALL_ITEMSET_READONLY_ENUM.db);
            oItemSets    = new IItemSet[1];
            oItemSets[0] = ctg.getItemSet(readOnly != null ? readOnly.booleanValue() : false);
        }
        else
            oItemSets    = (IItemSet[])getVariable(hmContext,ScriptContextEnum.ITEMS_ENUM.db);
        
        // Set the fetchCategorySpecificAttributes mode for all
        // the iterated ItemSets, if found in the context
        Boolean fetchCatSpecAttrib = (Boolean)getVariable(hmContext,ScriptContextEnum.ALL_ITEMSET_FETCH_CATEGORY_SPECIFIC_ATTRIB_ENUM.db);
        // Each fetch setting is applied only when the context defines it; unset flags leave the
        // item set defaults.
        if(null!=oItemSets)
        {
            for(int s = 0; s < oItemSets.length; s++)
            {
                if (null != fetchCatSpecAttrib)
                    oItemSets[s].setFetchCategorySpecificAttributes(fetchCatSpecAttrib); 
                    
                // Set the fetchLinkedItems mode for all
                // the iterated ItemSets, if found in the context
                Boolean fetchLinkedItem = (Boolean)getVariable(hmContext,ScriptContextEnum.ALL_ITEMSET_FETCH_LINKED_ITEM_ENUM.db);
                  if (null != fetchLinkedItem)
                    oItemSets[s].setFetchLinkedItems(fetchLinkedItem);      
            } 
        }

        // With no sets, this returns before any stack frame is pushed.
        if(null==oItemSets || oItemSets.length == 0)
            return null;

        int                 i             = 0;
        int                 c             = 0;
        // All iterators are created first, and c sums the set sizes as the denominator for
        // progress.
        Iterator[]          items         = new Iterator[oItemSets.length ];
        IItemSet            oItemSet      = null;
        
        for(int j = 0; j < oItemSets.length; j++)
        {
            oItemSet = oItemSets[j];
            
            items[j]      = oItemSet.getIterator();
            
            c += oItemSet.getSize();            
        }
        
        // The iterators are chained by index, starting with the first set.
        int iMaxIteratorIndex = items.length - 1;
        int iCurrentIteratorIndex = 0;
        
        Iterator currentiterator = items[iCurrentIteratorIndex];
        
        pushStackFrame(hmContext);
        
        IItem currentItem = null;
        while (true) {
            try {
                while (true)
                {
                    // Exhausted or empty sets are skipped. For sets of sizes 0 and 2, index 0 is
                    // empty, so the loop moves to index 1 and yields two items. The operation
                    // returns once the last iterator is exhausted.
                    while( !currentiterator.hasNext() )
                    {                                        
                        if( iCurrentIteratorIndex == iMaxIteratorIndex )
                        {
                            return null;
                        }
                        
                        iCurrentIteratorIndex++;                   
                        currentiterator = items[iCurrentIteratorIndex];
                    }   
                    
                    ctx.getPerfLog().beginIteration("Script::run::ForEachCtgItemOperation");
            
                    i++;
                    
                    // The guard on c prevents division by zero. For example, with c = 200 after 50
                    // items, 100*50/200 reports 25 percent.
                    if( progress != null && c > 0 )  {
                        progress.setPercentCompleted( ( 100 * i ) / c );
                    }
                              
                    // Elements are cast to IItem, so item sets must yield items.
                    currentItem = (IItem)currentiterator.next();
                    
                    setVariable(hmContext,sItemObjName,currentItem);
                    // on ne retourne pas le résultat pour l'itérateur 
                    // as le résultat de chaque itération est indépendant des autres
                    m_iop.invoke(hmContext);
                    ctx.getPerfLog().endIteration("Script::run::ForEachCtgItemOperation");
                }
            } 
            catch(ReturnBreakContinueException re) {
                if(re.isReturn()) {
                    // A return must propagate out to the enclosing script, while break ends the
                    // loop with null.
                    throw re;
                } else if(re.isBreak()) {
                    return null;
                }
                // continue: go on with the next item
            }
        }
    }
}
