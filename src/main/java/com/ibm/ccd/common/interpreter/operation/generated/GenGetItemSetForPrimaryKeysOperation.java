/*
 * Builds an item set for a catalog from a script map of primary keys and a required flag. The
 * values of the incoming map become keys of a new map with null values. That key map, the catalog
 * and the unboxed flag then go to the catalog manager found in the script context.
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
import java.util.Iterator;

/**
 * Generated operation class for
 *      @desc: returns the item set for the given primary keys
 *      @param al: al[0]:Catalog, al[1]:PrimaryKeys, al[2]:Boolean
 */
public class GenGetItemSetForPrimaryKeysOperation extends COperation {
	
	// Constructor
	public GenGetItemSetForPrimaryKeysOperation() {
		super();
	}	
	
    // Members
    protected IOperation m_iopCtg = null;
    protected IOperation m_iopPkeys = null;
    protected IOperation m_iopB = null;

    // Initializing operations
    protected void _init(ArrayList al) throws AustinException {
        m_iopCtg = (IOperation)al.get(0);
        m_iopPkeys = (IOperation)al.get(1);
        // All three arguments are required, and the flag is unboxed in _invoke without a default.
        m_iopB = (IOperation)al.get(2);
    }
    
    // Script invocation
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);    	

        ICatalog ctg = (null!=m_iopCtg) ?  ((ICatalog) m_iopCtg.invoke(hmContext)) : null;
        HashMap pkeys = (null!=m_iopPkeys) ?  ((HashMap) m_iopPkeys.invoke(hmContext)) : null;
        Boolean b = (null!=m_iopB) ?  ((Boolean) m_iopB.invoke(hmContext)) : null;
        
        // Only the keys of this map carry data; for example, values A, B, A become keys A and B,
        // so duplicates collapse and the script map's own keys are ignored.
        HashMap hmPrimaryKeysToFetch = new HashMap();
        
        // A null key map leaves hmPrimaryKeysToFetch empty, and the empty map is still passed on.
        if (pkeys!=null)
        {
        	Iterator itr = pkeys .values().iterator();
            while(itr.hasNext()){
            	
            	// Each value must be a String, or the cast throws ClassCastException.
            	String keyToAdd = (String)itr.next();
            	hmPrimaryKeysToFetch.put(keyToAdd, null );
           }
        }
                
    	return ctx.getCatalogMgr().getItemSet(ctg, hmPrimaryKeysToFetch, b.booleanValue()); 
    }
}
