/*
 * Script operation that builds a spec from an XML string. It parses the string into a DOM document
 * and wraps that document in an AustinNode. A SpecBridge then writes it to the database, and the
 * operation returns whatever SpecBridge.toDB returns.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.content.impexp.SpecBridge;
import com.ibm.ccd.docstore.util.DocUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;

public class GenLoadSpecFromXMLOperation extends COperation {
	
	//auto generated code
	
	protected IOperation m_iopSpecXml = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopSpecXml = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		String specXml = (m_iopSpecXml != null) ? (String)m_iopSpecXml.invoke(hmContext) : null;

		//custom code goes here
	 	Document        domDoc = null;
    	domDoc = DocUtils.newDocument(specXml);
    	// SpecBridge reads the parsed document through this AustinNode wrapper rooted at the
    	// document, not the raw string.
    	AustinNode anRoot = new AustinNode(domDoc);
       	SpecBridge bridge = new SpecBridge(ctx, anRoot, false, false);


		// The value handed back to the script is exactly the result of toDB.
		return bridge.toDB();  
	}
	
}
