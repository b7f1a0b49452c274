/*
 * Returns a document's content size as an Integer, either in bytes or in whole kilobytes. _init
 * stores the document operation and an optional flag operation; _invoke evaluates them and chooses
 * the unit.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * GenGetDocLengthOperation is a generated interpreter operation.
 * 
 */
public class GenGetDocLengthOperation extends COperation {

    protected IOperation m_iopDoc = null;
    protected IOperation m_iopBBytes = null;

	/**
	 * Do not modify
	 */
	protected void _init(ArrayList al) throws AustinException {
        m_iopDoc = (IOperation) al.get(0);
		if(al.size()>1){
			m_iopBBytes = (IOperation) al.get(1);
		}
	}

	/**
	 * get doc length
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		//get the relevant items off off stack
        IDoc doc = ( m_iopDoc !=null ? (IDoc) m_iopDoc.invoke(hmContext) : null );
		Boolean bBytes = (Boolean) ( m_iopBBytes !=null ? m_iopBBytes.invoke(hmContext) : null );
		
		// Only an explicit true gives bytes; a missing flag, null or false fall through to
		// kilobytes.
		if(bBytes!=null && bBytes.booleanValue()){
			return new Integer((int)doc.getContentSize());
		}
		// Integer division by 1024 truncates: 3000 bytes gives 2, and anything under 1024 gives 0.
		return new Integer((int)(doc.getContentSize()/1024));
	}	
	
}
