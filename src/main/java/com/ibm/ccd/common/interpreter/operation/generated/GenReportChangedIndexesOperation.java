/*
 * Script operation that evaluates its single child to a SystemDB object and returns the result of
 * that object's reportChangedIndexes call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.SystemDB;

import java.util.ArrayList;
import java.util.HashMap;

public class GenReportChangedIndexesOperation extends COperation {
    
    /** The IOperation used to get the value of systemDBObj */
    protected IOperation m_iopSystemDBObj = null;
    
    protected void _init(ArrayList al) throws AustinException {
        m_iopSystemDBObj = (IOperation) al.get(0);
    }
    
    /**
     * No result is cached: each invocation re-evaluates the child and asks the SystemDB object for
     * a fresh report.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        SystemDB systemDBObj = (SystemDB) ((m_iopSystemDBObj != null) ? m_iopSystemDBObj.invoke(hmContext) : null);
        return systemDBObj.reportChangedIndexes();
    }
}
