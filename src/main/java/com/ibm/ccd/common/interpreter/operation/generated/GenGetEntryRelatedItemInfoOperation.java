/*
 * Finds the database primary key and catalog name for an item id and returns them as a HashMap
 * that ScriptUtils builds from a two-element array. The id operand may be an Integer or a Long,
 * and the version comes from the entry's container. The query runs only when both pass the Checks
 * validity tests; otherwise null is returned.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is auto generated.
 */
public class GenGetEntryRelatedItemInfoOperation extends COperation
{
	protected IOperation m_iopEntry = null;
	protected IOperation m_iopOItemId = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopEntry = (IOperation)al.get(0);
		m_iopOItemId = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		IEntry entry = (IEntry)(null != m_iopEntry ? m_iopEntry.invoke(hmContext) : null);

 		Object oItemId = (null != m_iopOItemId ? m_iopOItemId.invoke(hmContext) : null);
 		int itmId = Checks.ITEM_ID_DEFAULT_VALUE;
 		if (oItemId instanceof Integer) {
 			itmId = ((Integer)oItemId).intValue();
 		}
 		if (oItemId instanceof Long) {
 			// A Long is narrowed by intValue, so ids past int range wrap; for example, 4294967297L
 			// becomes 1.
 			itmId = ((Long)oItemId).intValue();
 		}
 		HashMap retVal = null;
 		int iVersionId = entry.getContainer().getVersionId();
 		if (Checks.isItemIdValid(itmId) && Checks.isVersionIdValid(iVersionId)) {
 			String[][] dbRes = QueryExec.getItmPrimKeyAndCtgName(ctx,ctx.getCompanyId(),ctx.getCompanyId(),itmId, iVersionId, iVersionId);
 			// Only a one-row result is used. Column 0 is the primary key and column 2 the catalog
 			// name, and the catalog name goes first in the array.
 			if( null != dbRes && 1 == dbRes.length) {
    			String sPrimKey = dbRes[0][0];
    			String sCtgName = dbRes[0][2];

    			retVal = ScriptUtils.buildHashMapFromArray(new String[]{sCtgName,sPrimKey});
 			}
 		}
 		return retVal;
	}
}
