package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

/**
 * A posted multipart form (its servlet must accept multipart content): its files, saved under a
 * directory (null or empty: the system's temporary directory), and its other fields.
 */
public class MultipartRequest {

    protected HashMap m_hmParameters = new HashMap();

    /** field name -> File */
    protected LinkedHashMap m_hmFiles = new LinkedHashMap();

    /** field name -> the file's name as the browser gave it */
    protected HashMap m_hmDisplayNames = new HashMap();

    /**
     * Reads the form, saving each file under the directory (made if missing); with bUniqueNames a
     * file gets a new name there, else the name the browser gave it.
     *
     * @throws AustinException when the request is not a multipart form or has no file
     */
    public MultipartRequest(HttpServletRequest request, AustinContext ctx, String sDir, boolean bUniqueNames)
            throws AustinException, IOException {
        File dir = new File((null == sDir || sDir.length() == 0) ? System.getProperty("java.io.tmpdir") : sDir);
        dir.mkdirs();
        try {
            for (Iterator it = request.getParts().iterator(); it.hasNext();) {
                Part part = (Part) it.next();
                String sFileName = part.getSubmittedFileName();
                if (null == sFileName) {
                    m_hmParameters.put(part.getName(), new String(part.getInputStream().readAllBytes(), "UTF-8"));
                    continue;
                }
                if (sFileName.length() == 0) {
                    continue;
                }
                String sBaseName = new File(sFileName.replace('\\', '/')).getName();
                File f = bUniqueNames ? File.createTempFile("upload", "_" + sBaseName, dir) : new File(dir, sBaseName);
                InputStream in = part.getInputStream();
                try {
                    Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                finally {
                    in.close();
                }
                m_hmFiles.put(part.getName(), f);
                m_hmDisplayNames.put(part.getName(), sFileName);
            }
        }
        catch (ServletException e) {
            throw new AustinException("The request is not a multipart form", e);
        }
        catch (IllegalStateException e) {
            throw new AustinException("The request is not a multipart form", e);
        }
        if (m_hmFiles.isEmpty()) {
            throw new AustinException(ctx.getMessage(ResourceList.FILE_INFO_UPLOAD_FAILED) + ": the form holds no file");
        }
    }

    /**
     * The names of the fields that held files.
     */
    public Enumeration getFileNames() {
        return Collections.enumeration(m_hmFiles.keySet());
    }

    public File getFile(String sName) {
        return (File) m_hmFiles.get(sName);
    }

    public String getDisplayFileName(String sName) {
        return (String) m_hmDisplayNames.get(sName);
    }

    public String getParameter(String sName) {
        return (String) m_hmParameters.get(sName);
    }
}
