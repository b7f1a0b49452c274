package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ISelection;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generated operation class for
 *      @desc: returns the item set of a selection
 *      @param al: al[0]:Selection
 */
public class GenGetItemSetForSelectionOperation extends COperation {
	
	// Constructor
	public GenGetItemSetForSelectionOperation() {
		super();
	}	
	
    // Members
    protected IOperation m_iopSelection = null;

    // Initializing operations
    protected void _init(ArrayList al) throws AustinException {
        // The only argument yields the selection and is evaluated on every invocation.
        m_iopSelection = (IOperation)al.get(0);
    }
    
    // Script invocation
    protected Object _invoke(HashMap hmContext) throws AustinException {
        ISelection selection = (null!=m_iopSelection) ? ((ISelection) m_iopSelection.invoke(hmContext)) : null;    	
    	// The item set is requested with false and returned as it is, not converted to a HashMap.
    	return selection.getItemSet(false); 
    }
}
