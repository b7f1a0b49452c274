package com.ibm.ccd.common.util;

import com.ibm.ccd.common.error.AustinException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * A writer onto a new file of the temporary directory, in a given encoding; the file stays until
 * its owner deletes it.
 */
public class TmpFileWriter extends PrintWriter {

    protected String m_sPath;

    protected String m_sEncoding;

    protected TmpFileWriter(File f, String sEncoding) throws IOException {
        super(new OutputStreamWriter(new FileOutputStream(f), sEncoding));
        m_sPath = f.getPath();
        m_sEncoding = sEncoding;
    }

    /**
     * A writer onto a new temporary file whose name begins with sName (made safe for a file name).
     */
    public static TmpFileWriter newTmpFileWriter(String sName, String sEncoding) throws AustinException {
        String sPrefix = ("" + sName).replaceAll("[^A-Za-z0-9._-]", "_") + "___";
        File f = null;
        try {
            f = File.createTempFile(sPrefix, ".tmp", new File(FileUtils.getTmpDir()));
            return new TmpFileWriter(f, (null == sEncoding) ? Const.CHARSET_VALUE : sEncoding);
        }
        catch (IOException e) {
            if (null != f) {
                f.delete();
            }
            throw new AustinException("Could not make a temporary file for [" + sName + "] in ["
                    + sEncoding + "]", e);
        }
    }

    /**
     * The path of the file on this machine.
     */
    public String getPath() {
        return m_sPath;
    }

    public String getEncoding() {
        return m_sEncoding;
    }
}
