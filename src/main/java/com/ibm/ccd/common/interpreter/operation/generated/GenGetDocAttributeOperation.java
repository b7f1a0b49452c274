package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * GenGetDocAttributeOperation is a generated interpreter operation.
 * 
 */
public class GenGetDocAttributeOperation extends COperation {

    protected IOperation m_iopDoc = null;
    protected IOperation m_iopSAttributeName = null;

	/**
	 * Do not modify
	 */
	protected void _init(ArrayList al) throws AustinException {
        m_iopDoc = (IOperation) al.get(0);
        // Both arguments are required: al.get(1) throws when only the document is given.
        m_iopSAttributeName = (IOperation) al.get(1);
	}

	/**
	 * get doc attribute
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		//get the relevant items off off stack
        IDoc doc = ( m_iopDoc !=null ? (IDoc) m_iopDoc.invoke(hmContext) : null );
        // The attribute name is passed through as given. No default attribute name applies.
        String sAttributeName = ( m_iopSAttributeName !=null ? (String) m_iopSAttributeName.invoke(hmContext) : null );
		
		//use the context to get the relevant object
			return doc.getAttribute(sAttributeName);
	}	
	
}
