/*
 * Script operation that points one item's attribute, addressed by a path, at another item by
 * storing that item's id as text. _init captures three operand operations in order, and each
 * _invoke evaluates them against the same script context map. If setting the value throws, the
 * failure is written as a script warning against the item's primary key rather than raised. The
 * call always returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptLog;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.IItem;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class GenSetCtgItemRelationshipAttribUsingItemOperation extends COperation {
	protected IOperation m_iopItem = null;
	protected IOperation m_iopSItemAttribPath = null;
	protected IOperation m_iopRelatedItem = null;
	/**
	 * Expects at least three operands, in this order: the item to change, the attribute path
	 * string and the related item.
	 */
	@SuppressWarnings("unchecked")
	protected void _init(ArrayList al) throws AustinException {
		m_iopItem = (IOperation)al.get(0);
		m_iopSItemAttribPath = (IOperation)al.get(1);
		m_iopRelatedItem = (IOperation)al.get(2);
	}

	@SuppressWarnings("unchecked")
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		final AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		final Writer wrn = (Writer) getVariable(hmContext, ScriptContextEnum.WRN_ENUM.db);
		final ScriptStats stats = (ScriptStats) getVariable(hmContext, ScriptContextEnum.SCRIPT_STATS_ENUM.db);
		final IItem _Item = (IItem) (m_iopItem != null ? m_iopItem.invoke(hmContext) : null);
		final String sItemAttribPath = (String) (m_iopSItemAttribPath != null ? m_iopSItemAttribPath.invoke(hmContext) : null);
		final IItem _relatedItem = (IItem) (m_iopRelatedItem != null ? m_iopRelatedItem.invoke(hmContext)
				: null);
		// A null related item gives a null id, which carries through to a null attribute value
		// below.
		final Integer iItmId = _relatedItem != null ? Integer.valueOf(_relatedItem.getId()) : null;
		// The id is written only when Checks.isItemIdValid accepts it, and it becomes a decimal
		// string, so id 42 is stored as "42". A missing related item or a rejected id passes null
		// as the value instead.
		final String sItemAttribValue = (iItmId != null && Checks.isItemIdValid(iItmId)) ? (iItmId + "") : null;
		try {
			_Item.setAttributeValueUsingPath(sItemAttribPath, sItemAttribValue, false);
		} catch (Exception _e) {
			// Any exception from the set call becomes a warning keyed by the item's primary key,
			// with StringUtils.checkString given an empty default. The message carries the path
			// and the attempted value, and the script goes on.
			ScriptLog.writeWarning(stats, wrn, StringUtils.checkString(_Item.getPrimaryKey(false), ""),
					"Failed to set [" + sItemAttribPath + "] = [" + sItemAttribValue + "]");
		}
		return null;
	}
}
