package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that creates a workflow from a name and a container type string.
 */
public class GenNewWorkflowOperation extends COperation
{

	// [CODE-GEN] Attribute Declarations
	protected IOperation m_iopWflName = null;
	protected IOperation m_iopType = null;

	/**
	 *	This method initializes the operation using the list of already parsed
	 *	sub operations.  Note that the size and order of the list will be determined
	 *	by the parser, which in turn gets it from the defined grammar.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		// [CODE-GEN] Attribute Initializations
		m_iopWflName = (IOperation) al.get(0);
		m_iopType = (IOperation) al.get(1);
	}

	/**
	 *	This method performs the actual work of the operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// [CODE-GEN] Local variables
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		String wflName = null;
		if (m_iopWflName != null)
			wflName = (String) m_iopWflName.invoke(hmContext);
		String type = null;
		if (m_iopType != null)
			type = (String) m_iopType.invoke(hmContext);

		// [CODE-GEN] Hard Code (START)
		try
		{
			// The type is upper-cased before it is matched against ContainerTypeEnum db names, so
			// any casing of a db name is accepted. The type must be non-null.
			IWorkflow wfl = ctx.getWorkflowMgr().newWorkflow(wflName, ContainerTypeEnum.getEnumFromDbName(type.toUpperCase()));
			return wfl;
		}
		catch (AustinException e)
		{
			// A creation failure returns null instead of raising an error, so the script has to
			// check the result.
			return null;
		}
		// [CODE-GEN] Hard Code (END)
	}

}
