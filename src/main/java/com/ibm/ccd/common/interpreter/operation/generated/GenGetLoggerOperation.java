/*
 * Script operation that evaluates one argument to a String and returns the Logger that
 * Logger.getLogger gives for that name.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

//###############GetLogger
public class GenGetLoggerOperation extends COperation
{

    /**
     * Operand yielding the logger name; first init argument.
     */
    protected IOperation m_iopS = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopS = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        /*
         * ############################ M_IOP_S
         */

        String s = (String) (m_iopS != null ? m_iopS.invoke(hmContext) : null);

        // The name is passed on as is, including null when the operand is absent or yields null.
        return Logger.getLogger(s);
    } // END _invoke
}
// END JAVA
// #END GetLogger
