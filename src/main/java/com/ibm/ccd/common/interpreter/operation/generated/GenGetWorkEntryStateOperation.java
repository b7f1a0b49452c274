/*
 * Returns a work entry's state as text. _init stores the entry operation; _invoke reads the
 * database context from the context map under ScriptContextEnum.CTX_ENUM.db and evaluates the
 * entry operation.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IWorkEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetWorkEntryStateOperation extends COperation {

	protected IOperation  m_iopWorkEntry = null;

	protected void _init(ArrayList al) throws AustinException  {
		m_iopWorkEntry = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		AustinContext  ctx = (AustinContext ) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IWorkEntry  workEntry = m_iopWorkEntry != null ? (IWorkEntry) m_iopWorkEntry.invoke(hmContext) : null;

		// The state is turned into a string through toString(ctx), which is why the context read
		// from the map is needed for the conversion.
		return workEntry.getState().toString(ctx);
	}
}
