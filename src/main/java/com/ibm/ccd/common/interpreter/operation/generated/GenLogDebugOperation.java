/*
 * Script operation that writes one value as a debug line to the schedule perf log of the current
 * context, and always returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.perf.interfaces.IPerfLog;
import com.ibm.ccd.perf.interfaces.ISchedulePerfLog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLogDebugOperation extends COperation {
	
	//auto generated code
	
	protected IOperation m_iopMessage = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopMessage = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		// The message may be any object, not just a string.
		Object message = (m_iopMessage != null) ? m_iopMessage.invoke(hmContext) : null;

		// Context, perf log and schedule perf log are each checked in turn; if any is null,
		// nothing is logged and no error is raised.
		if (ctx != null) {
			IPerfLog pl = ctx.getPerfLog();
			if (pl != null) {
				ISchedulePerfLog spl = pl.getSchedulePerfLog();
				if (spl != null) {
					// String concatenation turns the object into text, and a null message becomes
					// the text null instead of failing.
					spl.logDebug("" + message);
				}
			}
		}
		return null;
	}
}
