/*
 * Deletes an inheritance rule by saving it with the DELETE database action. A null rule or a
 * failed validation reaches the script as an AustinException.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.InheritanceRule;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDeleteInheritanceRuleOperation extends COperation{

	protected IOperation m_iopRule = null;
	
	protected void _init( ArrayList al ) throws AustinException{
		m_iopRule = (IOperation)al.get(0);		
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException{
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		InheritanceRule rule = m_iopRule != null ? (InheritanceRule)m_iopRule.invoke(hmContext) : null;
		if (rule != null){
			try{
				rule.toDB( DatabaseActionEnum.DELETE_ENUM );
			}catch(InheritanceRule.ValidationException ve){
				throw new AustinException(ve);
			}
		}else{
			// A missing operand, or one that evaluates to null, is reported as an error instead of
			// being skipped.
			throw new AustinException("Inheritance Rule is NULL");
		}		
		return null;		
	}
}
