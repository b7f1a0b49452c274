package com.ibm.ccd.common.util;

import java.util.HashMap;

/**
 * Helpers of the command-line starts.
 */
public class TestUtils {

    /**
     * Reads arguments of the form -name=value (or --name=value) into a map of name to value; an
     * argument without '=' maps its name to "true".
     */
    public static HashMap parseInputParameters(String[] argv) {
        HashMap hm = new HashMap();
        for (int i = 0; i < argv.length; i++) {
            String s = argv[i];
            while (s.startsWith("-")) {
                s = s.substring(1);
            }
            int n = s.indexOf('=');
            if (n < 0) {
                hm.put(s, "true");
            }
            else {
                hm.put(s.substring(0, n), s.substring(n + 1));
            }
        }
        return hm;
    }
}
