/*
 * Exposes a workflow's steps to scripts: _init stores the single argument operation, and _invoke
 * evaluates it against the context map, takes the values of the workflow's step map and turns them
 * into a hash map through ScriptUtils.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class GenGetWflStepsOperation extends COperation {

	protected IOperation  m_iopWfl = null;

	protected void _init(ArrayList al) throws AustinException  {
		m_iopWfl = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		IWorkflow  wfl = m_iopWfl != null ? (IWorkflow) m_iopWfl.invoke(hmContext) : null;

		Map hm = wfl.getSteps();
		// Only the map's values go on to ScriptUtils, so the keys of the step map are dropped
		// here.
		Collection steps = hm.values();

		return ScriptUtils.buildHashMapFromCollection(steps);
	}
}
