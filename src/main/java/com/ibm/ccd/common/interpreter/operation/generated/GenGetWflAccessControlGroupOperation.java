/*
 * Returns the name of the object group linked to a workflow, or an empty string. The single
 * argument supplies the workflow, whose object group id is looked up in the group table.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetWflAccessControlGroupOperation extends COperation {

	/**
	 * Argument 0, expected to evaluate to the workflow.
	 */
	protected IOperation m_iopWfl = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopWfl = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		IWorkflow wfl = (IWorkflow) ((m_iopWfl != null) ? m_iopWfl.invoke(hmContext) : null);

		// The group id is read outside the try block, so an error here propagates instead of
		// becoming an empty string.
		int iObjectGrouId = wfl.getObjectGroupId();

		try {
			// The group row is fetched by the id stored on the workflow.
			GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getById(ctx, iObjectGrouId);

			// if wfl and corresponding object group id both available display object group name else blank
			if (null == obg)
				return "";

			return obg.getName();

		} catch (Exception e) {

			// Any exception during the lookup returns an empty string, the same result as a
			// missing group, so the two cases look alike to the caller.
			return "";

		}

	}
}
