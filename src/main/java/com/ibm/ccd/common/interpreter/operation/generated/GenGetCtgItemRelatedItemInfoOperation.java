/*
 * Script operation that finds the primary key and catalog name of another item by id, using the
 * catalog version of a given item. _invoke takes the database context from the script context,
 * evaluates the item and id children, and turns the id into an int. It queries the database only
 * when both the id and the version pass the Checks validity tests. The result is a map built from
 * the catalog name and then the primary key, or null when a check fails or the query does not
 * return exactly one row.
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
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemRelatedItemInfoOperation extends COperation
{
	protected IOperation m_iopItem = null;
    protected IOperation m_iopOItemId = null;
	
	protected void _init(ArrayList al) throws AustinException 
	{
		m_iopItem = (IOperation)al.get(0);
        m_iopOItemId = (IOperation)al.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException 
	{
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IItem item = (m_iopItem != null)?(IItem)m_iopItem.invoke(hmContext):null;
        Object oItemId = (m_iopOItemId != null)?m_iopOItemId.invoke(hmContext):null;
        
        /**
         * The item id may be given as Integer or Long
         */
        int itmId = Checks.ITEM_ID_DEFAULT_VALUE;
        // An id that is neither Integer nor Long, including null, keeps the default value, and the
        // validity check below then judges it.
        if (oItemId instanceof Integer)
        {
            itmId =((Integer)oItemId).intValue();
        }
        if (oItemId instanceof Long)
        {
            // A Long is narrowed with intValue, so only its low 32 bits are kept.
            itmId =((Long)oItemId).intValue();
        }
        
        HashMap retVal = null;
        int iVersionId = item.getCatalog().getVersionId();
        
    	if(Checks.isItemIdValid(itmId) && Checks.isVersionIdValid(iVersionId))
        {
    		String[][] dbRes = QueryExec.getItmPrimKeyAndCtgName(ctx,	
                    ctx.getCompanyId(),
                    ctx.getCompanyId(),
                    itmId, iVersionId, iVersionId);	
    		// Zero rows and several rows both leave retVal null, so only a single unambiguous
    		// match is reported.
    		if(dbRes != null && dbRes.length == 1)
    		{
    			String sPrimKey = dbRes[0][0];
    			// Column 0 holds the primary key and column 2 the catalog name, and column 1 is
    			// not read. The name goes first in the array passed to ScriptUtils.
    			String sCtgName = dbRes[0][2];
    			retVal = ScriptUtils.buildHashMapFromArray(new String[]{sCtgName, sPrimKey});
    		}
        } 
    	
		return retVal;
	}
}
