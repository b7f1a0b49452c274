/*
 * Stops the AustinTimer produced by the single operand and returns null; it is the counterpart of
 * GenStartTimerOperation, which calls start on a timer obtained the same way.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.perf.common.AustinTimer;

import java.util.ArrayList;
import java.util.HashMap;

public class GenStopTimerOperation extends COperation
{
    protected IOperation m_iopTimer = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopTimer = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinTimer timer = null;
        if (m_iopTimer != null)
        {
            timer = (AustinTimer) m_iopTimer.invoke(hmContext);
        }

        timer.stop();
        return null;
    }

}
