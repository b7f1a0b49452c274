/*
 * Evaluates its single operand to an ICtgAccessPrv, saves it with toDB(2), and returns the boolean
 * outcome boxed as a Boolean.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSaveCtgAccessPrvOperation extends COperation
{
	protected IOperation m_iopCap = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCap = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICtgAccessPrv cap = (m_iopCap != null) ? ((ICtgAccessPrv)(m_iopCap.invoke(hmContext))) : null; 
		
		// Any Exception raised while saving is logged under the GenSaveCtgAccessPrv logger and
		// turned into a false result instead of being propagated. A null cap also ends up here,
		// since the call on it throws inside the try.
		try
		{
			return new Boolean(cap.toDB(2));
		}
		catch (Exception e)
		{
			Logger.getLogger("GenSaveCtgAccessPrv").error("Exception caught", e);
			return new Boolean(false);
		}
	}
}
