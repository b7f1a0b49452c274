/*
 * Runs an optional logger sub-operation, writes the string form of the script context map to the
 * returned logger at debug level, and returns that same string whether or not anything was logged.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDumpContextOperation
    extends     COperation
{
    protected IOperation m_iopLogger = null;

    /**
     * The logger argument is optional: with an empty list the field stays null and _invoke skips
     * logging but still returns the dump.
     */
    protected void _init(ArrayList al) throws AustinException
    {
        if (al.size() > 0)
        {
            this.m_iopLogger = (IOperation)al.get(0);
        }

    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        Logger ctx = null;
        Object out = null;

        ctx = (this.m_iopLogger != null) ? ((Logger)this.m_iopLogger.invoke(hmContext)) : null;

        if (null != ctx)
        {
            ctx.debug("" + hmContext);
        }

        out = "" + hmContext;
        return out;
    }
}
