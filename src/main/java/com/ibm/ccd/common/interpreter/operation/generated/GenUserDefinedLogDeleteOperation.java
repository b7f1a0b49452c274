/*
 * Script operation that evaluates one operand to a user defined log and passes it to toDb with
 * mode 1, returning null to the script.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.UserDefinedLog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUserDefinedLogDeleteOperation extends COperation {
  protected IOperation        m_iopUdl = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopUdl = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    UserDefinedLog udl = (UserDefinedLog) (m_iopUdl != null ? m_iopUdl.invoke(hmContext) : null);
    // Write the log to the database in delete mode
    udl.toDb(1);
    // Nothing is returned, so a script that uses the result gets null.
    return null;
  }
}
