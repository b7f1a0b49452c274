package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashMap;

/******************************************************************************
 * This is a class for the GetWflStepPaths operation in the Austin component.
 */
public class GenGetWflStepPathsOperation
extends COperation
{

  // Declare and define all base instance variables
  protected IOperation m_iopWfl = null;





  // Define _init method that will initialize this operation instance
  protected void _init(ArrayList al)
  throws AustinException
  {
    // This operation takes a single argument, the operation that yields the workflow, and
    // evaluates it against the context on each invoke.
    m_iopWfl = (IOperation) al.get(0);

  }

  // Define _invoke method that will execute this operation
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    Object objRet = null;

    // Declare and define any variables for this operation
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    IWorkflow wfl = m_iopWfl != null ? (IWorkflow)m_iopWfl.invoke(hmContext) : null;

    // Get the data from the operation that will be returned
    String[] s = wfl.getStepPaths();
    // The step path array is rebuilt into a map by ScriptUtils, so the caller gets a map rather
    // than a Java array.
    objRet =  ScriptUtils.buildHashMapFromArray(s);



    return objRet;
  }

}
