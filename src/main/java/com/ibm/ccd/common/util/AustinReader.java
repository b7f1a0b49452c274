package com.ibm.ccd.common.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * A reader of a file, by lines, in the server's charset (Const.CHARSET_VALUE) or a charset given.
 */
public class AustinReader extends BufferedReader {

    public AustinReader(String sPath) throws FileNotFoundException, UnsupportedEncodingException {
        this(sPath, Const.CHARSET_VALUE);
    }

    public AustinReader(String sPath, String sCharset) throws FileNotFoundException,
            UnsupportedEncodingException {
        super(new InputStreamReader(new FileInputStream(sPath), sCharset));
    }
}
