/*
 * Script operation that writes one user defined log, supplied by its only child operation, to the
 * database through toDb and then returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.UserDefinedLog;

import java.util.ArrayList;
import java.util.HashMap;

// Log a udl to the database
public class GenInsertUserDefinedLogOperation extends COperation{

protected IOperation m_iopUdl = null;

protected void _init (ArrayList al) throws AustinException {
    m_iopUdl = (IOperation) al.get(0);
}

protected Object _invoke (HashMap hmContext) throws AustinException {
    UserDefinedLog udl = (m_iopUdl != null ? (UserDefinedLog) m_iopUdl.invoke (hmContext) : null);

    // The argument 0 is passed to toDb unchanged on every call. The child must yield a non-null
    // log object.
    udl.toDb(0);
    return null;	
}
}
