package com.ibm.ccd.content.impexp;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;

import java.io.IOException;
import java.io.Reader;

/**
 * Loads a spec written as XML (SpecBridge's form) into the database. What went wrong with the
 * last load of the thread is kept as its error message rather than thrown.
 */
public class DatabaseUploader {

    protected static Logger logger = Logger.getLogger(DatabaseUploader.class.getName());

    protected static ThreadLocal s_errorMessage = new ThreadLocal();

    protected static boolean s_bLogErrors = true;

    /**
     * Whether load errors also go to the server log.
     */
    public static void logErrors(boolean bLogErrors) {
        s_bLogErrors = bLogErrors;
    }

    /**
     * What went wrong with the thread's last load; null when it went well.
     */
    public static String getErrorMessage() {
        return (String) s_errorMessage.get();
    }

    /**
     * Loads the spec of the XML at the path (a file of this machine when bLocalFile, else a
     * document) in the charset (null: the server's): checks it only when bCheckOnly, replaces a
     * stored spec of its name when bReplaceExisting (else leaves that as it is).
     */
    public static void toDB(AustinContext ctx, String sPath, boolean bCheckOnly, String sCharset, boolean bLocalFile,
            boolean bReplaceExisting) {
        s_errorMessage.set(null);
        try {
            Reader in = bLocalFile ? new AustinReader(sPath, StringUtils.checkString(sCharset, Const.CHARSET_VALUE))
                    : ctx.getDocStoreMgr().get(sPath).getContentReader();
            try {
                AustinNode anRoot = new AustinNode(XMLUtils.read(in, false).getDocumentElement());
                new SpecBridge(ctx, anRoot, !bReplaceExisting, bCheckOnly).toDB();
            }
            finally {
                in.close();
            }
        }
        catch (IOException e) {
            fail(sPath, "cannot be read: " + e.getMessage(), e);
        }
        catch (AustinException e) {
            fail(sPath, e.getMessage(), e);
        }
    }

    protected static void fail(String sPath, String sMessage, Exception e) {
        s_errorMessage.set(sMessage);
        if (s_bLogErrors) {
            logger.error("Could not load the spec of " + sPath, e);
        }
    }
}
