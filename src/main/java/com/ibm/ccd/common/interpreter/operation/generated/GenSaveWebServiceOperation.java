/*
 * Script operation that evaluates its single argument operation, taken from position 0 at init, to
 * a web service object on each invoke, saves it and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSaveWebServiceOperation extends COperation
{
    protected IOperation m_iopWbs = null;

    public GenSaveWebServiceOperation () { super(); }

    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopWbs = (IOperation)al.get(0);
    }

    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        WebService wbs = (m_iopWbs == null ? null : (WebService)m_iopWbs.invoke( hmContext ));
        // The save runs on every invoke, so running the script step twice saves twice.
        wbs.save();
        return null;
    }

}
