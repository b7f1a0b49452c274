package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generated operation class for
 *      @desc: returns the status of an item
 *      @param al: al[0]:Item
 */
public class GenGetItemStatusOperation extends COperation {
	
	// Constructor
	public GenGetItemStatusOperation() {
		super();
	}	
	
    // Members
    protected IOperation m_iopItem = null;

    // Initializing operations
    protected void _init(ArrayList al) throws AustinException {
        // The only argument yields the item and is evaluated each time the operation runs.
        m_iopItem = (IOperation)al.get(0);
    }
    
    // Script invocation
    protected Object _invoke(HashMap hmContext) throws AustinException {
        IItem item = (null!=m_iopItem) ? ((IItem) m_iopItem.invoke(hmContext)) : null;
    	// The status is returned as the item reports it, with no conversion.
    	return item.getStatus(); 
    }
}
