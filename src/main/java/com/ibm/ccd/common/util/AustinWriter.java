package com.ibm.ccd.common.util;

import com.ibm.ccd.common.error.AustinException;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * A writer of a local file in a charset (the file is made anew); flushing and closing fail with
 * an AustinException.
 */
public class AustinWriter extends OutputStreamWriter {

    protected String m_sPath;

    public AustinWriter(String sPath, String sCharset) throws FileNotFoundException, UnsupportedEncodingException {
        super(open(sPath, sCharset), sCharset);
        m_sPath = sPath;
    }

    /**
     * The file's stream, opened only once the charset is known (an unknown one opens nothing).
     */
    private static FileOutputStream open(String sPath, String sCharset) throws FileNotFoundException,
            UnsupportedEncodingException {
        "".getBytes(sCharset);
        return new FileOutputStream(sPath);
    }

    public void flush() {
        try {
            super.flush();
        }
        catch (IOException e) {
            throw new AustinException("Could not write " + m_sPath, e);
        }
    }

    public void close() {
        try {
            super.close();
        }
        catch (IOException e) {
            throw new AustinException("Could not write " + m_sPath, e);
        }
    }
}
