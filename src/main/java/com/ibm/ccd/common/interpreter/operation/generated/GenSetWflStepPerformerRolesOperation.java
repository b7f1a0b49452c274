package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Script Operation: setPerformerRoles
 * Used for adding role performers.  The user passes in an Austin context, a workflow step and a map
 * of role names.  This operation will then attempt to load those roles and if it can, will then set them
 * as performers.  The format of the input role map looks like this: {1=Role1, 2=Role2}.  
 */
public class GenSetWflStepPerformerRolesOperation 
			extends COperation
{
	/*Operands*/
	protected IOperation m_iopWflStep=null; /* IWorkflowStep--The workflow that will be updated with the roles*/
	protected IOperation m_iopRoles=null;	/* HashMap--A map that holds role names to add to the specified workflow step*/
	
  /** extract values for all the operands from the argument IDs */
  protected void _init(ArrayList al) throws AustinException
  {
  	m_iopWflStep = (IOperation)al.get(0);
  	m_iopRoles = (IOperation)al.get(1);
  }

  /** invoke this operation and return the result */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
	AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
	IWorkflowStep wflStep = (m_iopWflStep != null) ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
 	HashMap roles = (m_iopRoles != null) ? (HashMap) m_iopRoles.invoke(hmContext) : null;
 	
 	// Invoke the getPerformers method
	ArrayList alPerformers = wflStep.getPerformers();

	// Remove old roles
   	Iterator performerIter = alPerformers.iterator();
	// Only ROLE performers are removed. User and other performer types stay, so roles are replaced
	// while everyone else is kept.
	while (performerIter.hasNext())
   	{
		WorkflowPerformer performer = (WorkflowPerformer) performerIter.next();
     	if (performer.getType() == WorkflowPerformerTypeEnum.ROLE_ENUM)
     	{
     		performerIter.remove();
     	}
   	}
	
	// Each map value is looked up as a role name within the context's company, and keys are
	// ignored. HashMap order decides the order new performers are appended. A name listed twice
	// adds two performers.
	for (Iterator entryIter = (roles.entrySet()).iterator(); entryIter.hasNext(); )
 	{
		// Get the entry
	    Map.Entry entry = (Map.Entry) entryIter.next();
	    
	    // Get the role name
	    String value = (String) entry.getValue();
	    GenSecRolRole rol = GenSecRolRoleTable.getByRoleName(ctx,value,ctx.getCompanyId());

	    // Error checking
		if (rol == null)
	    {
	    	// The first unknown role aborts with AustinException before setPerformers is called.
	    	throw new AustinException("Role :[" + value + "] not found"); 
	    }

		// Extract the value to set the performerId
		final int performerId = rol.getRoleId();

		// The performer is built from the role id, not the name.
		final WorkflowPerformer performer = new WorkflowPerformer(ctx, performerId, WorkflowPerformerTypeEnum.ROLE_ENUM);
		
		// Add the new item to the ArrayList
		alPerformers.add(performer);
 	}
    
 	// Call the setPerformers method
 	wflStep.setPerformers(alPerformers); 	
 	 	
    return null;
  }

}
