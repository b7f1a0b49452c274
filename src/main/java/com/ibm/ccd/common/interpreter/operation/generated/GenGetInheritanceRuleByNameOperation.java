/*
 * Looks up an inheritance rule by the name its argument evaluates to. The lookup goes through the
 * inheritance rules manager of the AustinContext held in the script context.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetInheritanceRuleByNameOperation extends COperation {
	// CODE GENERATOR
	// OPERATION CLASS

	protected IOperation m_iopSRuleName = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopSRuleName              = (IOperation )al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// The AustinContext is fetched first because the rules manager is obtained from it.
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		String sRuleName                 = ( (m_iopSRuleName != null) ? (String)m_iopSRuleName.invoke(hmContext) : null );

		// The manager's lookup result is returned as is.
		return ctx.getInheritanceRulesMgr().getInheritanceRuleByName(sRuleName, 999999999);
	}
}
