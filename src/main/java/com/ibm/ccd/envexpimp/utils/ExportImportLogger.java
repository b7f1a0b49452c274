package com.ibm.ccd.envexpimp.utils;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.IProgress;

/**
 * The log of an environment export or import, kept as the context's schedule debug log (which
 * exportEnv and importEnv give back), with the progress of the current object type.
 */
public class ExportImportLogger {

    protected static Logger logger = Logger.getLogger(ExportImportLogger.class.getName());

    protected IProgress m_progress;

    protected int m_nErrors = 0;

    /**
     * progress may be null.
     */
    public ExportImportLogger(IProgress progress) {
        m_progress = progress;
    }

    public void logInfo(AustinContext ctx, String sMessage) {
        log(ctx, "INFO    " + sMessage);
    }

    /**
     * An object done: the nCurrent-th of nTotal of its type.
     */
    public void logMessage(AustinContext ctx, String sMessage, int nCurrent, int nTotal) {
        log(ctx, "        (" + nCurrent + "/" + nTotal + ") " + sMessage);
        if (null != m_progress && nTotal > 0) {
            m_progress.setPercentCompleted(100 * nCurrent / nTotal);
        }
    }

    public void logError(AustinContext ctx, String sMessage) {
        m_nErrors++;
        log(ctx, "ERROR   " + sMessage);
    }

    public void logStartAction(AustinContext ctx, String sAction) {
        log(ctx, "START   " + sAction);
    }

    public void logSuccessEndAction(AustinContext ctx, String sAction) {
        log(ctx, "END     " + sAction);
    }

    public void logFailedEndAction(AustinContext ctx, String sAction) {
        m_nErrors++;
        log(ctx, "FAILED  " + sAction);
    }

    public int getErrorCount() {
        return m_nErrors;
    }

    protected void log(AustinContext ctx, String sLine) {
        ctx.getPerfLog().getSchedulePerfLog().logDebug(sLine);
        logger.debug(sLine);
    }
}
