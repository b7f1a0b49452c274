/*
 * Creates a new inheritance rule with a name given by the script and a container as its source.
 * _invoke rejects a name that the inheritance rules manager already returns a rule for. Otherwise
 * it builds an InheritanceRule from the name plus the container's id and container type.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.InheritanceRule;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewInheritanceRuleOperation extends COperation {

	protected IOperation m_iopContainer = null;

	protected IOperation m_iopSRuleName = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopContainer=(IOperation)al.get(0);
		m_iopSRuleName=(IOperation)al.get(1);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(
				hmContext,
				ScriptContextEnum.CTX_ENUM.
				db);
		IContainer container = m_iopContainer != null ? (IContainer)m_iopContainer
				.invoke(hmContext) : null;
				String sRuleName = m_iopSRuleName != null ? (String)m_iopSRuleName
						.invoke(hmContext) : null;

						// A null container fails with "Container is null" before any name lookup
						// is made.
						if(container != null){
							InheritanceRule rul = ctx.getInheritanceRulesMgr().getInheritanceRuleByName(sRuleName,999999999);
							// Any rule returned for this name aborts creation with an
							// AustinException, so this operation never builds a second rule under
							// a name the lookup already finds.
							if(rul!=null) throw new AustinException("Inheritance Rule with that name already exists");
							ContainerTypeEnum sourceType = container.getContainerType();
							int sourceId = container.getId();

							return new InheritanceRule(ctx,sRuleName,sourceId,sourceType);
						}else{
							throw new AustinException("Container is null");
						}
	}

}
