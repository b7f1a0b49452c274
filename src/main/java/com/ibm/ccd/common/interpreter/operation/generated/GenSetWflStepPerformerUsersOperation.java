package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Script Operation: setPerformerUsers
 * Used for adding user performers.  The user passes in an Austin context, a workflow step and a map
 * of user names.  This operation will then attempt to load those users and if it can, will then set them
 * as performers.  The format of the input users map looks like this: {1=User1, 2=User2}.
 */
public class GenSetWflStepPerformerUsersOperation 
			extends COperation
{
	/*Operands*/
	protected IOperation m_iopWflStep=null; /* IWorkflowStep--The workflow that will be updated with the users*/
	protected IOperation m_iopUsers=null;	/* HashMap--A map that holds user names to add to the specified workflow step*/
	
  /** extract values for all the operands from the argument IDs */
  protected void _init(ArrayList al) throws AustinException
  {
  	m_iopWflStep = (IOperation)al.get(0);
  	m_iopUsers = (IOperation)al.get(1);
  }

  /** invoke this operation and return the result */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
	AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
	IWorkflowStep wflStep = (m_iopWflStep != null) ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
 	HashMap users = (m_iopUsers != null) ? (HashMap) m_iopUsers.invoke(hmContext) : null;
 	
 	// Invoke the getPerformers method
	ArrayList alPerformers = wflStep.getPerformers();

	// Remove old users
	Iterator performerIter = alPerformers.iterator();
	// Only USER performers are removed. Role and other performer types stay, so users are replaced
	// while everyone else is kept.
	while (performerIter.hasNext())
    {
		WorkflowPerformer performer = (WorkflowPerformer) performerIter.next();
      	if (performer.getType() == WorkflowPerformerTypeEnum.USER_ENUM)
      	{
      		performerIter.remove();
      	}
    }
	
	// Each map value is looked up as a user name within the context's company, and keys are
	// ignored. HashMap order decides the order new performers are appended. A name listed twice
	// adds two performers.
	for (Iterator entryIter = (users.entrySet()).iterator(); entryIter.hasNext(); )
  	{
		// Get the entry
	    Map.Entry entry = (Map.Entry) entryIter.next();
	    
	    // Get the username
	    String value = (String) entry.getValue();
	    GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx,value,ctx.getCompanyId());

	    // Error checking
	    if (user == null)
	    {
	      // The first unknown user aborts with AustinException before setPerformers is called.
	      throw new AustinException("User :[" + value + "] not found"); 
	    }
	    
		// Extract the value to set the performerId
		final int performerId = user.getUserId();
		// The performer is built from the user id, not the name.
		final WorkflowPerformer performer = new WorkflowPerformer(ctx, performerId, WorkflowPerformerTypeEnum.USER_ENUM);
	      
		// Add the new item to the ArrayList
		alPerformers.add(performer);

  	}
    
 	// Call the setPerformers method
 	wflStep.setPerformers(alPerformers); 	

    return null;
  }

}
