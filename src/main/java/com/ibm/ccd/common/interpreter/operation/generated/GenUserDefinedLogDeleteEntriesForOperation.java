/*
 * Script operation that asks a user defined log to delete its log entries matching one entry's
 * type db name and id; both operands are evaluated from the context map on each invoke, and null
 * is returned.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUserDefinedLogDeleteEntriesForOperation extends COperation {
  protected IOperation        m_iopUdl = null;
  protected IOperation        m_iopEntry = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopUdl = (IOperation) al.get(0);
    m_iopEntry = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    UserDefinedLog udl = (UserDefinedLog) (m_iopUdl != null ? m_iopUdl.invoke(hmContext) : null);
    IEntry entry = (IEntry) (m_iopEntry != null ? m_iopEntry.invoke(hmContext) : null);

    // Both operands must yield non-null objects, because methods are called on each of them
    // directly.
    udl.deleteLogEntryByEntryTypeEntryId(entry.getEntryType().db, entry.getId());

    return null;
  }
}
