package com.ibm.ccd.common.context.interfaces;

import java.util.Date;

/**
 * How a context shows dates: in the user's time zone (an offset from GMT in minutes) and the
 * user's output format.
 */
public interface IDateContext {

    /**
     * Whether the text is a date pattern SimpleDateFormat accepts.
     */
    public boolean checkDatePattern(String sPattern);

    /**
     * Shows dates at this offset from GMT (minutes) from now on.
     */
    public void setTimeDifference(int nMinutes);

    public int getTimeDifference();

    /**
     * The date whose wall-clock time here is the given instant's time in the user's time zone.
     */
    public Date addDateForDisplay(Date d);

    /**
     * The date in the user's output format (setting DATETIMEOUTPUTFORMAT), in the user's time
     * zone when bUserTimeZone.
     */
    public String formatDateAsUserSpecified(Date d, boolean bUserTimeZone);

    /**
     * The date of a timestamp as the database writes it ("2024-03-01 14:30:00[.fff]", or a day
     * "2024-03-01").
     */
    public Date dateFromDB(String sDate) throws com.ibm.ccd.common.error.AustinException;

    /**
     * The date as a stamp for file names: yyyyMMdd_HHmmss_SSS.
     */
    public String formatAustinFilename(Date d);
}
