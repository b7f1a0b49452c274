/*
 * Script operation with no arguments that requests a garbage collection, waits briefly, and
 * returns a one-line summary of JVM heap use in kilobytes.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//###############GetMemorySummary
public class GenGetMemorySummaryOperation extends COperation
{

    protected void _init(ArrayList al) throws AustinException
    {

    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // A collection is requested first so the used figure is closer to live data; System.gc is
        // only a hint to the JVM.
        System.gc();
        try
        {
            Thread.sleep(5); // give time for system to cleanup.
        }
        catch(InterruptedException e)
        {
        }

        // Used is total minus free; for example, total 2048000 bytes and free 1024000 bytes give
        // MEMORY:used:1000:free:1000:total:2000 followed by a newline.
        return new StringBuffer().append("MEMORY:used:")
                .append((int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024))
                .append(":free:").append((int) (Runtime.getRuntime().freeMemory() / 1024)).append(":total:")
                .append((int) (Runtime.getRuntime().totalMemory() / 1024)).append("\n").toString();
    }
}
// END JAVA
// #END GetMemorySummary
