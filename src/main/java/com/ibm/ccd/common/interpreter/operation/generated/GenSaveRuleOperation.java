/*
 * Evaluates its single operand to an InheritanceRule and saves it with the UPDATE database action,
 * returning null. A null rule and a rule that fails validation both surface as AustinException.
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

public class GenSaveRuleOperation extends COperation
{
	protected IOperation m_iopRule = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopRule = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		InheritanceRule rule = (m_iopRule != null) ? ((InheritanceRule)(m_iopRule.invoke(hmContext))) : null; 
		
		if (rule != null)
		{
			try
			{
				rule.toDB(DatabaseActionEnum.UPDATE_ENUM);				
			}
			catch (InheritanceRule.ValidationException ive)
			{
				throw new AustinException(ive);
			}
			
		}
		else
		{
			// A null rule, including one from a null operand, is reported as an error rather than
			// skipped.
			throw new AustinException("Inheritance Rule is NULL");
		}
		
		
		return null;
	}
}
