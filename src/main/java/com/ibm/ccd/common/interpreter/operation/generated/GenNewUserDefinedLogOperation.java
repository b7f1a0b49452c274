package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that creates a user-defined log on a container and stores it before returning
 * it.
 */
public class GenNewUserDefinedLogOperation extends COperation
{

	// [CODE-GEN] Attribute Declarations
	protected IOperation m_iopContainer = null;
	protected IOperation m_iopName = null;
	protected IOperation m_iopDescription = null;
	protected IOperation m_iopIsRunningLog = null;

	/**
	 *	This method initializes the operation using the list of already parsed
	 *	sub operations.  Note that the size and order of the list will be determined
	 *	by the parser, which in turn gets it from the defined grammar.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		// [CODE-GEN] Attribute Initializations
		m_iopContainer = (IOperation) al.get(0);
		m_iopName = (IOperation) al.get(1);
		m_iopDescription = (IOperation) al.get(2);
		m_iopIsRunningLog = (IOperation) al.get(3);
	}

	/**
	 *	This method performs the actual work of the operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// [CODE-GEN] Local variables
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IContainer container = null;
		if (m_iopContainer != null)
			container = (IContainer) m_iopContainer.invoke(hmContext);
		String name = null;
		if (m_iopName != null)
			name = (String) m_iopName.invoke(hmContext);
		String description = null;
		if (m_iopDescription != null)
			description = (String) m_iopDescription.invoke(hmContext);
		Boolean isRunningLog = null;
		if (m_iopIsRunningLog != null)
			isRunningLog = (Boolean) m_iopIsRunningLog.invoke(hmContext);

		// [CODE-GEN] Hard Code (START)
		if(isRunningLog == null){
			// An omitted or null running-log flag means a log that is not a running log.
			isRunningLog = Boolean.FALSE;
		} 
		// The container must be non-null. Its id and numeric container type are read here, whereas
		// the log-entry operation uses the type's db name.
		UserDefinedLog udl = new UserDefinedLog(ctx, name, container.getId(), container.getContainerType().num, description, isRunningLog);
		
		// toDb stores the log before return, so the script receives a log that is already
		// persisted.
		udl.toDb(0);
		return udl;
		// [CODE-GEN] Hard Code (END)
	}

}
