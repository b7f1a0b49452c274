package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * GenGetDocLastModifiedTimeStampOperation is a generated interpreter operation.
 * 
 */
public class GenGetDocLastModifiedTimeStampOperation extends COperation {

    protected IOperation m_iopDoc = null;

	/**
	 * Do not modify
	 */
	protected void _init(ArrayList al) throws AustinException {
        // Only the first argument is read. Here the cast wraps the whole conditional, so a missing
        // operand gives null before any cast is applied.
        m_iopDoc = (IOperation) al.get(0);
	}

	/**
	 * get doc last modified time stamp
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		//get the relevant items off off stack
        IDoc doc = (IDoc ) ( m_iopDoc !=null ? m_iopDoc.invoke(hmContext) : null );
		
		//use the context to get the relevant object
			return doc.getLastModifiedTimeStamp();
	}	
	
}
