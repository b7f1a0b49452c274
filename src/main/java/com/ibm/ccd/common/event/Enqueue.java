package com.ibm.ccd.common.event;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.common.GenericAlertHandler;

/**
 * Puts events on the company's event queue, where its users see them: the queue is the
 * company's alerts.
 */
public class Enqueue {

    public static final String FTP_FILE_MOVED = "FTP_FILE_MOVED";

    /**
     * A file fetched by FTP has reached the feed's files; the message says which.
     */
    public static int enQueueFtpFileMoved(AustinContext ctx, String sMessage, String sCompanyId, String sFeedId,
            String sFileName) throws AustinException {
        return GenericAlertHandler.logActionable(ctx, FTP_FILE_MOVED, "feed " + sFeedId + " of company " + sCompanyId
                + ": " + sFileName, sMessage, null, "NEW");
    }
}
