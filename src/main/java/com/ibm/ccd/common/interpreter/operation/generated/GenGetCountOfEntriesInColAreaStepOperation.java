/*
 * Counts the entries waiting at one step of a collaboration area. The step is found by resolving a
 * text path against the area's workflow id, and the result distinguishes an unknown step from a
 * failed lookup.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCountOfEntriesInColAreaStepOperation extends COperation {

  protected IOperation m_iopColArea = null;
  protected IOperation m_iopStepPath = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopColArea = (IOperation) al.get(0);
    // Two arguments are required: the area operation first, then the operation giving the step
    // path string.
    m_iopStepPath = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    ICollaborationArea colArea = (m_iopColArea != null) ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;
    String stepPath = (m_iopStepPath != null) ? (String) m_iopStepPath.invoke(hmContext) : null;
    try {
    // The path is resolved within the workflow the area belongs to, using its workflow id.
    IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);
      // An unresolved path counts as zero entries rather than an error.
      if(stepAtPath == null)
        return (new Integer(0));
      return (new Integer(colArea.getStepEntriesCount(stepAtPath)));
    }
    catch(AustinException e) {
      // An AustinException from resolving the step or counting yields -1, so callers can tell
      // failure (-1) from an empty or unknown step (0).
      return (new Integer(-1));
    }
  }
}
