package com.ibm.ccd.connectivity.ariba;

import com.ibm.ccd.common.util.Configuration;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Values of cXML documents (the commerce XML a procurement network exchanges).
 */
public class CxmlUtils {

    protected static final SecureRandom m_random = new SecureRandom();

    /**
     * A new payloadID: time.process.random@host, the host being this server's (web_host).
     */
    public static String newPayloadId() {
        return System.currentTimeMillis() + "." + ProcessHandle.current().pid() + "."
                + Math.abs(m_random.nextLong()) + "@" + Configuration.getValue("web_host", "localhost");
    }

    /**
     * The time now as a cXML timestamp, e.g. 2004-08-15T08:36:21-07:00.
     */
    public static String Now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date());
    }
}
