package com.ibm.ccd.common.util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * A writer of a local file in a charset (the file is made anew).
 */
public class AustinWriter extends OutputStreamWriter {

    public AustinWriter(String sPath, String sCharset) throws FileNotFoundException, UnsupportedEncodingException {
        super(new FileOutputStream(sPath), sCharset);
    }
}
