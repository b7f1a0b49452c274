package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Script operation that builds a user-defined log entry for an entry within a container, with a
 * date and log text.
 */
public class GenNewUserDefinedLogEntryOperation extends COperation
{

	// [CODE-GEN] Attribute Declarations
	protected IOperation m_iopDate = null;
	protected IOperation m_iopContainer = null;
	protected IOperation m_iopEntry = null;
	protected IOperation m_iopLog = null;

	/**
	 *	This method initializes the operation using the list of already parsed
	 *	sub operations.  Note that the size and order of the list will be determined
	 *	by the parser, which in turn gets it from the defined grammar.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		// [CODE-GEN] Attribute Initializations
		m_iopDate = (IOperation) al.get(0);
		m_iopContainer = (IOperation) al.get(1);
		m_iopEntry = (IOperation) al.get(2);
		m_iopLog = (IOperation) al.get(3);
	}

	/**
	 *	This method performs the actual work of the operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// [CODE-GEN] Local variables
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		Date date = null;
		if (m_iopDate != null)
			date = (Date) m_iopDate.invoke(hmContext);
		IContainer container = null;
		if (m_iopContainer != null)
			container = (IContainer) m_iopContainer.invoke(hmContext);
		IEntry entry = null;
		if (m_iopEntry != null)
			entry = (IEntry) m_iopEntry.invoke(hmContext);
		String log = null;
		if (m_iopLog != null)
			log = (String) m_iopLog.invoke(hmContext);

		// [CODE-GEN] Hard Code (START)
		int logId = UserDefinedLog.LOG_ENTRY_ID_DEFAULT_VALUE;
		// The container and the entry must both be non-null. Their type db names and ids are
		// copied into the log entry.
		String containerType = container.getContainerType().db;
		int containerId = container.getId();
		String entryType = entry.getEntryType().db;
		int entryId = entry.getId();
		// The log id is UserDefinedLog.LOG_ENTRY_ID_DEFAULT_VALUE rather than a real log's id. The
		// entry is only constructed here, and no store call is made.
		return new GenCtgUleUserLogEntry( logId, date, containerType, containerId, entryType, entryId, log);
		// [CODE-GEN] Hard Code (END)
	}

}
