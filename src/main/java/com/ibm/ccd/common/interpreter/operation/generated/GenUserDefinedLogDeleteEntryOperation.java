/*
 * Script operation that deletes a single log entry from a user defined log, matching only by the
 * entry's log entry id; the log and the entry object come from two operands evaluated on each
 * invoke.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.UserDefinedLog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUserDefinedLogDeleteEntryOperation extends COperation {
  protected IOperation        m_iopUdl = null;
  protected IOperation        m_iopUdle = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopUdl = (IOperation) al.get(0);
    m_iopUdle = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    UserDefinedLog udl = (UserDefinedLog) (m_iopUdl != null ? m_iopUdl.invoke(hmContext) : null);
    
    GenCtgUleUserLogEntry udle = (GenCtgUleUserLogEntry) (m_iopUdle != null ? m_iopUdle.invoke(hmContext) : null);

    // Other fields of the entry object, such as its date or text, play no part in the match.
    udl.deleteLogEntryById(udle.getLogEntryId());

    return null;
  }
}
