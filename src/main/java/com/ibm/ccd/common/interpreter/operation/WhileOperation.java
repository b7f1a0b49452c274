/*
 * Repeats the body while the condition evaluates to true. Break, continue and return inside the
 * body arrive as ReturnBreakContinueException. A stack frame is pushed before the loop starts, and
 * the result is always null.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class WhileOperation  extends COperation
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/WhileOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    IOperation m_iopCond;
    IOperation m_iopWhileStmts;
    
    public WhileOperation(IOperation iopCond, IOperation iopWhileStmts) 
      throws AustinException
    {
      m_alChildren = new ArrayList();
      m_alChildren.add(iopCond);
      m_alChildren.add(iopWhileStmts);
      m_iopCond = iopCond;
      m_iopWhileStmts = iopWhileStmts;
    }

    protected Object _invoke(HashMap hmContext)
      throws AustinException
    {
      // Pushed once before the first condition check, not once per pass.
      pushStackFrame(hmContext);
 
      // The condition must yield a non-null Boolean and is evaluated again before every pass,
      // including after a continue.
      while (((Boolean)m_iopCond.invoke(hmContext)).booleanValue())
      {
        try
        {
            m_iopWhileStmts.invoke(hmContext);
        }
	catch (ReturnBreakContinueException re)
	{
	  // A return is passed on to the enclosing code, a break ends the loop, and a continue goes
	  // straight to the next condition check.
	  if (re.isReturn()) throw re;      // pass the return on the upper level
	  else if (re.isBreak()) break;     // absorb the break
	  else if (re.isContinue()) continue; // absorb the continue
	}
      }

      return null;
    }
}
