package com.ibm.ccd.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * A writer to a temporary file in the given charset; the path and charset stay known, so what
 * was written can be read back, copied or stored.
 */
public class TmpFileWriter extends OutputStreamWriter {

    protected final File m_file;

    protected final String m_sEncoding;

    public TmpFileWriter(File file, String sEncoding) throws IOException {
        super(new FileOutputStream(file), sEncoding);
        m_file = file;
        m_sEncoding = sEncoding;
    }

    public String getPath() {
        return m_file.getAbsolutePath();
    }

    public String getEncoding() {
        return m_sEncoding;
    }

    public File getFile() {
        return m_file;
    }

    public String toString() {
        return getPath();
    }
}
