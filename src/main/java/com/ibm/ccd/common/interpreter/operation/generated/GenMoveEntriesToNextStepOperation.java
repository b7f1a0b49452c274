/*
 * Moves a set of entries in a collaboration area on from a step. It evaluates four arguments
 * (area, entry set, step path and exit value) and passes them, together with the script context
 * map and the AustinContext, to ScriptOperationsCol_area.moveEntriesToNextStep. The helper's
 * result is returned unchanged.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMoveEntriesToNextStepOperation extends COperation
{
	protected IOperation	m_iopColArea		=	null;
	protected IOperation	m_iopEntrySet		=	null;
	protected IOperation	m_iopStepPath		=	null;
	protected IOperation	m_iopExitValue		=	null;

	/**
	 * Positions 0 to 3 are all read, so a list shorter than four makes ArrayList.get throw
	 * IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList myArgs) throws AustinException
	{
		m_iopColArea	=	(IOperation)myArgs.get(0);
		m_iopEntrySet	=	(IOperation)myArgs.get(1);
		m_iopStepPath	=	(IOperation)myArgs.get(2);
		m_iopExitValue	=	(IOperation)myArgs.get(3);
	}
	
	protected Object _invoke(HashMap myContext) throws AustinException
	{
		// The AustinContext is taken from the script variables, while the four values below come
		// from the argument operations.
		AustinContext ctx	=	(AustinContext) getVariable(myContext, ScriptContextEnum.CTX_ENUM.db);
		ICollaborationArea			colArea	=	(ICollaborationArea) (null != this.m_iopColArea ?  this.m_iopColArea.invoke(myContext) : null);
		// Arguments are evaluated in the order area, entry set, step path, exit value, so any side
		// effects of the argument operations happen in that order.
		IEntrySet			entrySet	=	(IEntrySet) (null != this.m_iopEntrySet ?  this.m_iopEntrySet.invoke(myContext) : null);
		String       stepPath	=	(String) (null != this.m_iopStepPath ? this.m_iopStepPath.invoke(myContext) : null);
		String       exitValue	=	(String) (null != this.m_iopExitValue ? this.m_iopExitValue.invoke(myContext) : null);
		//////////////////////////////////////////
		///////////// HAND CODE HERE /////////////
		//////////////////////////////////////////
		
		/* START */
		return ScriptOperationsCol_area.moveEntriesToNextStep(myContext, colArea, entrySet, stepPath, exitValue, ctx);
		/* END	*/
	}
}
