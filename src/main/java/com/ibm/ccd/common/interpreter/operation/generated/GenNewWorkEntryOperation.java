package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.WorkEntry;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that wraps an entry in a WorkEntry. It can take an explicit mark-as-new flag.
 */
public class GenNewWorkEntryOperation extends COperation
{

	// [CODE-GEN] Attribute Declarations
	protected IOperation m_iopEntry = null;
	protected IOperation m_iopMarkAsNew = null;

	/**
	 *	This method initializes the operation using the list of already parsed
	 *	sub operations.  Note that the size and order of the list will be determined
	 *	by the parser, which in turn gets it from the defined grammar.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		// [CODE-GEN] Attribute Initializations
		m_iopEntry = (IOperation) al.get(0);
		// The mark-as-new argument is optional.
		if (al.size() > 1)
			m_iopMarkAsNew = (IOperation) al.get(1);
	}

	/**
	 *	This method performs the actual work of the operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// [CODE-GEN] Local variables
		IEntry entry = null;
		if (m_iopEntry != null)
			entry = (IEntry) m_iopEntry.invoke(hmContext);
		// When markAsNew is omitted or null, the one-argument WorkEntry constructor supplies the
		// default.
		Boolean markAsNew = null;
		if (m_iopMarkAsNew != null)
			markAsNew = (Boolean) m_iopMarkAsNew.invoke(hmContext);

		// [CODE-GEN] Hard Code (START)
		if (markAsNew != null)
			return new WorkEntry(entry, markAsNew.booleanValue());
		else
			return new WorkEntry(entry);
		// [CODE-GEN] Hard Code (END)
	}

}
