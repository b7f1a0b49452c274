/*
 * Script operation that evaluates one String operand and returns whatever
 * StringUtils.unescapeEntities makes of it; _init stores the operand and each invoke evaluates it
 * again against the context map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUnescapeHTMLEntitiesOperation extends COperation {
  protected IOperation        m_iopS = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopS = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    String S = m_iopS != null ? (String) m_iopS.invoke(hmContext) : null;
    return StringUtils.unescapeEntities(S);
  }
}
