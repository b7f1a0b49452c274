/*
 * Looks up the category paths of the catalog entry with a given primary key and returns them to a
 * script. The arguments are the catalog, the primary key and a delimiter, followed by an optional
 * Boolean for including the root and an optional category tree. The optional arguments fall back
 * to false and Checks.CATEGORY_TREE_ID_DEFAULT_VALUE. The lookup is done by the static
 * Item.getCategoryPathsForPrimaryKey, which takes the script's AustinContext and the catalog id
 * rather than a loaded item.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemCategoryPathsForPrimaryKeyOperation extends COperation {
    protected IOperation m_iopCtg = null;

    protected IOperation m_iopPrimaryKey = null;

    protected IOperation m_iopDelim = null;

    protected IOperation m_iopBWithRoot = null;

    protected IOperation m_iopCtr = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopCtg = (IOperation) al.get(0);
        m_iopPrimaryKey = (IOperation) al.get(1);
        m_iopDelim = (IOperation) al.get(2);
        
		// Arguments four and five are checked separately, so a script may pass the root flag
		// without a tree, which leaves m_iopCtr null.
		if(al.size() > 3)
		{
			m_iopBWithRoot  = (IOperation)al.get(3);	
		}	
		if(al.size() > 4)
		{
			m_iopCtr  = (IOperation)al.get(4);	
		}	
    }

    /* ---------------------------------------------------------------------------------
     * invoke Parameter: hmContext - Context used to run the script from the super
     * class Results: Object contents depend on the operation.
     * ---------------------------------------------------------------------------------
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        // The AustinContext is read from the script context map and passed through to the static
        // lookup.
        AustinContext ctx = (AustinContext) getVariable(hmContext,
                ScriptContextEnum.CTX_ENUM.db); 

        ICatalog ctg = (ICatalog) ((null != m_iopCtg) ? m_iopCtg
                .invoke(hmContext) : null); 

        String primaryKey = (String) ((null != m_iopPrimaryKey) ? m_iopPrimaryKey
                .invoke(hmContext)
                : null);
        
        String delim = (String) ((null != m_iopDelim) ? m_iopDelim
                .invoke(hmContext) : null); 

        Boolean bWithRoot = (Boolean)((null != m_iopBWithRoot)? m_iopBWithRoot.invoke(hmContext) : null); 

        ICategoryTree ctr = (ICategoryTree)((null != m_iopCtr)? m_iopCtr.invoke(hmContext) : null); 
        // A missing root flag defaults to false, which avoids unboxing a null Boolean.
        boolean withRoot = false;
        if ( bWithRoot != null){
        	withRoot = bWithRoot.booleanValue();
        }

        // When no category tree is given, the default tree id from Checks is passed in place of a
        // real tree id.
        int ctr_id = Checks.CATEGORY_TREE_ID_DEFAULT_VALUE;
        if (null != ctr) {
        	ctr_id = ctr.getId();
        }

        ArrayList alCategoryPaths = Item.getCategoryPathsForPrimaryKey(ctx, primaryKey, ctg.getId(), ctr_id, delim, withRoot);
        
        return (Object) ScriptUtils.buildHashMapFromArray(alCategoryPaths);
    }
}
