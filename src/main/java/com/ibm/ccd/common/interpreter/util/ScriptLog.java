package com.ibm.ccd.common.interpreter.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;

/**
 * Writes the errors and warnings of a job's script, one a line as "[key] message", to the
 * writers of the script context (err, wrn, err_lines), and counts them in its ScriptStats. A
 * null writer or stats is skipped.
 */
public class ScriptLog {

    public static void writeError(ScriptStats stats, Writer err, String sKey, String sMessage)
            throws AustinException {
        if (null != stats) {
            stats.incrErrorCnt();
        }
        write(err, "[" + sKey + "] " + sMessage);
    }

    public static void writeWarning(ScriptStats stats, Writer wrn, String sKey, String sMessage)
            throws AustinException {
        if (null != stats) {
            stats.incrWarningCnt();
        }
        write(wrn, "[" + sKey + "] " + sMessage);
    }

    /**
     * Writes the input line an error came from, so the failed lines can be fed in again.
     */
    public static void writeErrorLine(ScriptStats stats, Writer errLines, String sLine)
            throws AustinException {
        if (null != sLine) {
            write(errLines, sLine);
        }
    }

    /**
     * Gives the context writers for err, wrn and err_lines that collect the text in memory,
     * where it has none yet.
     */
    public static void addErrAndWrn(AustinContext ctx, HashMap hmContext) {
        String[] asNames = { ScriptContextEnum.ERR_ENUM.db, ScriptContextEnum.WRN_ENUM.db,
                ScriptContextEnum.ERR_LINES_ENUM.db };
        for (int i = 0; i < asNames.length; i++) {
            if (null == hmContext.get(asNames[i])) {
                hmContext.put(asNames[i], new PrintWriter(new StringWriter()));
            }
        }
    }

    protected static void write(Writer out, String s) throws AustinException {
        if (null == out) {
            return;
        }
        try {
            out.write(s + "\n");
            out.flush();
        }
        catch (IOException e) {
            throw new AustinException("Could not write to the script log: " + e.getMessage(), e);
        }
    }
}
