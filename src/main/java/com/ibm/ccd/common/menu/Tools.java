package com.ibm.ccd.common.menu;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.docstore.common.DocStoreMgr;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Addresses of the pages of the web start.
 */
public class Tools {

    /**
     * The port the web start of this process serves (AppServer), or null when none runs: the
     * addresses then name web_port.
     */
    public static String m_sServedPort = null;

    /**
     * The address of the page (a ResourceList PAGE_OBJ_ key, whose message is the page's file) on
     * web_host and the port the web start serves.
     */
    public static String getURL(AustinContext ctx, int nPageKey) {
        return getBaseURL() + "/" + ctx.getMessage(nPageKey).toString();
    }

    /**
     * The address under which the web start serves the document of the company's document store
     * at the path (/docstore?path=PATH, the path written as the store keeps it), whether or not
     * it exists yet.
     * 
     * @throws AustinException for a null or empty path
     */
    public static String getDocURL(AustinContext ctx, String sDocPath) throws UnsupportedEncodingException {
        return getBaseURL() + "/docstore?path=" + URLEncoder.encode(DocStoreMgr.normalizePath(sDocPath), "UTF-8");
    }

    /**
     * The address under which the web start serves the file of the company's catalog files that
     * was uploaded under the name (FileDownloader, /download?file_name=NAME).
     */
    public static String getDownloadURL(AustinContext ctx, String sFileName) throws UnsupportedEncodingException {
        return getBaseURL() + "/download?file_name=" + URLEncoder.encode(sFileName, "UTF-8");
    }

    /**
     * http://web_host and the port the web start serves.
     */
    public static String getBaseURL() {
        return "http://" + Configuration.getValue("web_host", "localhost") + ":"
                + ((null != m_sServedPort) ? m_sServedPort : Configuration.getValue("web_port", "7507"));
    }
}
