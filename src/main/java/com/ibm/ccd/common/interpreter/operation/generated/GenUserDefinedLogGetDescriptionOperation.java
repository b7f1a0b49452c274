/*
 * Script operation that evaluates one operand to a user defined log and returns its description,
 * evaluating the operand again on every invoke.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.UserDefinedLog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUserDefinedLogGetDescriptionOperation extends COperation {
  protected IOperation        m_iopUdl = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopUdl = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    UserDefinedLog udl = (UserDefinedLog) (m_iopUdl != null ? m_iopUdl.invoke(hmContext) : null);
    // The operand must yield a non-null UserDefinedLog before getDescription can run.
    return udl.getDescription();
  }
}
