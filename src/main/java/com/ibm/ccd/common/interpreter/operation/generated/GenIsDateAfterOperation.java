/*
 * Script operation that returns Boolean true only when the first date is strictly after the
 * second, using Date.after.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

// Returns whether a date is after another date
public class GenIsDateAfterOperation extends COperation{

protected IOperation m_iopDFirstDate = null;
protected IOperation m_iopDSecondDate = null;

protected void _init (ArrayList al) throws AustinException {
    m_iopDFirstDate = (IOperation) al.get(0);
    m_iopDSecondDate = (IOperation) al.get(1);
}

protected Object _invoke (HashMap hmContext) throws AustinException {
    Date dFirstDate = (m_iopDFirstDate != null ? (Date) m_iopDFirstDate.invoke (hmContext) : null);
    Date dSecondDate = (m_iopDSecondDate != null ? (Date) m_iopDSecondDate.invoke (hmContext) : null);
    // Equal dates give false, so an instant compared with itself is not after itself. Both
    // children must yield non-null dates.
    return new Boolean(dFirstDate.after(dSecondDate));
}
}
