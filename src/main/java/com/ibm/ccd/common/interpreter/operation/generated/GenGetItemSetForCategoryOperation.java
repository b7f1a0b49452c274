/*
 * Evaluates a category, a catalog and an optional flag, then returns the catalog manager's item
 * set for that category within the catalog; the manager is taken from the script context under the
 * db key. GenGetItemsInCategoryOperation takes the catalog first and copies the set into a list,
 * whereas this class takes the category first and returns the item set object itself.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generated operation class for
 *      @desc: returns the item set of a category
 *      @param al: al[0]:Category, al[1]:Catalog, al[2]:Boolean (optional)
 */
public class GenGetItemSetForCategoryOperation extends COperation {
	
	// Constructor
	public GenGetItemSetForCategoryOperation() {
		super();
	}	
	
    // Members
    protected IOperation m_iopCat = null;
    protected IOperation m_iopCtg = null;
    protected IOperation m_iopB = null;

    // Initializing operations
    protected void _init(ArrayList al) throws AustinException {
        m_iopCat = (IOperation)al.get(0);
        m_iopCtg = (IOperation)al.get(1);
        // The third argument is optional; when it is absent, checkALike falls back to false.
        if (al.size()>2) {
            m_iopB = (IOperation)al.get(2);
        }
    }
    
    // Script invocation
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);    	

        ICategory cat = (null!=m_iopCat) ?  ((ICategory) m_iopCat.invoke(hmContext)) : null;
        ICatalog ctg = (null!=m_iopCtg) ?  ((ICatalog) m_iopCtg.invoke(hmContext)) : null;
        
        Boolean b = (null!=m_iopB) ?  ((Boolean) m_iopB.invoke(hmContext)) : null;
        
        boolean checkALike = (null == b ? false : b.booleanValue());
        
    	// The catalog comes before the category in this call, although scripts pass them the other
    	// way round; the last argument is fixed to false.
    	return ctx.getCatalogMgr().getItemSet(ctg, cat, checkALike, false); 
    }
}
