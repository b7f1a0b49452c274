package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;

/******************************************************************************
 * This is a class for the GetWflStepAttributeGroups operation in the Austin component.
 */
public class GenGetWflStepAttributeGroupsOperation
extends COperation
{

  // Declare and define all base instance variables
  protected IOperation m_iopWflStep = null;





  // Define _init method that will initialize this operation instance
  protected void _init(ArrayList al)
  throws AustinException
  {
    // The first argument is the operation that yields the workflow step. It is evaluated again on
    // every invoke, not here.
    m_iopWflStep = (IOperation) al.get(0);

  }

  // Define _invoke method that will execute this operation
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    Object objRet = null;

    // Declare and define any variables for this operation
    IWorkflowStep wflStep = m_iopWflStep != null ? (IWorkflowStep)m_iopWflStep.invoke(hmContext) : null;

    // Declare and define all intermediate variables for this operation
    ArrayList alAttrGroups = wflStep.getAttributeGroups();
    // The list is sized to the group count, so it never resizes. An empty group list gives an
    // empty map.
    ArrayList alAttrGroupName = new ArrayList(alAttrGroups.size());
    for (int i=0; i < alAttrGroups.size(); i++) {
      IAttrGroup atg = (IAttrGroup) alAttrGroups.get(i);
      // Only the group names are kept, in the order the step returns its groups.
      alAttrGroupName.add(atg.getName());
    }
    

    // Get the data from the operation that will be returned
    HashMap hmAttrGroups = StringUtils.convertArrayListToHashMap(alAttrGroupName);
    objRet = hmAttrGroups;

    return objRet;
  }

}
