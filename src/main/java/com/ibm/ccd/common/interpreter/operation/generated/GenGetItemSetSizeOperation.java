package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.IItemSet;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generated operation class for
 *      @desc: returns the size of an item set
 *      @param al: al[0]:ItemSet
 */
public class GenGetItemSetSizeOperation extends COperation {
	
	// Constructor
	public GenGetItemSetSizeOperation() {
		super();
	}	
	
    // Members
    protected IOperation m_iopItemSet = null;

    // Initializing operations
    protected void _init(ArrayList al) throws AustinException {
        // The only argument yields the item set and is evaluated on every invocation.
        m_iopItemSet = (IOperation)al.get(0);
    }
    
    // Script invocation
    protected Object _invoke(HashMap hmContext) throws AustinException {
        IItemSet itemSet = (null!=m_iopItemSet) ? ((IItemSet) m_iopItemSet.invoke(hmContext)) : null;
    	// The size is boxed as an Integer because the operation hands back an Object.
    	return new Integer(itemSet.getSize());

    }
}
