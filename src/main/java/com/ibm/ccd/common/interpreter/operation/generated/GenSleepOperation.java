/*
 * Pauses the current thread for a number of milliseconds given as a string. On a completed sleep
 * it prints a confirmation to standard output, and it always returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSleepOperation extends COperation
{
    protected IOperation m_iopMillis = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopMillis = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        String millis = null;
        if (m_iopMillis != null)
        {
            millis = (String) m_iopMillis.invoke(hmContext);
        }

		try
		{
			// The operand must be a decimal string such as "1500", which sleeps 1.5 seconds. A
			// non-numeric value makes Long.parseLong throw NumberFormatException, and a negative
			// one makes Thread.sleep throw IllegalArgumentException.
			Thread.sleep( Long.parseLong( millis ) );
			// This line is reached only if the sleep finished without interruption.
			System.out.println( "Sleep executed successfully" );
		}
		catch ( InterruptedException ie )
		{
			// keep the interrupt status for the caller
			Thread.currentThread().interrupt();
		}
        return null;
    }

}
