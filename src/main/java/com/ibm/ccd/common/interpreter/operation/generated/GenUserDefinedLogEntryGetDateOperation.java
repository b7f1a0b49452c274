/*
 * Script operation that reads the date stored on a user defined log entry object, evaluating that
 * object from its single operand on each invoke.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUserDefinedLogEntryGetDateOperation extends COperation {
  protected IOperation        m_iopUdle = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopUdle = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    GenCtgUleUserLogEntry udle = (GenCtgUleUserLogEntry) (m_iopUdle != null ? m_iopUdle.invoke(hmContext) : null);
    // The operand must yield a non-null GenCtgUleUserLogEntry for getDate to be reached.
    return udle.getDate();
  }
}
