/*
 * Evaluates its single operand to an ICtgView, persists it with toDB(2), and returns the outcome
 * boxed as a Boolean.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICtgView;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSaveCtgViewOperation extends COperation
{

	protected IOperation m_iopCtgView = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCtgView = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICtgView ctgView = (m_iopCtgView != null) ? ((ICtgView) (m_iopCtgView.invoke(hmContext))) : null;

		// Any Exception thrown in this block is written to standard output and to the
		// GenSaveCtgView logger, then reported to the script as false; this includes the exception
		// raised when ctgView is null. A failed cast on the line above lies outside the try and
		// still propagates.
		try
		{
			return new Boolean(ctgView.toDB(2));
		}
		catch (Exception e)
		{
			System.out.println("savectgview Exception thrown->" + e);
			Logger.getLogger("GenSaveCtgView").error("Exception caught", e);
			return new Boolean(false);
		}
	}
}
