package com.ibm.ccd.common.appsvr.current.context;

import com.ibm.ccd.common.util.Configuration;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * A request to the server's pages: parameters sent without a charset are read in the server's
 * (the setting charset_value).
 */
public class FuzaoRequest extends HttpServletRequestWrapper {

    public FuzaoRequest(HttpServletRequest req) {
        super(req);
        if (null == req.getCharacterEncoding()) {
            try {
                req.setCharacterEncoding(Configuration.getValue("charset_value", "UTF-8"));
            }
            catch (UnsupportedEncodingException e) {
                throw new IllegalStateException("Unknown charset_value: " + e.getMessage());
            }
        }
    }
}
