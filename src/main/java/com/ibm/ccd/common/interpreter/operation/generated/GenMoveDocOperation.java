/*
 * Moves a document to a new path through the document store manager taken from the script context.
 * It returns whatever that manager's move call returns. The first argument yields the IDoc and the
 * second yields the destination path string.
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

public class GenMoveDocOperation extends COperation 
{
	protected IOperation	m_iopDoc	= null;
	protected IOperation	m_iopSPath	= null;

	
	protected void _init(ArrayList myArgs) throws AustinException 
	{
		m_iopDoc	= (IOperation)myArgs.get(0);
		m_iopSPath	= (IOperation)myArgs.get(1);
	}

	protected Object _invoke(HashMap myContext) throws AustinException 
	{
	    // The context is read from the script variables under the CTX_ENUM key, not passed as an
	    // argument.
	    AustinContext ctx = (AustinContext)getVariable(myContext, ScriptContextEnum.CTX_ENUM.db);
		IDoc			doc	=	(IDoc)(null != m_iopDoc ?  m_iopDoc.invoke(myContext) : null);
		String          sPath = (String)(null != m_iopSPath ? m_iopSPath.invoke(myContext) : null);
		return (ctx.getDocStoreMgr().move(doc, sPath));
	}
}
