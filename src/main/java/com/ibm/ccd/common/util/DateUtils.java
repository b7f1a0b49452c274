package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date and time zone helpers. A time zone is stored in the database as its offset from GMT in
 * whole minutes, as text ("-300", "0", "330"). An instance made for a context gives the user's
 * calendar.
 */
public class DateUtils {

    protected AustinContext m_ctx = null;

    public DateUtils(AustinContext ctx) {
        m_ctx = ctx;
    }

    /**
     * A calendar set to now, in the user's locale and time zone: the offset of the user's setting
     * TIMEZONE, or the server's zone when the user has none.
     */
    public Calendar getCalendar() {
        String sZone = m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db, "DEFAULT_INSTANCE");
        TimeZone tz = (null == sZone) ? TimeZone.getDefault() : new SimpleTimeZone(m_ctx.getDateContext().getTimeDifference() * 60000,
                "GMT" + sZone);
        return new GregorianCalendar(tz, m_ctx.getLocaleContext().getLocale());
    }

    private static final Pattern OFFSET = Pattern.compile(
            "(?:GMT|UTC)?\\s*([+-])?\\s*(\\d{1,2})(?::?(\\d{2}))?");

    /**
     * The database value of a time zone given as minutes ("330", "-300.0") or as hours and
     * minutes ("+05:30", "GMT-5", "UTC+0530", "GMT"); null stays null.
     * @throws AustinException for any other text, or an offset beyond 14 hours
     */
    public static String parseTimeZoneValue(String s) throws AustinException {
        if (null == s) {
            return null;
        }
        String sValue = s.trim();
        int nMinutes;
        try {
            nMinutes = (int) Math.round(Double.parseDouble(sValue));
        }
        catch (NumberFormatException e) {
            Matcher m = OFFSET.matcher(sValue.toUpperCase());
            if ("GMT".equalsIgnoreCase(sValue) || "UTC".equalsIgnoreCase(sValue)) {
                nMinutes = 0;
            }
            else if (m.matches() && (null != m.group(1) || !Character.isDigit(sValue.charAt(0)))) {
                nMinutes = Integer.parseInt(m.group(2)) * 60
                        + ((null == m.group(3)) ? 0 : Integer.parseInt(m.group(3)));
                nMinutes = "-".equals(m.group(1)) ? -nMinutes : nMinutes;
            }
            else {
                throw new AustinException("Not a time zone: [" + s + "]");
            }
        }
        if (Math.abs(nMinutes) > 14 * 60) {
            throw new AustinException("Time zone offset out of range: [" + s + "]");
        }
        return String.valueOf(nMinutes);
    }

    /**
     * The date written with the SimpleDateFormat pattern in the locale's words.
     */
    public static String formatDate(Date date, String sPattern, Locale locale) {
        return new SimpleDateFormat(sPattern, (null == locale) ? Locale.getDefault() : locale)
                .format(date);
    }

    /**
     * The date written in s with the SimpleDateFormat pattern. With bStrict the fields must be
     * in range (no 31 February) and the whole text must be used.
     * @throws ParseException when s does not fit the pattern
     */
    public static Date parseDate(String s, String sPattern, Locale locale, boolean bStrict)
            throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(sPattern,
                (null == locale) ? Locale.getDefault() : locale);
        sdf.setLenient(!bStrict);
        ParsePosition pos = new ParsePosition(0);
        Date date = sdf.parse(s, pos);
        if (null == date || (bStrict && pos.getIndex() < s.length())) {
            int nAt = (null == date) ? pos.getErrorIndex() : pos.getIndex();
            throw new ParseException("Unparseable date: \"" + s + "\" (pattern " + sPattern + ")",
                    nAt);
        }
        return date;
    }
}
