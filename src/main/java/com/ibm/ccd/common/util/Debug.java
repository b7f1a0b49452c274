/*
 * Writes a labelled value to the class's logger at debug level.
 */
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.logger.Logger;

/**
 * Traces values at the debug level.
 */
public class Debug {

    private static Logger logger = Logger.getLogger(Debug.class.getName());

    public static void print(String sLabel, Object oValue) {
        // The string and oValue's toString are built only when debug is on.
        if (logger.isDebugEnabled()) {
            logger.debug(sLabel + ": " + oValue);
        }
    }
}
