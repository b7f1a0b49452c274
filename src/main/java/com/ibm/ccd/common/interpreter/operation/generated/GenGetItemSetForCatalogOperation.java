/*
 * Evaluates one argument operation to a catalog and returns the item set that the catalog manager
 * builds for it. The manager comes from the script context under the db key, and the set is
 * returned as is, without wrapping.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generated operation class for
 *      @desc: returns the item set of a catalog
 *      @param al: al[0]:Catalog
 */
public class GenGetItemSetForCatalogOperation extends COperation {
	
	// Constructor
	public GenGetItemSetForCatalogOperation() {
		super();
	}	
	
    // Members
    protected IOperation m_iopCtg = null;

    // Initializing operations
    protected void _init(ArrayList al) throws AustinException {
        // The catalog argument is required; an empty argument list makes ArrayList.get throw
        // IndexOutOfBoundsException.
        m_iopCtg = (IOperation)al.get(0);
    }
    
    // Script invocation
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);    	

        ICatalog ctg = (null!=m_iopCtg) ?  ((ICatalog) m_iopCtg.invoke(hmContext)) : null;
        
    	// The second argument to getItemSet is fixed to false, so scripts cannot change it.
    	return ctx.getCatalogMgr().getItemSet(ctg, false); 
    
    }
}
