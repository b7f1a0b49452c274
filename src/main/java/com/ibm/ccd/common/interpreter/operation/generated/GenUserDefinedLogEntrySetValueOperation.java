/*
 * Script operation that replaces the log text on a user defined log entry object with a String
 * taken from a second operand, and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUserDefinedLogEntrySetValueOperation extends COperation {
  protected IOperation        m_iopUdle = null;
  protected IOperation        m_iopLog_message = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopUdle = (IOperation) al.get(0);
    m_iopLog_message = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    GenCtgUleUserLogEntry udle = (GenCtgUleUserLogEntry) (m_iopUdle != null ? m_iopUdle.invoke(hmContext) : null);
    String log_message = (String) (m_iopLog_message != null ? m_iopLog_message.invoke(hmContext) : null);
    // Both operands are evaluated before the set, the entry first; a missing message operand
    // passes null to setLog.
    udle.setLog(log_message);
    return null;
  }
}
