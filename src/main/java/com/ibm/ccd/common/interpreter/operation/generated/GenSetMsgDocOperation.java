/*
 * Attaches a document to a message by setting both the message's document path and the document
 * object. Each _invoke evaluates the two sub-operations from _init, the message first and the
 * document second. Both calls take their data from the same document, so the stored path matches
 * the stored document, and the operation returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.interfaces.IMessage;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetMsgDocOperation extends COperation {
	protected IOperation m_iopMsg = null;
	protected IOperation m_iopDoc = null;
	protected void _init(ArrayList args) throws AustinException {
			m_iopMsg = (IOperation)args.get(0);
			m_iopDoc = (IOperation)args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
			IMessage msg = m_iopMsg != null ? (IMessage)m_iopMsg.invoke(hmContext) : null;
			IDoc doc = m_iopDoc != null ? (IDoc)m_iopDoc.invoke(hmContext) : null;
			//set the docpath
			msg.setDocPath(doc.getPath());
			//set the document
			msg.setDoc(doc);
			
			return null;
	}
}
