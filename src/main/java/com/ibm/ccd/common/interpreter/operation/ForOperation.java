package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs m_iopFirst once, then repeats body and m_iopEach while m_iopCond is true. Children are kept
 * in the order first, cond, each, body.
 */
public class ForOperation extends COperation
{
	public static final String copyright ="Licensed Material - Property of Acme Software "
			+ ", 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Acme Software.";
	private  static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/ForOperation.java#1 $";
	private  static final String cvsTagName = "$Name$";

	IOperation m_iopCond;
	IOperation m_iopFirst;
	IOperation m_iopEach;
	IOperation m_iopStmts;

	public ForOperation(IOperation iopFirst, IOperation iopCond,
	                    IOperation iopEach, IOperation iopStmts) throws AustinException
	{
		m_alChildren = new ArrayList();
		m_alChildren.add(iopFirst);
		m_alChildren.add(iopCond);
		m_alChildren.add(iopEach);
		m_alChildren.add(iopStmts);
		m_iopCond = iopCond;
		m_iopFirst = iopFirst;
		m_iopEach = iopEach;
		m_iopStmts = iopStmts;
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		pushStackFrame(hmContext);

		m_iopFirst.invoke(hmContext);
		// The condition must evaluate to a Boolean. Any other type fails the cast, and a null
		// fails on booleanValue().
		while (((Boolean) (m_iopCond.invoke(hmContext)))
				.booleanValue() == true)
		{
			try
			{
				m_iopStmts.invoke(hmContext);
			}
			catch (ReturnBreakContinueException re)
			{
				if (re.isReturn())
				{
					// A return is rethrown so the enclosing function can catch it. A break leaves
					// the loop without running m_iopEach.
					throw re;
				}
				// A break simply quits the for loop
				else if (re.isBreak())
				{
					break;
				}
				// A continue is processed the same as the
				// normal looping logic. I.e. if you hit a
				// continue statement, the next statement processed
				// should be the m_iopEach statement and then the
				// cond statement
				else if (re.isContinue())
				{
					// Dont need to do anything here
				}
			}
			// Reached after a normal body and after a continue, so a continue still advances the
			// loop.
			m_iopEach.invoke(hmContext);
		}
		return null;
	}
}
