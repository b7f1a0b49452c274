/*
 * Reads the next input line through a parser operation, splits it into fields and returns them as
 * a map keyed by column position. Along the way it updates shared script-context variables: the
 * running byte count, the current raw line and the file row number. When fields were produced it
 * also counts the line in the script statistics. It then derives a percentage from bytes read
 * against the total input size and reports it to the progress object, if there is one. IO errors
 * from the parser are wrapped in AustinException.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.parsing.Parser;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class SplitLineOperation  extends COperation
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/SplitLineOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    protected IOperation m_iopParser = null;

    protected void _init(ArrayList al)
        throws AustinException
    {
        // The first child must evaluate to a Parser; it is invoked again on every call, so each
        // call consumes one line.
        m_iopParser = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext)
        throws AustinException
    {
        // get the args
        HashMap hmRes = null;
        Parser parser = (Parser)m_iopParser.invoke(hmContext);
        Long ocbRead = (Long)getVariable(hmContext, ScriptContextEnum.IN_READ_ENUM.db);   // number of bytes read
        // A missing byte count is treated as 0, so the first line starts counting from zero.
        long cbRead = (null != ocbRead ? ocbRead.longValue() : 0);
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ScriptStats stats = (ScriptStats)hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);

        try
        {
            String[] as = parser.splitLine();
            // update number of bytes that have been read
            cbRead += (null != parser.line ? (parser.line.length() + 1) : 0);   // this is approximate as the line may not be actually read in since there may be fewer fields than 
                                                                                // actual columns in line
            setVariable(hmContext, ScriptContextEnum.LINE_ENUM.db, parser.line);
            // The new total is stored back so the next call continues from it; each line adds its
            // length plus one for the line terminator, e.g. a 39-character line advances the count
            // by 40.
            setVariable(hmContext, ScriptContextEnum.IN_READ_ENUM.db, new Long(cbRead));
            // The row number is incremented even when splitLine returns null.
            StringUtils.forceIncrementInHm(hmContext, ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db, 1);

            // A null split (no fields) leaves the result null and does not count the line in the
            // statistics.
            if (null != as)
            {
                if (null != stats)
                    stats.incrLinesProcessedCnt();
                hmRes = new HashMap();
                for (int i = 0; i < as.length; i++)
                {
                    // Keys are decimal strings, so the third field is stored under "2".
                    hmRes.put("" + i, as[i]);
                }
            }

            // compute percentage completed and update progress
            Long ocbSize = (Long)getVariable(hmContext, ScriptContextEnum.IN_SIZE_ENUM.db);   // total input size
            // An unknown or zero total size becomes 1, so the division below never divides by
            // zero.
            long cbSize = (null != ocbSize ? ocbSize.longValue() : 1);
            if (cbSize == 0) cbSize = 1;
            IProgress progress = (IProgress)getVariable(hmContext, ScriptContextEnum.PROGRESS_ENUM.db);
            if (progress != null && cbSize > 0)
            {
                // Example: 250 bytes read of 1000 gives 25; a result of 0, or above 100 when the
                // count overshoots the size, is not reported.
                int prog = (int)((cbRead * 100)/ cbSize);
                if (prog > 0 && prog <= 100)
                {
                    progress.setPercentCompleted(prog);
                }
            }
        }
        catch (IOException e)
        {
            throw new AustinException(e);
        }
        return hmRes;
    }
}
