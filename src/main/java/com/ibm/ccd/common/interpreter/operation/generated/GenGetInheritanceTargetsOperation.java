/*
 * Converts an inheritance rule's targets into a nested script map. The argument is evaluated to a
 * rule. For each target, a two-entry map holding the target's name, resolved through the context's
 * AustinContext, and its container type's db value is stored under the target's position as a
 * string. A null rule yields null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.InheritanceRule;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetInheritanceTargetsOperation extends COperation {
	// CODE GENERATOR
	// OPERATION CLASS

	protected IOperation m_iopRule = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopRule                   = (IOperation )al.get(0);
	}

	@SuppressWarnings("unchecked")
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		InheritanceRule rule             = ( (m_iopRule != null) ? (InheritanceRule)m_iopRule.invoke(hmContext) : null );


		String name;
		ContainerTypeEnum type;
		if(rule != null) {
			// The loop is bounded by getTargetSize, so the list from getTargets must hold at least
			// that many elements.
			int targetSize = rule.getTargetSize();
			HashMap hm = new HashMap();
			ArrayList targetList = rule.getTargets();

			for(int index = 0; index < targetSize; index++) {
				InheritanceRule.InheritanceTarget target = (InheritanceRule.InheritanceTarget)targetList.get(index);
				name  = target.getTargetName(ctx);
				type = target.getContainerType();
				// Example: two targets give {"0": {"0": name0, "1": type0}, "1": {"0": name1, "1":
				// type1}}.
				HashMap entry = new HashMap();
				entry.put("0", name);
				entry.put("1", type.db);
				hm.put(index+"", entry);

			}
			return hm;
		}
		return null;
	}
}
