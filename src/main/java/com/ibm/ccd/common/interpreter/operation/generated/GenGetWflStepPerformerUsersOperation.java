package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;

/******************************************************************************
 * This is a class for the GetWflStepPerformerUsers operation in the Austin component.
 */
public class GenGetWflStepPerformerUsersOperation
extends COperation
{

  // Declare and define all base instance variables
  protected IOperation m_iopWflStep = null;





  // Define _init method that will initialize this operation instance
  protected void _init(ArrayList al)
  throws AustinException
  {
    // This operation takes a single argument, the operation that yields the workflow step, and
    // evaluates it against the context on each invoke.
    m_iopWflStep = (IOperation) al.get(0);

  }

  // Define _invoke method that will execute this operation
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    Object objRet = null;

    // Declare and define any variables for this operation
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    IWorkflowStep wflStep = m_iopWflStep != null ? (IWorkflowStep)m_iopWflStep.invoke(hmContext) : null;

    // Declare and define all intermediate variables for this operation
    ArrayList alPerformers = wflStep.getPerformers();

    // When the step has no performer list, the result stays null rather than becoming a map. A
    // list with no user performers still reaches the map builder, with an empty name list.
    if (alPerformers != null) {
      ArrayList userNames = new ArrayList();
      for (int i=0; i < alPerformers.size(); i++) {
        WorkflowPerformer performer = (WorkflowPerformer) alPerformers.get(i);
        // The type is compared by reference with ==, so getType must return the very USER_ENUM
        // instance. Roles and other types are skipped.
        if (WorkflowPerformerTypeEnum.USER_ENUM == performer.getType()) {
          // Names are added in performer order, and duplicates are kept.
          userNames.add(performer.getName());
        }
      }

      objRet = ScriptUtils.buildHashMapFromArray(userNames);
    }

    return objRet;
  }

}
