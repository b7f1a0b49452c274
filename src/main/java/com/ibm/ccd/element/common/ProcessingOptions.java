package com.ibm.ccd.element.common;

import java.util.ArrayList;

/**
 * The steps a container applies to its entries when they are built, validated and saved (scripts
 * run, checks made); a set that does not change: remove gives a new one.
 */
public class ProcessingOptions {

    private static final ArrayList m_alNames = new ArrayList();

    public static final ProcessingOptions ENTRY_BUILD_SCRIPT = option("ENTRY_BUILD_SCRIPT");

    public static final ProcessingOptions PRE_SCRIPT = option("PRE_SCRIPT");

    public static final ProcessingOptions POST_SAVE_SCRIPT = option("POST_SAVE_SCRIPT");

    /**
     * Attributes present as often as their minimum occurrence asks.
     */
    public static final ProcessingOptions REQUIRED_VALIDATION = option("REQUIRED_VALIDATION");

    /**
     * Values that convert to their type, fit their length, pattern and possible values.
     */
    public static final ProcessingOptions VALUE_VALIDATION = option("VALUE_VALIDATION");

    public static final ProcessingOptions VALIDATION_RULES = option("VALIDATION_RULES");

    public static final ProcessingOptions UNIQUE_VALIDATION = option("UNIQUE_VALIDATION");

    public static final ProcessingOptions COL_AREA_LOCKS_VALIDATION = option("COL_AREA_LOCKS_VALIDATION");

    public static final ProcessingOptions ALL = new ProcessingOptions((1L << m_alNames.size()) - 1);

    protected final long m_lBits;

    protected ProcessingOptions(long lBits) {
        m_lBits = lBits;
    }

    private static ProcessingOptions option(String sName) {
        m_alNames.add(sName);
        return new ProcessingOptions(1L << (m_alNames.size() - 1));
    }

    /**
     * The option of the name (as the constants are named), or null.
     */
    public static ProcessingOptions getOptionForStr(String sName) {
        int n = m_alNames.indexOf((null == sName) ? null : sName.trim().toUpperCase());
        return (n < 0) ? null : new ProcessingOptions(1L << n);
    }

    public boolean hasOptions(ProcessingOptions opts) {
        return (m_lBits & opts.m_lBits) == opts.m_lBits;
    }

    public ProcessingOptions remove(ProcessingOptions opts) {
        return new ProcessingOptions(m_lBits & ~opts.m_lBits);
    }


    public boolean equals(Object o) {
        return (o instanceof ProcessingOptions) && (((ProcessingOptions) o).m_lBits == m_lBits);
    }

    public int hashCode() {
        return (int) m_lBits;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < m_alNames.size(); i++) {
            if ((m_lBits & (1L << i)) != 0) {
                sb.append((sb.length() > 0) ? "," : "").append(m_alNames.get(i));
            }
        }
        return sb.toString();
    }
}
