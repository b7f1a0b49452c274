/*
 * Builds a static selection on a catalog from script arguments. _init keeps the catalog and
 * selection-name argument operations. _invoke evaluates them and calls buildStaticSelection on the
 * catalog manager of the AustinContext held in the db variable.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewBasicSelectionOperation
	extends com.ibm.ccd.common.interpreter.operation.COperation
{

	protected IOperation m_iopCtg;
	protected IOperation m_iopSName;

	public GenNewBasicSelectionOperation()
	{
		m_iopCtg = null;
		m_iopSName = null;
	}

	/**
	 * Needs at least two entries, or al.get(1) throws IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCtg = (IOperation)al.get(0);
		m_iopSName = (IOperation)al.get(1);
	}

	/**
	 * The context is read before the arguments are evaluated, and the selection built by the
	 * catalog manager is returned as is.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICatalog ctg = (ICatalog)(m_iopCtg != null ? m_iopCtg.invoke(hmContext) : null);
		String sName = (String)(m_iopSName != null ? m_iopSName.invoke(hmContext) : null);
		return ctx.getCatalogMgr().buildStaticSelection(ctx, ctg, sName);
	}
}
