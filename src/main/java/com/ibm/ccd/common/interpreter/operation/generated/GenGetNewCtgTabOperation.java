/*
 * Script operation that creates a CtgTab with the database context taken from the script context
 * map. It takes three arguments: a category view, a tab name and an optional map of attribute
 * groups. When the map is given, its groups' ids, in key order, become the tab's ordered attribute
 * group list.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds a category tab for a view, optionally ordering its attribute groups. Any exception,
 * including one from a null name, is logged and passed on.
 */
public class GenGetNewCtgTabOperation extends COperation
{
	protected IOperation m_iopCtgView = null;
	protected IOperation m_iopName = null;
	/**
	 * Third argument: a map with String keys "0", "1", and so on, whose values are AttrGroup
	 * objects.
	 */
	protected IOperation m_iopRows = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCtgView = (IOperation) al.get(0);
		m_iopName = (IOperation) al.get(1);
		// All three positions must exist in the argument list, even if the rows argument evaluates
		// to null at run time.
		m_iopRows = (IOperation) al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICtgView ctgView;
		ctgView = (null == m_iopCtgView ? null : (ICtgView) m_iopCtgView.invoke(hmContext));
		String name;
		name = (null == m_iopName ? null : (String) m_iopName.invoke(hmContext));
		HashMap rows;
		rows = (null == m_iopRows ? null : (HashMap) m_iopRows.invoke(hmContext));
		try
		{
			CtgTab tab = null;
			// An empty name skips construction and returns null without reporting an error.
			if (!name.equals(""))
			{
				tab = new CtgTab(ctx, name, ctgView);
				if (null != rows)
				{
					// Keys are read by index from 0 to size minus 1. For example, {"0": groupA,
					// "1": groupB} gives [idA, idB] as Strings. A missing key yields a null group,
					// and its getId call then goes to the catch block.
					ArrayList alAttrGroupIds = new ArrayList(rows.size());
					for (int x = 0; x < rows.size(); x++)
					{
						AttrGroup ag = (AttrGroup) rows.get(x + "");
						alAttrGroupIds.add((ag.getId()) + "");
					}
					tab.setOrderedAttrGroupList(alAttrGroupIds);
				}
			}
			return tab;
		}
		catch (Exception e)
		{
			// The failure is printed to standard output and also logged before it is passed on.
			System.out.println("getnewctgtab Exception thrown->" + e);
			Logger.getLogger("GenGetNewCtgTab").error("Exception caught", e);
			// AustinException keeps its declared type. Any other exception is wrapped in an
			// unchecked RuntimeException, because _invoke declares only AustinException.
			if (e instanceof AustinException) throw (AustinException) e;
			throw new RuntimeException(e);
		}
	}
}
