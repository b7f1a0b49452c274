/*
 * Represents a script function both as a definition holding a body and as call sites that share
 * that body. setBody makes an instance a definition that links to itself, and clone makes a
 * call-site copy whose definition link points back. _init stores the argument operations for a
 * call. _invoke pushes a keyed stack frame, binds argument names, runs the body and turns a return
 * signal into the result.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class FunctionOperation extends COperation
{
	public static final String copyright ="Licensed Material - Property of Acme Software "
			+ ", 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Acme Software.";
	private  static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/FunctionOperation.java#1 $";
	private  static final String cvsTagName = "$Name$";

	String m_sFunctionName = null;
	ArrayList m_alArgNames = null;
	ArrayList m_alArgs = null;
	IOperation m_iopStmts = null;
	boolean m_bDeclaration = true;
	FunctionOperation m_fopDefinition = null; 
	
	public FunctionOperation(String sFunctionName, ArrayList alArgNames) 
	{
		m_sFunctionName = sFunctionName;
		m_alArgNames = alArgNames;
	}

	public void setDefinition(FunctionOperation fop)
	{
		m_fopDefinition = fop;
	}
	
	public void setBody(IOperation iopStmts)
	{
		m_iopStmts = iopStmts;
		m_alChildren = new ArrayList();
		m_alChildren.add(iopStmts);
		m_fopDefinition = this;
	}
	

	/**
	 * Follows the definition link when this instance has no body of its own. A clone made before
	 * setBody was called still finds the body once it is set.
	 */
	public IOperation getBody()
	{
		return (m_iopStmts != null) 
			? m_iopStmts
			: ( (m_fopDefinition != null) ? m_fopDefinition.getBody() : null);	
	}

	protected void _init(ArrayList al) throws AustinException
	{
		m_alArgs = al;
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// If we dont have any arguments
		// to evaluate and process the
		// function with, we cannot do anything
		if (null == m_alArgs)
		{
			return null;
		}

		Object retValue = null;
		// The same random key is passed to the push and to the pop in finally, pairing them even
		// when the body throws.
		Object uniqueKey = new Double(Math.random() * (Integer.MAX_VALUE));
		
		pushStackFrame(hmContext, uniqueKey);
		try
		{
			// This loop pairs each of the arguments
			// listed in the m_alArgNames ArrayList with
			// an index in the ArrayList of evaluated
			// arguments
			for (int i = 0; (i < m_alArgNames.size()) && (i < m_alArgs.size()); i++)
			{
				createVariable(hmContext, (String) (m_alArgNames.get(i)),
				        (((IOperation) m_alArgs.get(i)).invoke(hmContext)));
			}
			getBody().invoke(hmContext);
		}
		catch (ReturnBreakContinueException ret)
		{
			if (ret.isReturn())
			{
				retValue = ret.getReturnValue();
			}
		} 
		finally
		{
			popStackFrame(hmContext, uniqueKey);
		}
		return retValue;
	}

	public Object clone() 
	{
		FunctionOperation fop = new FunctionOperation(m_sFunctionName, m_alArgNames);
		fop.setDefinition(this);
		return fop;
	}	

}
