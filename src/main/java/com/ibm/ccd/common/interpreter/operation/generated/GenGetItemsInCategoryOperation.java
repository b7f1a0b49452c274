/*
 * Returns the items of a category within a catalog as a script map. The catalog manager from the
 * script context builds the item set, its iterator is drained into an ArrayList, and that list is
 * wrapped by ScriptUtils.buildHashMapFromArray. Arguments come in catalog-then-category order,
 * with an optional trailing flag that defaults to false.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Generated operation class for
 *      @desc: returns the items in a category
 *      @param al: al[0]:Catalog, al[1]:Category, al[2]:Boolean (optional)
 */
public class GenGetItemsInCategoryOperation extends COperation {
	
	// Constructor
	public GenGetItemsInCategoryOperation() {
		super();
	}	
	
    // Members
    protected IOperation m_iopCtg = null;
    protected IOperation m_iopCat = null;
    protected IOperation m_iopB = null;

    // Initializing operations
    protected void _init(ArrayList al) throws AustinException {
        m_iopCtg = (IOperation)al.get(0);
        m_iopCat = (IOperation)al.get(1);
        
        // Only a third argument sets m_iopB; without it, checkALike is false.
        if (al.size()>2) {
            m_iopB = (IOperation)al.get(2);
        }
    }
    
    // Script invocation
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        ICatalog ctg = (null!=m_iopCtg) ?  ((ICatalog) m_iopCtg.invoke(hmContext)) : null;
        ICategory cat = (null!=m_iopCat) ?  ((ICategory) m_iopCat.invoke(hmContext)) : null;
              
        Boolean b = (null!=m_iopB) ?  ((Boolean) m_iopB.invoke(hmContext)) : null;
        
        boolean checkALike = (null == b ? false : b.booleanValue());
        
        // Every element the iterator returns is copied, so the result holds the whole set at once;
        // the last getItemSet argument is fixed to false, as in GenGetItemSetForCategoryOperation.
        Iterator i = ctx.getCatalogMgr().getItemSet(ctg, cat, checkALike, false).getIterator();
        ArrayList list = new ArrayList();
	  	  while (i.hasNext()){
	  		  list.add(i.next());
	  	  }
	  	  
    	return ScriptUtils.buildHashMapFromArray(list); 
        
    }
}
