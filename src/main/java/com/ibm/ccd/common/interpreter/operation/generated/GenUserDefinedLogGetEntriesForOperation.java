/*
 * Script operation that fetches the log entries a user defined log holds for one entry and
 * converts the resulting array with ScriptUtils.buildHashMapFromArray, so scripts receive a map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Returns the log entries of the given entry as a map built from the array of GenCtgUleUserLogEntry.
 */
public class GenUserDefinedLogGetEntriesForOperation extends COperation {
  protected IOperation        m_iopUdl = null;
  protected IOperation        m_iopEntry = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopUdl = (IOperation) al.get(0);
    m_iopEntry = (IOperation) al.get(1);
  }

  /**
   * Operand order follows _init: first the log, then the entry whose log entries are wanted, and
   * both must be non-null.
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
    UserDefinedLog udl = (UserDefinedLog) (m_iopUdl != null ? m_iopUdl.invoke(hmContext) : null);
    IEntry entry = (IEntry) (m_iopEntry != null ? m_iopEntry.invoke(hmContext) : null);

    // The lookup key is the entry type's numeric code num together with the entry id.
    GenCtgUleUserLogEntry[] entries = udl.getLogEntryByEntryTypeEntryId(entry.getEntryType().num, entry.getId());

    return ScriptUtils.buildHashMapFromArray(entries);
  }
}
