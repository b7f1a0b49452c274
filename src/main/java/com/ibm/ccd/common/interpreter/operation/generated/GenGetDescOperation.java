package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * GenGetDescOperation is a generated interpreter operation.
 * 
 */
public class GenGetDescOperation extends COperation {

    /**
     * Operand yielding the web service whose description is returned. It is always filled from the
     * first argument in _init.
     */
    protected IOperation m_iopWbs = null;

	/**
	 * Do not modify
	 */
	protected void _init(ArrayList al) throws AustinException {
        // The web service argument is required: al.get(0) throws on an empty argument list.
        m_iopWbs = (IOperation) al.get(0);
	}

	/**
	 * get desc
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		//get the relevant items off off stack
		WebService wbs = ( m_iopWbs !=null ? (WebService) m_iopWbs.invoke(hmContext) : null );
		
		//use the context to get the relevant object
			return wbs.getDesc();
	}	
	
}
