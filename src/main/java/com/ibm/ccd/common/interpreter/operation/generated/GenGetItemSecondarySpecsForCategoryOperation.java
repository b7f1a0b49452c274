/*
 * Returns the item specs of a category, wrapped by ScriptUtils.buildHashMapFromArray, and picks
 * how to load them by whether a catalog argument was given. With a catalog, the category itself
 * supplies the specs. Without one, the catalog manager from the script context bulk-loads them by
 * the category's item spec ids and version id.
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

/**
 * Generated operation class for
 *      @desc: returns the item specs of a category
 *      @param al: al[0]:Category, al[1]:Catalog (optional)
 */
public class GenGetItemSecondarySpecsForCategoryOperation extends COperation {
	
	// Constructor
	public GenGetItemSecondarySpecsForCategoryOperation() {
		super();
	}	
	
    // Members
    protected IOperation m_iopCategory = null;
    protected IOperation m_iopCtg = null;

    // Initializing operations
    protected void _init(ArrayList al) throws AustinException {
        m_iopCategory= (IOperation)al.get(0);
        // The catalog is optional; with one argument m_iopCtg stays null and _invoke takes the
        // bulk-load branch.
        if (al.size() > 1) {
            m_iopCtg= (IOperation)al.get(1);
        }
    }
    
    // Script invocation
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICategory category = (null!=m_iopCategory) ?
    		((ICategory) m_iopCategory.invoke(hmContext)):
    		null;

        ICatalog ctg = (null!=m_iopCtg) ?
        	((ICatalog) m_iopCtg.invoke(hmContext)):
        	null;
 
        if(ctg != null)
        	return ScriptUtils.buildHashMapFromArray(
	    			category.getItemSpecs(ctg, true));
        else 
        {
        	// Without a catalog, the spec ids are converted to an int array and fetched in one
        	// call that is tied to the category's version id.
        	ArrayList  specs = ctx.getCatalogMgr().bulkGetSpecs(category.getItemSpecIds().toArrayInt(),category.getVersionId());
        	return ScriptUtils.buildHashMapFromArray(specs);
        }        	
    }
}
