/*
 * Returns the last lines of a file under the logs folder by running the external tail command.
 * _invoke evaluates a file name and a line count against the context, builds the command, and
 * reads the process output line by line into one string. A finally block releases the process and
 * its streams. Any exception is printed and swallowed, so the caller gets whatever was read so
 * far, possibly an empty string.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class GenDumpSystemLogOperation
    extends     COperation
{
    protected IOperation m_iopSName = null;
    protected IOperation m_iopNbLines = null;

    protected void _init(ArrayList al) throws AustinException
    {
        this.m_iopSName = (IOperation)al.get(0);
        this.m_iopNbLines = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        String sName = null;
        Integer nbLines = null;
        StringBuffer sb = new StringBuffer();

        sName = (this.m_iopSName != null) ? ((String)this.m_iopSName.invoke(hmContext)) : null;
        nbLines = (this.m_iopNbLines != null) ? ((Integer)this.m_iopNbLines.invoke(hmContext)) : null;
        try
        {
            sName = StringUtils.getNameFromPath(sName);
            // Passing an array to exec runs tail with no shell and keeps the log path as one
            // argument even if it contains spaces; the count follows "-", so 50 becomes the option
            // -50.
            String[] asCmd = new String[] { "tail", "-" + nbLines, Const.TOP + "/logs/" + sName };
            Process proc = Runtime.getRuntime().exec(asCmd);
            BufferedReader in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            try
            {
                String sLine;
                while ((sLine = in.readLine()) != null)
                {
                    sLine = StringUtils.getRidOfLessThan(sLine);
                    sb.append(sLine);
                    sb.append("\n");
                }
            }
            finally
            {
                proc.destroy();
                in.close();
                proc.getOutputStream().close();
                proc.getErrorStream().close();
            }
        }
        catch (Exception e)
        {
            // Errors are printed, not rethrown, so callers cannot tell a failed tail from an empty
            // log.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
