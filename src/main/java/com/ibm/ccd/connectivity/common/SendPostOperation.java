package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Posts text to a URL over HTTP and reads the answer.
 */
public class SendPostOperation {

    /**
     * Posts the content (UTF-8) with the content type (text/plain when null) and gives back the
     * response body, read in the charset the response names (UTF-8 when none). The setting
     * http_timeout_seconds bounds the wait.
     *
     * @throws AustinException for an empty URL, a failed connection, or a status other than 2xx
     *             (the message holds the status and the body of the answer)
     */
    public static String sendPostString(AustinContext ctx, String sUrl, String sContentType, String sContent)
            throws AustinException {
        if (StringUtils.isEmpty(sUrl)) {
            throw new AustinException("sendHttpString needs a URL");
        }
        int nTimeout = 1000 * StringUtils.checkInt(Configuration.getValue("http_timeout_seconds"), 30);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(sUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(nTimeout);
            conn.setReadTimeout(nTimeout);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", StringUtils.checkString(sContentType, "text/plain; charset=UTF-8"));
            OutputStream out = conn.getOutputStream();
            out.write(StringUtils.checkString(sContent, "").getBytes(StandardCharsets.UTF_8));
            out.close();
            int nStatus = conn.getResponseCode();
            InputStream in = (nStatus < 400) ? conn.getInputStream() : conn.getErrorStream();
            String sBody = (null == in) ? "" : new String(in.readAllBytes(), charset(conn.getContentType()));
            if (nStatus / 100 != 2) {
                throw new AustinException("HTTP " + nStatus + " from " + sUrl + ": " + sBody);
            }
            return sBody;
        }
        catch (java.io.IOException e) {
            throw new AustinException("Could not post to " + sUrl + ": " + e, e);
        }
        finally {
            if (null != conn) {
                conn.disconnect();
            }
        }
    }

    protected static Charset charset(String sContentType) {
        int n = StringUtils.checkString(sContentType, "").toLowerCase().indexOf("charset=");
        try {
            if (n < 0) {
                return StandardCharsets.UTF_8;
            }
            String sName = sContentType.substring(n + 8).split(";")[0].trim();
            if (sName.length() > 1 && sName.startsWith("\"") && sName.endsWith("\"")) {
                sName = sName.substring(1, sName.length() - 1).trim();
            }
            return Charset.forName(sName);
        }
        catch (IllegalArgumentException e) {
            return StandardCharsets.UTF_8;
        }
    }
}
