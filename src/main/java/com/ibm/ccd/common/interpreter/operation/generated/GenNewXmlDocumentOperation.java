/*
 * Builds a DOM document from a String or an IDoc argument with DocUtils.newDocument, wraps its
 * document element in an AustinNode, and returns that node. The node is also stored in the shared
 * hmContext under the XML root key, so later operations that receive the same map can reach it.
 * _init must run before _invoke, because it fills the argument operations.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.docstore.util.DocUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;

public class GenNewXmlDocumentOperation extends COperation {

    protected IOperation m_iopObj = null;
    /**
     * Optional: only set when _init receives more than one argument; otherwise it stays null and
     * the Boolean evaluates to null.
     */
    protected IOperation m_iopBIgnoreSAXException = null;
	
	protected void _init(ArrayList al) throws AustinException {
        this.m_iopObj = (IOperation)al.get(0);
        if ( al.size() > 1 ) {
        	this.m_iopBIgnoreSAXException = (IOperation)al.get(1);
        }
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)this.getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		Object obj = (this.m_iopObj != null ) ? this.m_iopObj.invoke(hmContext) : null;
		Boolean bIgnoreSAXException = (this.m_iopBIgnoreSAXException != null ) ? (Boolean)this.m_iopBIgnoreSAXException.invoke(hmContext) : null;
	    Document domDoc = null;
	    // The type of the first argument's value picks the DocUtils overload, so a String is
	    // treated as XML text and an IDoc as a stored document.
	    if ( obj instanceof String )
	    	domDoc = DocUtils.newDocument((String)obj);
	    if ( obj instanceof IDoc )
	    	domDoc = DocUtils.newDocument((IDoc)obj);
		AustinNode root = new AustinNode(domDoc.getDocumentElement());
		// Storing the root in hmContext, not just returning it, is what publishes it to operations
		// run later with the same context map.
		hmContext.put(ScriptContextEnum.XML_ROOT_ENUM.db, root);
		return root;
	}

}
