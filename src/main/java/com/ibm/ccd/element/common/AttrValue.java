package com.ibm.ccd.element.common;

import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.DbTypeEnum;
import com.ibm.ccd.common.enum_.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgItaItemAttributes;
import com.ibm.ccd.common.util.DBConst;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The value of one attribute occurrence, typed after its node: a String (text, flag, lookup key,
 * file path ...), a Double (number, currency), an Integer (integer, sequence, relationship: the
 * related item's id) or a Date. A text that does not convert to the type is either refused or kept
 * as it is, marked as a failed conversion.
 */
public class AttrValue {

    /**
     * The date forms a text is read in, the first being the one dates are written in.
     */
    public static final String[] DATE_FORMATS = { "yyyy-MM-dd HH:mm:ss", "EEE MMM dd HH:mm:ss zzz yyyy",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "MM/dd/yyyy HH:mm:ss",
            "MM/dd/yyyy HH:mm", "MM/dd/yyyy" };

    protected BasicTypeEnum m_type;

    protected Object m_oValue = null;

    protected boolean m_bConversionFailed = false;

    /**
     * Set when a null text was given on purpose, to clear a value.
     */
    protected boolean m_bReallyNull = false;

    protected Date m_modTime = null;

    protected int m_nModUserId = -1;

    public AttrValue(String sValue) {
        this(sValue, BasicTypeEnum.STRING_ENUM, true);
    }

    public AttrValue(String sValue, BasicTypeEnum type) {
        this(sValue, type, true);
    }

    /**
     * The value of the text for the type; with bFailIfInvalid a text that does not convert fails,
     * otherwise it is kept as a failed conversion.
     */
    public AttrValue(String sValue, BasicTypeEnum type, boolean bFailIfInvalid) {
        m_type = (null == type) ? BasicTypeEnum.STRING_ENUM : type;
        if ((null == sValue) || (sValue.length() == 0)) {
            m_bReallyNull = true;
            return;
        }
        try {
            m_oValue = convert(sValue, m_type);
        }
        catch (RuntimeException e) {
            if (bFailIfInvalid) {
                throw new AustinException("Invalid value [" + sValue + "] for an attribute of type "
                        + m_type.db);
            }
            m_oValue = sValue;
            m_bConversionFailed = true;
        }
    }

    public AttrValue(Date date) {
        m_type = BasicTypeEnum.DATE_ENUM;
        m_oValue = date;
    }

    /**
     * The value a stored attribute row holds for a node of the type.
     */
    public AttrValue(BasicTypeEnum type, GenCtgItaItemAttributes row) {
        m_type = (null == type) ? BasicTypeEnum.STRING_ENUM : type;
        DbTypeEnum db = getDbTypeFor(m_type);
        if (db == DbTypeEnum.DATE_ENUM) {
            m_oValue = row.getValueDate();
        }
        else if ((db == DbTypeEnum.NUMBER_ENUM) && (null != row.getValueNumeric())) {
            m_oValue = new Double(row.getValueNumeric().doubleValue());
        }
        else if ((db == DbTypeEnum.INTEGER_ENUM) && (null != row.getValueNumeric())) {
            m_oValue = new Integer(row.getValueNumeric().intValue());
        }
        else if ((db == DbTypeEnum.VARCHAR2_ENUM) || (null != row.getValueString())) {
            m_oValue = row.getValueString();
            m_bConversionFailed = (db != DbTypeEnum.VARCHAR2_ENUM);
        }
        m_modTime = row.getModified();
        m_nModUserId = row.getModifiedBy();
    }

    private static Object convert(String s, BasicTypeEnum type) {
        DbTypeEnum db = getDbTypeFor(type);
        String sTrim = s.trim();
        if (db == DbTypeEnum.NUMBER_ENUM) {
            return new Double(new BigDecimal(sTrim).doubleValue());
        }
        if (db == DbTypeEnum.INTEGER_ENUM) {
            return new Integer(new BigDecimal(sTrim).intValueExact());
        }
        if (db == DbTypeEnum.DATE_ENUM) {
            Date date = parseDate(sTrim);
            if (null == date) {
                throw new IllegalArgumentException(s);
            }
            return date;
        }
        if (type == BasicTypeEnum.FLAG_ENUM) {
            if ("true".equalsIgnoreCase(sTrim) || "false".equalsIgnoreCase(sTrim)) {
                return sTrim.toLowerCase();
            }
            throw new IllegalArgumentException(s);
        }
        return s;
    }

    /**
     * The date of a text in one of DATE_FORMATS, or null.
     */
    public static Date parseDate(String s) {
        for (int i = 0; i < DATE_FORMATS.length; i++) {
            SimpleDateFormat df = new SimpleDateFormat(DATE_FORMATS[i], Locale.US);
            df.setLenient(false);
            try {
                return df.parse(s);
            }
            catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    /**
     * An empty value of the type.
     */
    public static AttrValue getAttrValue(BasicTypeEnum type) {
        return getAttrValue(type, true);
    }

    public static AttrValue getAttrValue(BasicTypeEnum type, boolean bFailIfInvalid) {
        AttrValue v = new AttrValue(null, type, bFailIfInvalid);
        v.m_bReallyNull = false;
        return v;
    }

    /**
     * The kind of column a value of the type is stored in; INVALID_TYPE for types that hold no
     * value of their own (period) and for null.
     */
    public static DbTypeEnum getDbTypeFor(BasicTypeEnum type) {
        if ((null == type) || (type == BasicTypeEnum.PERIOD_ENUM)) {
            return DbTypeEnum.INVALID_TYPE_ENUM;
        }
        if ((type == BasicTypeEnum.NUMBER_ENUM) || (type == BasicTypeEnum.CURRENCY_ENUM)
                || (type == BasicTypeEnum.NUMBER_ENUMERATION_ENUM)) {
            return DbTypeEnum.NUMBER_ENUM;
        }
        if ((type == BasicTypeEnum.INTEGER_ENUM) || (type == BasicTypeEnum.SEQUENCE_ENUM)
                || (type == BasicTypeEnum.RELATIONSHIP_ENUM)) {
            return DbTypeEnum.INTEGER_ENUM;
        }
        if (type == BasicTypeEnum.DATE_ENUM) {
            return DbTypeEnum.DATE_ENUM;
        }
        return DbTypeEnum.VARCHAR2_ENUM;
    }

    /**
     * The item attribute column of the kind ("ita_value_string" ...).
     */
    public static String getColumnNameForType(DbTypeEnum db) {
        return getColumnNameForType(SessionBeanEnum.CTG_ENUM, db, false);
    }

    /**
     * The attribute column of the kind for item (CTG, COLLABORATION_AREA: ita_) or category
     * (CATTREE: cab_) attributes, wrapped in UPPER() when bUpper.
     */
    public static String getColumnNameForType(SessionBeanEnum containerType, DbTypeEnum db, boolean bUpper) {
        String sPrefix = (containerType == SessionBeanEnum.CATTREE_ENUM) ? "cab" : "ita";
        if (db == DbTypeEnum.DATE_ENUM) {
            return sPrefix + "_value_date";
        }
        if ((db == DbTypeEnum.NUMBER_ENUM) || (db == DbTypeEnum.INTEGER_ENUM)) {
            return sPrefix + "_value_numeric";
        }
        return bUpper ? "UPPER(" + sPrefix + "_value_string)" : sPrefix + "_value_string";
    }

    /**
     * The SQL literal that stands for a missing value of the kind when values are sorted (it sorts
     * first).
     */
    public static String getDbNullValueForType(DbTypeEnum db) {
        if (db == DbTypeEnum.DATE_ENUM) {
            return "TIMESTAMP '0001-01-01 00:00:00'";
        }
        if ((db == DbTypeEnum.NUMBER_ENUM) || (db == DbTypeEnum.INTEGER_ENUM)) {
            return "-1.0E100";
        }
        return "' '";
    }

    /**
     * The SQL literal of a text for a column of the kind: the text as DBConst.getTextExprStr writes
     * it, a number, or a timestamp; NULL when the text is not a value of the kind.
     */
    public static String stringToColumnExact(DbTypeEnum db, String s) {
        if (null == s) {
            return "NULL";
        }
        if ((db == DbTypeEnum.NUMBER_ENUM) || (db == DbTypeEnum.INTEGER_ENUM)) {
            try {
                return new BigDecimal(s.trim()).toPlainString();
            }
            catch (NumberFormatException e) {
                return "NULL";
            }
        }
        if (db == DbTypeEnum.DATE_ENUM) {
            Date date = parseDate(s.trim());
            return (null == date) ? "NULL" : "TIMESTAMP '"
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date) + "'";
        }
        return DBConst.getTextExprStr(s);
    }

    public BasicTypeEnum getBasicType() {
        return m_type;
    }

    /**
     * The value: String, Double, Integer or Date (the text given when its conversion failed); null
     * when empty.
     */
    public Object getValue() {
        return m_oValue;
    }

    public boolean isNull() {
        return null == m_oValue;
    }

    public boolean isReallyNullHackSet() {
        return m_bReallyNull;
    }

    public boolean didTypeConversionFail() {
        return m_bConversionFailed;
    }

    /**
     * The value as text; "" when empty.
     */
    public String getValueString() {
        return toString();
    }

    /**
     * The value as text (numbers without a needless ".0", dates as yyyy-MM-dd HH:mm:ss); null when
     * empty.
     */
    public String getSimpleValueString() {
        if (null == m_oValue) {
            return null;
        }
        if (m_oValue instanceof Double) {
            double d = ((Double) m_oValue).doubleValue();
            return (Double.isNaN(d) || Double.isInfinite(d)) ? m_oValue.toString()
                    : BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
        }
        if (m_oValue instanceof Date) {
            return new SimpleDateFormat(DATE_FORMATS[0]).format((Date) m_oValue);
        }
        return m_oValue.toString();
    }

    public double getValueDouble() {
        return (m_oValue instanceof Number) ? ((Number) m_oValue).doubleValue() : Double.MIN_VALUE;
    }

    public long getValueLong() {
        return (m_oValue instanceof Number) ? ((Number) m_oValue).longValue() : 0L;
    }

    public Date getValueDate() {
        return (m_oValue instanceof Date) ? (Date) m_oValue : null;
    }

    /**
     * When the stored value was last written, and by which user (null and -1 for a value not yet
     * saved).
     */
    public Date getModTime() {
        return m_modTime;
    }

    public int getModUserId() {
        return m_nModUserId;
    }

    void setModInfo(Date modTime, int nModUserId) {
        m_modTime = modTime;
        m_nModUserId = nModUserId;
    }

    /**
     * The text of the value (numbers without a needless ".0", dates as yyyy-MM-dd HH:mm:ss); ""
     * when empty.
     */
    public String toString() {
        String s = getSimpleValueString();
        return (null == s) ? "" : s;
    }

    public boolean equals(Object o) {
        if (!(o instanceof AttrValue)) {
            return false;
        }
        Object o2 = ((AttrValue) o).m_oValue;
        if ((null == m_oValue) || (null == o2)) {
            return (null == m_oValue) && (null == o2);
        }
        if ((m_oValue instanceof Number) && (o2 instanceof Number)) {
            return ((Number) m_oValue).doubleValue() == ((Number) o2).doubleValue();
        }
        return m_oValue.equals(o2);
    }

    public int hashCode() {
        if (null == m_oValue) {
            return 0;
        }
        return (m_oValue instanceof Number) ? new Double(((Number) m_oValue).doubleValue()).hashCode()
                : m_oValue.hashCode();
    }
}
