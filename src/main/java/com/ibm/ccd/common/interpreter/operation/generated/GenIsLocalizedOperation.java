/*
 * Script operation that evaluates its argument to a spec and returns a Boolean for whether that
 * spec is localized.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

public class GenIsLocalizedOperation extends COperation {
	
	protected IOperation m_iopSpec = null;
	protected void _init(ArrayList al) throws AustinException {
		m_iopSpec = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ISpec spec = m_iopSpec != null ? (ISpec) m_iopSpec.invoke(hmContext) : null;
	
		// A null spec yields false instead of being dereferenced. This includes the case where the
		// argument operation itself is missing.
		if (spec == null) return Boolean.FALSE;
	
		
		return new Boolean(spec.isLocalized());
	}

}
