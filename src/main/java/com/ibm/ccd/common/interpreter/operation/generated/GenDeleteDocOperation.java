/*
 * Removes a document from the document store. It reads the AustinContext from the context map and
 * evaluates its operand to an IDoc. It then asks the context's doc store manager to delete that
 * document's path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDeleteDocOperation extends COperation{

	protected IOperation m_iopDoc = null;
	
	protected void _init( ArrayList al ) throws AustinException{
		m_iopDoc = (IOperation)al.get(0);		
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException{
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		IDoc doc = m_iopDoc != null ? (IDoc)m_iopDoc.invoke(hmContext) : null;
		// Deletion goes by path, so the doc object only supplies its path. The flag true is passed
		// through to the manager unchanged.
		ctx.getDocStoreMgr().delete(doc.getPath(), true);
		return null;		
	}
}
