package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

/**
 * A multipart form request (multipart/form-data) read at once: its fields, and its files saved
 * into a directory (relative to TOP when not absolute). The servlet must accept multipart
 * requests (a multipart configuration).
 */
public class MultipartRequest {

    protected HttpServletRequest m_request;

    /**
     * Field name to {display name, saved file}.
     */
    protected LinkedHashMap m_hmFiles = new LinkedHashMap();

    /**
     * Saves the request's files into the directory, each under the MD5 name of its display name
     * (FileUtils.getNameOfUploadedFileOnServerByMD5), made unique in the directory when
     * bUniqueNames.
     */
    public MultipartRequest(HttpServletRequest request, AustinContext ctx, String sDir, boolean bUniqueNames)
            throws AustinException, IOException {
        m_request = request;
        File fDir = new File(StringUtils.checkString(sDir, "tmp"));
        if (!fDir.isAbsolute()) {
            fDir = new File(System.getProperty("TOP", System.getProperty("user.dir")), fDir.getPath());
        }
        fDir.mkdirs();
        try {
            for (Part part : request.getParts()) {
                String sDisplayName = part.getSubmittedFileName();
                if (null == sDisplayName || sDisplayName.length() == 0) {
                    continue;
                }
                String sName = FileUtils.getNameOfUploadedFileOnServerByMD5(sDisplayName);
                File f = bUniqueNames ? File.createTempFile(sName + "_", "", fDir) : new File(fDir, sName);
                InputStream in = part.getInputStream();
                try {
                    Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                finally {
                    in.close();
                }
                m_hmFiles.put(part.getName(), new Object[] { sDisplayName, f });
            }
        }
        catch (ServletException e) {
            throw new AustinException("Not a multipart request: " + e.getMessage(), e);
        }
        if (m_hmFiles.isEmpty()) {
            throw new AustinException("The request holds no file");
        }
    }

    /**
     * The names of the fields holding files, in the request's order.
     */
    public Enumeration getFileNames() {
        return Collections.enumeration(m_hmFiles.keySet());
    }

    /**
     * The name the file had where it was sent from.
     */
    public String getDisplayFileName(String sName) {
        Object[] ao = (Object[]) m_hmFiles.get(sName);
        return (null == ao) ? null : (String) ao[0];
    }

    public File getFile(String sName) {
        Object[] ao = (Object[]) m_hmFiles.get(sName);
        return (null == ao) ? null : (File) ao[1];
    }

    public String getParameter(String sName) {
        return m_request.getParameter(sName);
    }
}
