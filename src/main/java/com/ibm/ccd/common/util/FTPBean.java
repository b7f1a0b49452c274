package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * An FTP client of one server (passive mode, through the JDK's ftp: URLs): fetches a file into
 * the document store and tells what happened in getMessage().
 */
public class FTPBean {

    protected int m_nCompanyId;

    protected String m_sAddress;

    protected int m_nPort;

    protected String m_sMessage = "";

    /**
     * The server at the address and port (21 when empty).
     */
    public FTPBean(int nCompanyId, String sAddress, String sPort) {
        m_nCompanyId = nCompanyId;
        m_sAddress = sAddress;
        m_nPort = StringUtils.checkInt(sPort, 21);
    }

    /**
     * Fetches the file of the remote directory into the document at sDocStorePath, in the mode
     * given (BINARY, or ASCII for text with the server's line ends); false, with the reason in
     * getMessage(), when it fails.
     */
    public boolean getFile(AustinContext ctx, String sUsername, String sPassword, String sMode, String sRemoteDir,
            String sRemoteFileName, String sDocStorePath) throws AustinException {
        if (StringUtils.isEmpty(m_sAddress) || StringUtils.isEmpty(sRemoteFileName)) {
            m_sMessage = "No FTP server or file name given";
            return false;
        }
        String sDir = StringUtils.checkString(sRemoteDir, "").replaceAll("^/+|/+$", "");
        String sWhere = "ftp://" + m_sAddress + ":" + m_nPort + "/" + (sDir.length() > 0 ? sDir + "/" : "")
                + sRemoteFileName;
        try {
            URL url = new URL("ftp://" + encode(StringUtils.checkString(sUsername, "anonymous")) + ":"
                    + encode(StringUtils.checkString(sPassword, "")) + "@" + m_sAddress + ":" + m_nPort + "/"
                    + (sDir.length() > 0 ? sDir + "/" : "") + encode(sRemoteFileName) + ";type="
                    + ("ASCII".equalsIgnoreCase(sMode) ? "a" : "i"));
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(1000 * StringUtils.checkInt(Configuration.getValue("http_timeout_seconds"), 30));
            InputStream in = conn.getInputStream();
            byte[] ab;
            try {
                ab = in.readAllBytes();
            }
            finally {
                in.close();
            }
            ctx.getDocStoreMgr().store(sDocStorePath, ab, 0);
            m_sMessage = "Retrieved " + sWhere + " (" + ab.length + " bytes) into " + sDocStorePath;
            return true;
        }
        catch (IOException e) {
            m_sMessage = "Could not retrieve " + sWhere + ": " + e;
            return false;
        }
    }

    public String getMessage() {
        return m_sMessage;
    }

    protected static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
