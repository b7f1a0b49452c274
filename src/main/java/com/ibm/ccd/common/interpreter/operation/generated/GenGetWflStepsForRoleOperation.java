package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

/******************************************************************************
 * This is a class for the GetWflStepsForRole operation in the Austin component.
 */
public class GenGetWflStepsForRoleOperation
extends COperation
{

  // Declare and define all base instance variables
  protected IOperation m_iopColArea = null;
  protected IOperation m_iopRoleName = null;





  // Define _init method that will initialize this operation instance
  protected void _init(ArrayList al)
  throws AustinException
  {
    m_iopColArea = (IOperation) al.get(0);
    // Arguments are read by position: the collaboration area comes first, then the role name.
    m_iopRoleName = (IOperation) al.get(1);

  }

  // Define _invoke method that will execute this operation
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    Object objRet = null;

    // Declare and define any variables for this operation
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    ICollaborationArea colArea = m_iopColArea != null ? (ICollaborationArea)m_iopColArea.invoke(hmContext) : null;
    String roleName = m_iopRoleName != null ? (String)m_iopRoleName.invoke(hmContext) : null;

    // Get the data from the operation that will be returned
    try {

      // Every element of the returned list must be a String array, or the cast below fails.
      ArrayList stepsAndCount = colArea.getWflStepsForRole(roleName);
      int stepsAndCountSize = stepsAndCount.size();
      // The outer map is sized to the entry count, so it holds one nested map per returned array.
      HashMap hmStepsAndCount = new HashMap(stepsAndCountSize);
      for (int i = 0; i < stepsAndCountSize; i++) {
        HashMap hmStepAndCount;
        hmStepAndCount = ScriptUtils.buildHashMapFromArray((String[])stepsAndCount.get(i));
        // Outer keys are the list positions as strings ("0", "1", "2" and so on), so callers
        // recover the order by index.
        hmStepsAndCount.put(i+"", hmStepAndCount);
      }
      // The result is assigned only after the whole loop. An AustinException anywhere in the
      // lookup or the loop leaves the result null instead of propagating.
      objRet = hmStepsAndCount;
    } catch (AustinException ex) {
      // do nothing, just don't reset the value of objRet
    }

    return objRet;
  }

}
