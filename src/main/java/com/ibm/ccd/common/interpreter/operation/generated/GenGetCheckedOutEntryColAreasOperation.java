/*
 * Script operation that returns the collaboration areas an entry is checked out into. The entry's
 * colAreaInfoGroups are converted by AbstractEntry.getColAreasForCollabInfo with the database
 * context and wrapped as a script map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * automatic generated class: getCheckedOutEntryColAreas#2
 */
public class GenGetCheckedOutEntryColAreasOperation extends COperation {

	protected IOperation m_iopEntry = null;

	/*
	 * the init of access
	 * 
	 * @param al argument list like IOperations, variables
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopEntry = (IOperation)al.get(0);
		}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

		IEntry entry = (IEntry)((m_iopEntry != null) ? m_iopEntry.invoke(hmContext) : null);
		
		// A null entry, including one from an unset argument, leaves this null and skips the
		// lookup. The null array is still passed to buildHashMapFromArray rather than returned
		// directly.
		String[] returnVal = null;
		if(null != entry)
			returnVal = AbstractEntry.getColAreasForCollabInfo(ctx, entry.getColAreaInfoGroups()); 

		return ScriptUtils.buildHashMapFromArray(returnVal);
		}
}
