package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.common.events.MoveToOtherCollaborationAreaEvent;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Workflow script interface method to move entries from this collaboration area
 * to the provided destination collaboration area name.
 * 
 * Parameters: the source ICollaborationArea, the entry set to move and the
 * name of the destination collaboration area.
 */
public class MoveEntriesToColAreaOperation extends COperation
{
	public static final String copyright = 
		"Licensed Material - Property of IBM , 5724-I68. "+
		"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "+  
		"US Government Users Restricted Rights - Use, duplication or "+ 
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
		
	/* CVS Header info */
	private static final String cvsHeader = "$Header$";
	private static final String cvsTagName="$Name:  $";

	/** The logger */
	protected static Logger logger = Logger.getLogger(CollaborationArea.class.getName());	
	protected IOperation  m_iopSourceColAreaObj;
	protected IOperation  m_iopEntrySetObj;
	protected IOperation  m_iopDestColAreaNameObj;
	protected ArrayList alParams = new ArrayList();
	
	/**
	 * Stores the source collaboration area, entry set and destination name operations.
	 */
	public void _init(ArrayList al) throws AustinException
	{
		// Children are positional: source area, entry set, then destination name; fewer than three
		// makes get throw.
		m_iopSourceColAreaObj =  (IOperation)al.get(0);
		m_iopEntrySetObj = (IOperation)al.get(1);
		m_iopDestColAreaNameObj = (IOperation)al.get(2);
		 
		// Save for later...
		alParams = al;
	}

	/**
	 * Evaluates all three children on every call, then posts one move event to the workflow
	 * manager. It returns TRUE once the event is posted and FALSE if building or posting it threw.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		// Figure out who the user wants to move the entries from..
		ICollaborationArea sourceColArea = (ICollaborationArea)
			m_iopSourceColAreaObj.invoke(hmContext);
		
		// Figure out what entries the user wants to move
		//
		IEntrySet entrySet = (IEntrySet)
					m_iopEntrySetObj.invoke(hmContext);
		
		// Only the entry ids go into the event, not the entry objects.
		int[] entryIds = entrySet.getIdSource().getIds();
		
		// get the destination name from the parameters..
		//
		String destColAreaName = (String)m_iopDestColAreaNameObj.invoke(hmContext);
		
		boolean result = true;
		
		// get the context...
		//
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		
		// create the workflow event..
		//
		try {
			MoveToOtherCollaborationAreaEvent moveEvt =
				new MoveToOtherCollaborationAreaEvent(
					sourceColArea,entryIds,destColAreaName,null);
			
			// post the event to the work flow mgr..
			ctx.getWorkflowMgr().postEvent(moveEvt);
		}
		catch (Exception e)
		{
			e.printStackTrace(System.err);
			logger.error("*** moveEntriesToColAreaOperation CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION *** ="+e);
			// A failed post reaches the script as FALSE, not as an exception, so scripts must
			// check the result.
			return Boolean.FALSE;
		}

		return new Boolean(result);

	}
	
}
