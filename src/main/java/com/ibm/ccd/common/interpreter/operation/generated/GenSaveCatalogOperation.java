/*
 * Evaluates its single operand to an ICatalog and, when it is non-null, persists it with toDB(2).
 * That call is bracketed by perf-log beginIteration and endIteration calls. A null catalog is
 * skipped without error, and null is returned in every case.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSaveCatalogOperation extends COperation
{

	protected IOperation m_iopCtg = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCtg = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICatalog ctg = (m_iopCtg != null) ? ((ICatalog) (m_iopCtg.invoke(hmContext))) : null;

		if (ctg != null)
		{
			// The same label is passed to both beginIteration and endIteration so the two perf-log
			// calls pair up around the save.
			String this_function = "Script::run::SaveCatalogOperation";

			ctx.getPerfLog().beginIteration(this_function);
			ctg.toDB(2);
			ctx.getPerfLog().endIteration(this_function);
		}

		return (null);
	}
}
