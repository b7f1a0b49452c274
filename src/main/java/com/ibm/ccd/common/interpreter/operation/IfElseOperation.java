/*
 * Runs one of two statement operations depending on a boolean condition, and always returns null.
 * The two-argument constructor supplies an empty SequenceOperation as the else branch, so both
 * branches are always set. The three operands are also placed in m_alChildren in the order
 * condition, true branch, false branch.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class IfElseOperation extends COperation {
	public final static String copyright ="Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/IfElseOperation.java#1 $";
	private final static String cvsTagName = "$Name$";

	
	IOperation m_iopCond;
	IOperation m_iopIfTrueStmts;
	IOperation m_iopIfFalseStmts;
	
    public IfElseOperation(IOperation iopCond, IOperation iopIfTrueStmts) throws AustinException{
    	this(iopCond, iopIfTrueStmts, new SequenceOperation());
    }

    
    public IfElseOperation(IOperation iopCond, IOperation iopIfTrueStmts, IOperation iopIfFalseStmts) throws AustinException{
    	m_alChildren = new ArrayList();
    	m_alChildren.add(iopCond);
    	m_alChildren.add(iopIfTrueStmts);
    	m_alChildren.add(iopIfFalseStmts);
    	
    	m_iopCond = iopCond;
    	m_iopIfTrueStmts = iopIfTrueStmts;
    	m_iopIfFalseStmts = iopIfFalseStmts;
    }

    
    protected Object _invoke(HashMap hmContext) throws AustinException{
    	// The condition must return a Boolean; a null result fails on booleanValue and any other
    	// type fails the cast.
    	boolean bCond = ((Boolean)m_iopCond.invoke(hmContext)).booleanValue();
    	
    	// The condition is evaluated before the frame is pushed, and the chosen branch runs after
    	// it.
    	pushStackFrame(hmContext);
    	if(bCond) {
    		m_iopIfTrueStmts.invoke(hmContext);
    	}
    	else {
    		m_iopIfFalseStmts.invoke(hmContext);
    	}
        
        return(null);
    }
}
