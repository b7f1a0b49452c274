/*
 * Script operation that finds which collaboration areas hold a checked-out entry, identified by
 * its container and primary key. It reads the entry's collab info string from the container and
 * converts it through AbstractEntry.getColAreasForCollabInfo with the database context. The
 * resulting strings are returned as a script map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * automatic generated class: getCheckedOutEntryColAreasByPrimaryKey#2
 */
public class GenGetCheckedOutEntryColAreasByPrimaryKeyOperation extends COperation {

	protected IOperation m_iopContainer = null;
	protected IOperation m_iopSPrimaryKey = null;

	/*
	 * the init of access
	 * 
	 * @param al argument list like IOperations, variables
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopContainer = (IOperation)al.get(0);
		m_iopSPrimaryKey = (IOperation)al.get(1);
		}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

		IContainer container = (IContainer)((m_iopContainer != null) ? m_iopContainer.invoke(hmContext) : null);
		String sPrimaryKey = (String)((m_iopSPrimaryKey != null) ? m_iopSPrimaryKey.invoke(hmContext) : null);
		
		// Stays null when the container or key is missing, the key is empty, or no collab info is
		// found. The null array is still handed to buildHashMapFromArray, so all of these cases
		// share one return.
		String[] returnVal = null;
		
		// 1st step: find the collab info by primary key
		if(null != container && null != sPrimaryKey && !"".equals(sPrimaryKey))
		{
			// The container is cast to AbstractContainer to reach getEntryCollabInfoByPrimaryKey,
			// so the argument must be that subtype.
			String collabInfo = ((AbstractContainer) container).getEntryCollabInfoByPrimaryKey(sPrimaryKey);
			// 2nd step: translate it to collab area info
			if(collabInfo != null && !"".equals(collabInfo))
				returnVal = AbstractEntry.getColAreasForCollabInfo(ctx,collabInfo);
		}
		
		return ScriptUtils.buildHashMapFromArray(returnVal);
		}
}
