package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * GenGetDocPathOperation is a generated interpreter operation.
 * 
 */
public class GenGetDocPathOperation extends COperation {

    protected IOperation m_iopDoc = null;

	/**
	 * Do not modify
	 */
	protected void _init(ArrayList al) throws AustinException {
        m_iopDoc = (IOperation) al.get(0);
	}

	/**
	 * get doc path
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		//get the relevant items off off stack
        IDoc doc = ( m_iopDoc !=null ? (IDoc) m_iopDoc.invoke(hmContext) : null );
		
		//use the context to get the relevant object
			return doc.getPath();
	}	
	
}
