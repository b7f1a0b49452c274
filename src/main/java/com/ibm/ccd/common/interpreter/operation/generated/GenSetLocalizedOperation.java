/*
 * Sets the localized flag on a mutable spec. The first argument yields the spec, and the second,
 * optional argument yields the Boolean flag. Each _invoke evaluates both against the shared
 * context map. A null spec is skipped quietly, and the operation returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetLocalizedOperation extends COperation {
	protected IOperation m_iopSpec = null;
	protected IOperation m_iopBLocalized = null;
	protected void _init(ArrayList args) throws AustinException {
			m_iopSpec = (IOperation)args.get(0);
			// With a single argument the flag operation stays null, so _invoke hands a null
			// Boolean to setLocalized.
			if(args.size() > 1) m_iopBLocalized = (IOperation)args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
			AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
			IMutableSpec spec = m_iopSpec != null ? (IMutableSpec)m_iopSpec.invoke(hmContext) : null;
			Boolean bLocalized = m_iopBLocalized != null ? (Boolean)m_iopBLocalized.invoke(hmContext) : null;
			// A missing spec is skipped without an error, unlike most setters here, which
			// dereference their target directly.
			if(spec != null) spec.setLocalized(bLocalized);
			
			return null;
	}
}
