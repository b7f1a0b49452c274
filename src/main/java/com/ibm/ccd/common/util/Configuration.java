package com.ibm.ccd.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The server's settings: com/ibm/ccd/common/common.properties from the class path, overridden
 * entry by entry by the file common.properties in the directory named by the system property
 * TRIGO_ETC_DIR. Both are read once, on first use.
 */
public class Configuration {

    public static final String FILE_NAME = "common.properties";

    private static Properties m_props = null;

    private static synchronized Properties getProperties() {
        if (null == m_props) {
            Properties props = new Properties();
            try {
                InputStream in = Configuration.class.getResourceAsStream("/com/ibm/ccd/common/"
                        + FILE_NAME);
                if (null != in) {
                    try {
                        props.load(in);
                    }
                    finally {
                        in.close();
                    }
                }
                String sEtcDir = System.getProperty("TRIGO_ETC_DIR");
                File f = (null != sEtcDir) ? new File(sEtcDir, FILE_NAME) : null;
                if ((null != f) && f.isFile()) {
                    in = new FileInputStream(f);
                    try {
                        props.load(in);
                    }
                    finally {
                        in.close();
                    }
                }
            }
            catch (IOException e) {
                throw new IllegalStateException("The settings could not be read: " + e);
            }
            m_props = props;
        }
        return m_props;
    }

    /**
     * The value of the setting, or null when it is not set.
     */
    public static String getValue(String sName) {
        return getProperties().getProperty(sName);
    }

    public static String getValue(String sName, String sDefault) {
        return getProperties().getProperty(sName, sDefault);
    }
}
