package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Script Operation: setExitValues
 * Used to setup/modify the exit values associated with the workflow step. 
 */
public class GenSetWflStepExitValuesOperation 
			extends COperation
{
	/* Operands */
	protected IOperation m_iopWflStep=null; 		/* IWorkflowStep--The workflow step to have the exit values added to */
	/**
	 * Duplicate entries collapse to one exit value because the list built from this map becomes a
	 * HashSet. For example, two entries both holding Approve give a single exit value, and no
	 * order is kept.
	 */
	protected IOperation m_iopHmExitValues=null; 	/* HashMap--HashMap of values that represent possible exit values */
	
  	/** extract values for all the operands from the argument IDs */
  	protected void _init(ArrayList al) throws AustinException
  	{
  		// Operands are read by position: index 0 gives the step and index 1 the map.
  		m_iopWflStep = (IOperation)al.get(0);
  		m_iopHmExitValues = (IOperation)al.get(1);
  	}

  	/** invoke this operation and return the result */
  	protected Object _invoke(HashMap hmContext) throws AustinException
  	{
		// Get the workflow step
		IWorkflowStep wflStep = (m_iopWflStep != null) ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
		
		// Get the exit value hashmap
		HashMap hmExitValues = (m_iopHmExitValues != null) ? (HashMap) m_iopHmExitValues.invoke(hmContext) : null;
 	
 	// Convert the hashmap to an arraylist
 	ArrayList alExitValues = ScriptUtils.buildArrayListFromHashMap(hmExitValues);
 	
 	// Transform the ArrayList of Strings to a HashSet
 	Set exitValueSet = new HashSet(alExitValues);
 	
 	// Call the setExitValues method and pass in the HashSet
 	wflStep.setExitValues(exitValueSet);
 	
    return null;
  }

}
