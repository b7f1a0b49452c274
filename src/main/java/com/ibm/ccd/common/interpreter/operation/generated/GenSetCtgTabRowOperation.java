/*
 * Turns a map of attribute groups, keyed by their position as the strings "0", "1" and so on, into
 * a list of their ids as strings in that order. It then hands the list to a category tab as its
 * group order. _init fixes the tab and rows operands, and _invoke evaluates both against the
 * script context before doing the work.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.element.common.AttrGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that reorders a tab's attribute groups and returns the tab; a failure is
 * logged and passed on.
 */
@SuppressWarnings("unchecked")
public class GenSetCtgTabRowOperation extends COperation {
	protected IOperation m_iopTab = null;
	protected IOperation m_iopRows = null;
	@SuppressWarnings("unchecked")
	protected void _init(ArrayList al) throws AustinException {
		m_iopTab = (IOperation)al.get(0);
		m_iopRows = (IOperation)al.get(1);
	}

	@SuppressWarnings("unchecked")
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		final AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		final CtgTab _tab = (CtgTab) (m_iopTab != null ? m_iopTab.invoke(hmContext) : null);
		final HashMap _rows = (HashMap) (m_iopRows != null ? m_iopRows.invoke(hmContext) : null);
		try
		{
			// When the rows map is null, the tab's order is left untouched and the tab is still
			// returned.
			if (_rows !=null)
			{
				java.util.ArrayList alAttrGroupIds = new ArrayList(_rows.size());
				// Keys are looked up as decimal strings from 0 to size minus 1, so a map of size 2
				// must hold "0" and "1". A missing key gives a null group, which throws on getId
				// and ends in the catch below.
				for (int x=0; x<_rows.size(); x++)
				{
					AttrGroup ag=(AttrGroup)_rows.get(x+"");
					alAttrGroupIds.add(ag.getId()+"");
				}
				_tab.setOrderedAttrGroupList(alAttrGroupIds);
			}
			return (Object) _tab;
		}catch(Exception _e)
		{
			System.out.println("setctgtabrow Exception thrown->"+_e);
			Logger.getLogger("GenSetCtgTabRow").error("Exception caught", _e);
			// An AustinException is rethrown with its type kept. Any other exception is wrapped in
			// an unchecked RuntimeException, because _invoke declares only AustinException.
			if (_e instanceof AustinException) throw (AustinException) _e;
			throw new RuntimeException(_e);
		}
	}
}
