package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.content.common.UserDefinedLogEntryToDBQueue;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * This is a special type of add in that if a batch is being processed into the context then the entries are 
 * added to a collection of entries instead of directly into the database. 
 */
public class GenUserDefinedLogAddEntryOperation extends COperation {
  protected IOperation        m_iopUdl = null;
  protected IOperation        m_iopEntry = null;
  protected IOperation        m_iopLog = null;

  /**
   * Argument order: the log at index 0, the entry being logged at index 1, and the message text at
   * index 2.
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopUdl = (IOperation) al.get(0);
    m_iopEntry = (IOperation) al.get(1);
    m_iopLog = (IOperation) al.get(2);
  }


  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Non-null only while a batch is running. Its keys are log ids as strings, which matches the
    // udl.getId() + "" lookup below.
    HashMap udls_batched = (HashMap) getVariable(hmContext, ScriptContextEnum.UDL_DB_QUEUES_ENUM.db);
    UserDefinedLog udl = (UserDefinedLog) (m_iopUdl != null ? m_iopUdl.invoke(hmContext) : null);
    IEntry entry = (IEntry) (m_iopEntry != null ? m_iopEntry.invoke(hmContext) : null);
    String log = (String) (m_iopLog != null ? m_iopLog.invoke(hmContext) : null);

    // Get the container that the entry is in
    IContainer container = entry.getContainer();

    // Create the user defined log entry
    GenCtgUleUserLogEntry udle = new GenCtgUleUserLogEntry(UserDefinedLog.LOG_ENTRY_ID_DEFAULT_VALUE, new Date(), 
        container.getContainerType().db, container.getId(), entry.getEntryType().db, 
        entry.getId(), log);
    
    // If a batch is being processed and the UDLs are batched into the hashmap then add the entry there
    if (null != udls_batched) {
      // Set the entry to the matching batch processor from the hashmap.
      UserDefinedLogEntryToDBQueue batch_udl = (UserDefinedLogEntryToDBQueue)udls_batched
          .get(udl.getId() + "");
      // If the batch map has no queue for this log, nothing is written and no error is raised.
      if (null != batch_udl) {
        // The queue stored under this key must belong to the same log; a different id means the
        // map and the log disagree.
        if (batch_udl.getUserDefinedLog().getId() == udl.getId()) {
          batch_udl.addEntry(udle);
        }
        else {
          throw new AustinException(
              "Mismatched between the user defined log and the batch processor for the user defined log");
        }
      }
    }
    else {
      // Outside a batch, the entry's container must be the log's own container; the batched path
      // does not make this check.
      if (udle.getContainerId() == udl.getContainerId()) {
        // Only this direct path assigns an id from the log's sequence. Batched entries still hold
        // LOG_ENTRY_ID_DEFAULT_VALUE at this point.
        udle.setLogEntryId(udl.getLogEntrySequence());
        udl.insertLogEntry(udle);
      }
      else {
        throw new AustinException("Mismatched between the container of the user defined log and the entry added to it");
      }
    }

    return null;
  }
}
