package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script Operation: setAttributeGroups
 * an attribute collection names to the workflow step given.  The construction of the 
 * mapping should be passed in as a hash map of integer to string, e.g., {"UNGRSS-01002"}.
 * <p>If you pass in an AttrGroup object, that will also be valid</p> 
 */
public class GenSetWflStepAttributeGroupsOperation 
			extends COperation
{
	/*Operands*/
	protected IOperation m_iopWflStep=null; /* IWorkflowStep--The workflow that will be updated with the attribute collections*/
	protected IOperation m_iopHmAttrGroups=null;	/* HashMap--A map that holds attribute collection names or objects.  Keys are meaningless and values are the names or objects*/
	
  /** extract values for all the operands from the argument IDs */
  protected void _init(ArrayList al) throws AustinException
  {
  	m_iopWflStep = (IOperation)al.get(0);
  	m_iopHmAttrGroups = (IOperation)al.get(1);
  }

  /** invoke this operation and return the result */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
	AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
	IWorkflowStep wflStep = (m_iopWflStep != null) ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
 	HashMap hmAttrGroups = (m_iopHmAttrGroups != null) ? (HashMap) m_iopHmAttrGroups.invoke(hmContext) : null;
 	
	/*Convert the map to an arraylist*/
	ArrayList alAttrGroupNameOrObj=ScriptUtils.buildArrayListFromHashMap(hmAttrGroups);


	/*first the attribute collections*/
	ArrayList alAttrGroups = new ArrayList(alAttrGroupNameOrObj.size());
    // Each value is resolved on its own. Entries that resolve to nothing are skipped rather than
    // failing the call, so the step gets only the groups found.
    for (int i = 0; i < alAttrGroupNameOrObj.size(); i++) 
    {
		Object obj=alAttrGroupNameOrObj.get(i);
		IAttrGroup atg=null;
		
		/*The object may be a string or an AttrGroup.  */
		if(obj instanceof String)
		{
			/*get attribute name*/
			String AttrGroupName = (String) obj;
			atg=AttrGroup.getByName(ctx, AttrGroupName); 
    	}
		
		// Only the concrete AttrGroup class is taken here. Any other object, including another
		// IAttrGroup implementation, leaves atg null and is dropped.
		if(obj instanceof AttrGroup)
		{
			/*object*/
			atg = (AttrGroup) obj;
		}
		
		if(atg == null)
		{
			// The miss is only printed to standard output; no exception is raised.
			System.out.println("Attribute Collection: [" + obj + "] not found");
		}
		else
		{
			alAttrGroups.add(atg);
		}
    }
	  	
	// An empty list is passed when no value resolved.
	wflStep.setAttributeGroups(alAttrGroups);
 	
 	
    return null;
  }

}
