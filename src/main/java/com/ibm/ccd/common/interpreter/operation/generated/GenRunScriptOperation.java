/*
 * Runs a Script object produced by its first operand. It uses the AustinContext stored in the
 * script variables and a HashMap produced by its second operand, and it always returns null. _init
 * needs a list of at least two operands.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRunScriptOperation extends COperation
{
	protected IOperation m_iopSc = null;
	protected IOperation m_iopHm = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopSc = (IOperation)al.get(0);
		m_iopHm = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// The context is read from the caller's variables under the CTX_ENUM.db key and is passed
		// unchanged to the inner run.
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		Script sc = (m_iopSc != null) ? ((Script)(m_iopSc.invoke(hmContext))) : null; 
		HashMap hm = (m_iopHm != null) ? ((HashMap)(m_iopHm.invoke(hmContext))) : null; 
	 
		// Each run is made under the fixed name "InnerScript". Nothing from the run is handed back
		// to the calling script.
		sc.run(ctx, "InnerScript", hm);
		
		return null;
	 
	}
}
