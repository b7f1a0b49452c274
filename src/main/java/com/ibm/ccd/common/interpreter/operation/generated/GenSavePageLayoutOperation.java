/*
 * Evaluates its single operand to an IPageLayout and persists it with toDB(0), returning null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.page.interfaces.IPageLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSavePageLayoutOperation extends COperation
{
	protected IOperation m_iopPgl = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopPgl = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		// The result must be an IPageLayout or the cast throws. It must also be non-null when toDB
		// is reached on the line below.
		IPageLayout pgl = (m_iopPgl != null) ? ((IPageLayout)(m_iopPgl.invoke(hmContext))) : null; 
		
		pgl.toDB(0);
		
		return null;
	}
}
