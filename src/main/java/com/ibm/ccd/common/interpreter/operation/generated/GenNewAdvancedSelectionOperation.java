/*
 * Builds a dynamic selection on a catalog from script arguments. _init keeps three positional
 * argument operations: catalog, selection name and selection expression. _invoke evaluates them
 * and asks the catalog manager of the AustinContext, held in the db variable, to build the
 * selection, which it returns.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewAdvancedSelectionOperation
	extends com.ibm.ccd.common.interpreter.operation.COperation
{

	protected IOperation m_iopCtg;
	protected IOperation m_iopSName;
	protected IOperation m_iopSExpr;

	public GenNewAdvancedSelectionOperation()
	{
		m_iopCtg = null;
		m_iopSName = null;
		m_iopSExpr = null;
	}

	/**
	 * Needs at least three entries, or al.get(2) throws IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCtg = (IOperation)al.get(0);
		m_iopSName = (IOperation)al.get(1);
		m_iopSExpr = (IOperation)al.get(2);
	}

	/**
	 * The AustinContext comes from the script context rather than from an argument. It is passed
	 * both as the source of the catalog manager and as the first argument to
	 * buildDynamicSelection.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICatalog ctg = (ICatalog)(m_iopCtg != null ? m_iopCtg.invoke(hmContext) : null);
		String sName = (String)(m_iopSName != null ? m_iopSName.invoke(hmContext) : null);
		String sExpr = (String)(m_iopSExpr != null ? m_iopSExpr.invoke(hmContext) : null);
		return ctx.getCatalogMgr().buildDynamicSelection(ctx, ctg, sName, sExpr);
	}
}
