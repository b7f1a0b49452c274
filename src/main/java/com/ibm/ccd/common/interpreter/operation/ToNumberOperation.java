/*
 * Converts the operand's value to an Integer or a Double, chosen by the op code given at
 * construction, by parsing the value's string form. Parse failures are printed and rethrown as
 * AustinException.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class ToNumberOperation extends COperation 
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/ToNumberOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    /**
     * Op codes accepted by the constructor; they select the target type.
     */
    public static final int TOINTEGER = 0;
    public static final int TODOUBLE = 1;
 
    protected int m_op;
    protected IOperation m_iop;

    public ToNumberOperation(int op, IOperation iop)
    {
         // The operand is recorded both as the only entry in m_alChildren and in m_iop, which
         // _invoke uses.
         m_alChildren = new ArrayList();
         m_alChildren.add(iop);
         m_op = op;
         m_iop = iop;
    }

    protected Object _invoke(HashMap hmContext)
          throws AustinException
    {
      AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      try
      {
          switch (m_op)
          {
              case TOINTEGER:
	      {
                  // Parsing through Double lets "3.7" become 3, truncated toward zero; a null
                  // operand turns into "null", which fails to parse and ends in an
                  // AustinException.
                  return new Integer(new Double("" + m_iop.invoke(hmContext)).intValue());
              }
              case TODOUBLE:
              {
                  return new Double("" + m_iop.invoke(hmContext));
              }
          }
      }
      catch (NumberFormatException e)
      {
        e.printStackTrace();
        throw new AustinException(e);
      }
      return null;
    }
 
}
