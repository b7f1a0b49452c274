/*
 * Converts the single operand's value to its string form by concatenation, and passes null through
 * unchanged.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class ToStringOperation extends COperation
{
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/ToStringOperation.java#1 $";
  private static final String cvsTagName = "$Name$";
 
  protected IOperation m_iop;

  public ToStringOperation(IOperation iop)
    throws AustinException
  {
    m_alChildren = new ArrayList();
    m_alChildren.add(iop);
    m_iop = iop;
  }

  protected Object _invoke(HashMap hmContext)
    throws AustinException
    {
        Object value = m_iop.invoke(hmContext);
        // Example: Integer 5 becomes "5", while null stays null instead of becoming the text
        // "null".
        return  null != value ?  ""+ value : value;
    }
 

}
