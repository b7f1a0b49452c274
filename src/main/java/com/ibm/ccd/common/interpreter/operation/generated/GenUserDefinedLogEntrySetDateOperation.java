/*
 * Script operation that replaces the date on a user defined log entry object with a Date taken
 * from a second operand, and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenUserDefinedLogEntrySetDateOperation extends COperation {
  protected IOperation        m_iopUdle = null;
  protected IOperation        m_iopLog_date = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopUdle = (IOperation) al.get(0);
    m_iopLog_date = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    GenCtgUleUserLogEntry udle = (GenCtgUleUserLogEntry) (m_iopUdle != null ? m_iopUdle.invoke(hmContext) : null);
    Date log_date = (Date) (m_iopLog_date != null ? m_iopLog_date.invoke(hmContext) : null);
    // A missing second operand passes null to setDate; a value that is not a Date fails the cast
    // above with ClassCastException.
    udle.setDate(log_date);
    return null;
  }
}
