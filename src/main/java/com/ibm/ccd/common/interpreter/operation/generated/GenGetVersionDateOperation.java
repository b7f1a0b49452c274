/*
 * Evaluates its one argument to a version row and returns that version's date. No script context
 * is read.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetVersionDateOperation extends COperation {

    protected IOperation m_iopVersion   = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopVersion = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {


        // Argument 0 must evaluate to a GenCtgVerVersion row.
        GenCtgVerVersion version = (GenCtgVerVersion)((m_iopVersion != null) ? m_iopVersion.invoke(hmContext) : null);

        // The date is returned unformatted, unlike in GenGetVersionNameOperation, which formats
        // the same value for display.
        return version.getDate();

    }
}
