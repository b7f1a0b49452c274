/*
 * Turns dates between the server's clock, the user's time zone, database text and display text.
 * getTimeDifference reads the user's TIMEZONE setting through the security context once and caches
 * it in minutes, unless setTimeDifference has set it first. addDateForDisplay uses that cached
 * difference, and formatDateAsUserSpecified combines the shift with the user's
 * DATETIMEOUTPUTFORMAT setting and the locale context's locale.
 */
package com.ibm.ccd.common.context.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDateContext;
import com.ibm.ccd.common.enum_.gen.TimezoneEnum;
import com.ibm.ccd.common.enum_.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The date context of an AustinContext. Its time difference starts as the offset of the user's
 * TIMEZONE setting, or the server's own offset when the user has none.
 */
public class DateContext implements IDateContext {

    /**
     * Used when the user's output format setting is missing or not a valid SimpleDateFormat
     * pattern.
     */
    public static final String DEFAULT_OUTPUT_FORMAT = "dd-MM-yyyy HH:mm:ss";

    protected AustinContext m_ctx;

    /**
     * Minutes east of UTC; null until first read or set, so the setting lookup runs at most once
     * per context.
     */
    protected Integer m_nTimeDifference = null;

    public DateContext(AustinContext ctx) {
        m_ctx = ctx;
    }

    public boolean checkDatePattern(String sPattern) {
        // A blank pattern is rejected here, because the SimpleDateFormat constructor would accept
        // it.
        if ((null == sPattern) || (sPattern.trim().length() == 0)) {
            return false;
        }
        try {
            new SimpleDateFormat(sPattern);
            return true;
        }
        catch (IllegalArgumentException e) {
            return false;
        }
    }

    public void setTimeDifference(int nMinutes) {
        m_nTimeDifference = new Integer(nMinutes);
    }

    public int getTimeDifference() {
        if (null == m_nTimeDifference) {
            String sZone = m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db,
                    "DEFAULT_INSTANCE");
            TimezoneEnum zone = (null == sZone) ? null : TimezoneEnum.getEnumFromDbName(sZone);
            // A known TIMEZONE enum gives its offset as minutes; otherwise the server zone's
            // current offset is used, with milliseconds divided by 60000 to get minutes.
            m_nTimeDifference = new Integer((null != zone) ? Integer.parseInt(zone.getOffset())
                    : TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
        }
        return m_nTimeDifference.intValue();
    }

    public Date addDateForDisplay(Date d) {
        long nTime = d.getTime();
        // Shifts from server time to user time. With a user difference of 120 and a server offset
        // of 3600000 ms at that instant, the result is one hour later.
        return new Date(nTime + getTimeDifference() * 60000L - TimeZone.getDefault().getOffset(nTime));
    }

    public String formatDateAsUserSpecified(Date d, boolean bUserTimeZone) {
        String sFormat = m_ctx.getSecurityContext().getUserSettingValue(
                UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE");
        return new SimpleDateFormat(checkDatePattern(sFormat) ? sFormat : DEFAULT_OUTPUT_FORMAT,
                m_ctx.getLocaleContext().getLocale()).format(bUserTimeZone ? addDateForDisplay(d) : d);
    }

    public Date dateFromDB(String sDate) throws AustinException {
        try {
            String s = sDate.trim();
            // A ten-character value holds only the date part, so midnight is appended because
            // Timestamp.valueOf needs a time part. A null or malformed text raises a
            // RuntimeException, which is rethrown as AustinException.
            return Timestamp.valueOf((s.length() == 10) ? s + " 00:00:00" : s);
        }
        catch (RuntimeException e) {
            throw new AustinException("Not a database date: [" + sDate + "]", e);
        }
    }

    /**
     * The date, or the current time for none (a version not dated yet is the present one).
     */
    public static Date checkDate(Date d) {
        return (null == d) ? new Date() : d;
    }

    public String formatAustinFilename(Date d) {
        // Fixed pattern, independent of user settings, in the server's default time zone;
        // milliseconds keep names distinct within the same second.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(d);
    }
}
