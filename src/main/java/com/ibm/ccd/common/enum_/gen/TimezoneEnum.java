/*
 * Lists 38 fixed GMT offsets as shared instances. Each instance holds its offset in minutes as
 * database name, a position from 0 to 37 as int value, and a resource key for its label. The
 * arrays dbNames, intValues and enums run in parallel in ascending offset order, and the int and
 * _ENUM constants name positions in them. A static block indexes the instances by offset text and
 * by position text. Instances render their label through the caller's context, and newDropDown
 * walks the same order to pair each label with its offset in a select control.
 */
package com.ibm.ccd.common.enum_.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration Timezone: the time zones by their offset from GMT, whose
 * database name is the offset in minutes ("-300", "0", "330").
 *
 */
public final class TimezoneEnum extends com.ibm.ccd.common.enum_.Enum
{
    private TimezoneEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    /**
     * Offsets run from -720 to 840 in ascending order; index i here, intValues[i] and enums[i]
     * describe the same zone, so a new offset has to go in at the same place in all three arrays
     * and shift the constants after it.
     */
    public static final String dbNames[] = {
            "-720",
            "-660",
            "-600",
            "-570",
            "-540",
            "-480",
            "-420",
            "-360",
            "-300",
            "-240",
            "-210",
            "-180",
            "-120",
            "-60",
            "0",
            "60",
            "120",
            "180",
            "210",
            "240",
            "270",
            "300",
            "330",
            "345",
            "360",
            "390",
            "420",
            "480",
            "525",
            "540",
            "570",
            "600",
            "630",
            "660",
            "720",
            "765",
            "780",
            "840"
    };

    /**
     * These are positions, not offsets: 8 is the zone whose database name is "-300". They also
     * become the text keys of intValueToEnum.
     */
    public static final int intValues[] = {
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10,
            11,
            12,
            13,
            14,
            15,
            16,
            17,
            18,
            19,
            20,
            21,
            22,
            23,
            24,
            25,
            26,
            27,
            28,
            29,
            30,
            31,
            32,
            33,
            34,
            35,
            36,
            37
    };

    /**
     * Each entry passes a ResourceList key as its string index, which toString(ctx) later hands to
     * the locale context; entry 22, for example, pairs "330" with the GMT_PLUS_0530 key.
     */
    private static final TimezoneEnum enums[] =
    {
         new TimezoneEnum (dbNames[0], ResourceList.TIMEZONE_ENUM_STR_GMT_MINUS_1200, intValues[0]),
         new TimezoneEnum (dbNames[1], ResourceList.TIMEZONE_ENUM_STR_GMT_MINUS_1100, intValues[1]),
         new TimezoneEnum (dbNames[2], ResourceList.TIMEZONE_ENUM_STR_GMT_MINUS_1000, intValues[2]),
         new TimezoneEnum (dbNames[3], ResourceList.TIMEZONE_ENUM_STR_GMT_MINUS_0930, intValues[3]),
         new TimezoneEnum (dbNames[4], ResourceList.TIMEZONE_ENUM_STR_GMT_MINUS_0900, intValues[4]),
         new TimezoneEnum (dbNames[5], ResourceList.TIMEZONE_ENUM_STR_GMT_MINUS_0800, intValues[5]),
         new TimezoneEnum (dbNames[6], ResourceList.TIMEZONE_ENUM_STR_GMT_MINUS_0700, intValues[6]),
         new TimezoneEnum (dbNames[7], ResourceList.TIMEZONE_ENUM_STR_GMT_MINUS_0600, intValues[7]),
         new TimezoneEnum (dbNames[8], ResourceList.TIMEZONE_ENUM_STR_GMT_MINUS_0500, intValues[8]),
         new TimezoneEnum (dbNames[9], ResourceList.TIMEZONE_ENUM_STR_GMT_MINUS_0400, intValues[9]),
         new TimezoneEnum (dbNames[10], ResourceList.TIMEZONE_ENUM_STR_GMT_MINUS_0330, intValues[10]),
         new TimezoneEnum (dbNames[11], ResourceList.TIMEZONE_ENUM_STR_GMT_MINUS_0300, intValues[11]),
         new TimezoneEnum (dbNames[12], ResourceList.TIMEZONE_ENUM_STR_GMT_MINUS_0200, intValues[12]),
         new TimezoneEnum (dbNames[13], ResourceList.TIMEZONE_ENUM_STR_GMT_MINUS_0100, intValues[13]),
         new TimezoneEnum (dbNames[14], ResourceList.TIMEZONE_ENUM_STR_GMT, intValues[14]),
         new TimezoneEnum (dbNames[15], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_0100, intValues[15]),
         new TimezoneEnum (dbNames[16], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_0200, intValues[16]),
         new TimezoneEnum (dbNames[17], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_0300, intValues[17]),
         new TimezoneEnum (dbNames[18], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_0330, intValues[18]),
         new TimezoneEnum (dbNames[19], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_0400, intValues[19]),
         new TimezoneEnum (dbNames[20], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_0430, intValues[20]),
         new TimezoneEnum (dbNames[21], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_0500, intValues[21]),
         new TimezoneEnum (dbNames[22], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_0530, intValues[22]),
         new TimezoneEnum (dbNames[23], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_0545, intValues[23]),
         new TimezoneEnum (dbNames[24], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_0600, intValues[24]),
         new TimezoneEnum (dbNames[25], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_0630, intValues[25]),
         new TimezoneEnum (dbNames[26], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_0700, intValues[26]),
         new TimezoneEnum (dbNames[27], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_0800, intValues[27]),
         new TimezoneEnum (dbNames[28], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_0845, intValues[28]),
         new TimezoneEnum (dbNames[29], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_0900, intValues[29]),
         new TimezoneEnum (dbNames[30], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_0930, intValues[30]),
         new TimezoneEnum (dbNames[31], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_1000, intValues[31]),
         new TimezoneEnum (dbNames[32], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_1030, intValues[32]),
         new TimezoneEnum (dbNames[33], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_1100, intValues[33]),
         new TimezoneEnum (dbNames[34], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_1200, intValues[34]),
         new TimezoneEnum (dbNames[35], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_1245, intValues[35]),
         new TimezoneEnum (dbNames[36], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_1300, intValues[36]),
         new TimezoneEnum (dbNames[37], ResourceList.TIMEZONE_ENUM_STR_GMT_PLUS_1400, intValues[37])
    };

    /**
     * Returns the array itself, in the same offset order that newDropDown walks.
     */
    public static final TimezoneEnum getEnums()[]
    {
        return enums;
    }

    public static final String getDbNames()[]
    {
        return dbNames;
    }

    public static final int getIntValues()[]
    {
        return intValues;
    }

    /**
     * Each constant equals its zone's position in the arrays above: GMT is 14 and dbNames[14] is
     * "0", and GMT_MINUS_0930 is 3 with dbNames[3] "-570", since 9 h 30 min is 570 minutes.
     */
    public static final int GMT_MINUS_1200 = 0;
    public static final int GMT_MINUS_1100 = 1;
    public static final int GMT_MINUS_1000 = 2;
    public static final int GMT_MINUS_0930 = 3;
    public static final int GMT_MINUS_0900 = 4;
    public static final int GMT_MINUS_0800 = 5;
    public static final int GMT_MINUS_0700 = 6;
    public static final int GMT_MINUS_0600 = 7;
    public static final int GMT_MINUS_0500 = 8;
    public static final int GMT_MINUS_0400 = 9;
    public static final int GMT_MINUS_0330 = 10;
    public static final int GMT_MINUS_0300 = 11;
    public static final int GMT_MINUS_0200 = 12;
    public static final int GMT_MINUS_0100 = 13;
    public static final int GMT = 14;
    public static final int GMT_PLUS_0100 = 15;
    public static final int GMT_PLUS_0200 = 16;
    public static final int GMT_PLUS_0300 = 17;
    public static final int GMT_PLUS_0330 = 18;
    public static final int GMT_PLUS_0400 = 19;
    public static final int GMT_PLUS_0430 = 20;
    public static final int GMT_PLUS_0500 = 21;
    public static final int GMT_PLUS_0530 = 22;
    public static final int GMT_PLUS_0545 = 23;
    public static final int GMT_PLUS_0600 = 24;
    public static final int GMT_PLUS_0630 = 25;
    public static final int GMT_PLUS_0700 = 26;
    public static final int GMT_PLUS_0800 = 27;
    public static final int GMT_PLUS_0845 = 28;
    public static final int GMT_PLUS_0900 = 29;
    public static final int GMT_PLUS_0930 = 30;
    public static final int GMT_PLUS_1000 = 31;
    public static final int GMT_PLUS_1030 = 32;
    public static final int GMT_PLUS_1100 = 33;
    public static final int GMT_PLUS_1200 = 34;
    public static final int GMT_PLUS_1245 = 35;
    public static final int GMT_PLUS_1300 = 36;
    public static final int GMT_PLUS_1400 = 37;

    /**
     * These read enums by index and must stay below its declaration, since Java rejects the
     * forward reference in a static initializer.
     */
    public static final TimezoneEnum GMT_MINUS_1200_ENUM = enums[0];
    public static final TimezoneEnum GMT_MINUS_1100_ENUM = enums[1];
    public static final TimezoneEnum GMT_MINUS_1000_ENUM = enums[2];
    public static final TimezoneEnum GMT_MINUS_0930_ENUM = enums[3];
    public static final TimezoneEnum GMT_MINUS_0900_ENUM = enums[4];
    public static final TimezoneEnum GMT_MINUS_0800_ENUM = enums[5];
    public static final TimezoneEnum GMT_MINUS_0700_ENUM = enums[6];
    public static final TimezoneEnum GMT_MINUS_0600_ENUM = enums[7];
    public static final TimezoneEnum GMT_MINUS_0500_ENUM = enums[8];
    public static final TimezoneEnum GMT_MINUS_0400_ENUM = enums[9];
    public static final TimezoneEnum GMT_MINUS_0330_ENUM = enums[10];
    public static final TimezoneEnum GMT_MINUS_0300_ENUM = enums[11];
    public static final TimezoneEnum GMT_MINUS_0200_ENUM = enums[12];
    public static final TimezoneEnum GMT_MINUS_0100_ENUM = enums[13];
    public static final TimezoneEnum GMT_ENUM = enums[14];
    public static final TimezoneEnum GMT_PLUS_0100_ENUM = enums[15];
    public static final TimezoneEnum GMT_PLUS_0200_ENUM = enums[16];
    public static final TimezoneEnum GMT_PLUS_0300_ENUM = enums[17];
    public static final TimezoneEnum GMT_PLUS_0330_ENUM = enums[18];
    public static final TimezoneEnum GMT_PLUS_0400_ENUM = enums[19];
    public static final TimezoneEnum GMT_PLUS_0430_ENUM = enums[20];
    public static final TimezoneEnum GMT_PLUS_0500_ENUM = enums[21];
    public static final TimezoneEnum GMT_PLUS_0530_ENUM = enums[22];
    public static final TimezoneEnum GMT_PLUS_0545_ENUM = enums[23];
    public static final TimezoneEnum GMT_PLUS_0600_ENUM = enums[24];
    public static final TimezoneEnum GMT_PLUS_0630_ENUM = enums[25];
    public static final TimezoneEnum GMT_PLUS_0700_ENUM = enums[26];
    public static final TimezoneEnum GMT_PLUS_0800_ENUM = enums[27];
    public static final TimezoneEnum GMT_PLUS_0845_ENUM = enums[28];
    public static final TimezoneEnum GMT_PLUS_0900_ENUM = enums[29];
    public static final TimezoneEnum GMT_PLUS_0930_ENUM = enums[30];
    public static final TimezoneEnum GMT_PLUS_1000_ENUM = enums[31];
    public static final TimezoneEnum GMT_PLUS_1030_ENUM = enums[32];
    public static final TimezoneEnum GMT_PLUS_1100_ENUM = enums[33];
    public static final TimezoneEnum GMT_PLUS_1200_ENUM = enums[34];
    public static final TimezoneEnum GMT_PLUS_1245_ENUM = enums[35];
    public static final TimezoneEnum GMT_PLUS_1300_ENUM = enums[36];
    public static final TimezoneEnum GMT_PLUS_1400_ENUM = enums[37];

    /**
     * Both maps are keyed by strings and are filled only by the static block below; this class
     * only reads them afterwards.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        // With 38 distinct offsets, no put replaces another, so "-300" and "8" both lead to
        // GMT_MINUS_0500_ENUM.
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    /**
     * Expects the exact text stored in dbNames: "330" finds GMT_PLUS_0530_ENUM, while "+330",
     * "0330" or null find no entry and return null.
     */
    public static final TimezoneEnum getEnumFromDbName(String dbName)
    {
        return (TimezoneEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Looks up by position, not by offset: 22 returns GMT_PLUS_0530_ENUM, and 330 returns null
     * because no position is that large.
     */
    public static final TimezoneEnum getEnumFromIntValue(int intValue)
    {
        return (TimezoneEnum) intValueToEnum.get(intValue + "");
    }

    /**
     * A drop-down of the time zones (labels in the context's locale, values their db names), in
     * their order, the selected one chosen when not null (hand-added).
     */
    public static final com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl newDropDown(AustinContext ctx,
            String varName, String selectedValue)
    {
        // One label per zone, filled in enums order, so labels[i] names the zone whose offset is
        // dbNames[i]; the control receives the two arrays as parallel labels and values.
        String[] labels = new String[enums.length];
        for (int i = 0; i < enums.length; i++)
        {
            // Resolves each label through the caller's locale on every call, so the options appear
            // in that context's language.
            labels[i] = enums[i].toString(ctx);
        }
        // Passes dbNames as the option values, so the values offered are offset strings such as
        // "-300", the same keys getEnumFromDbName accepts.
        com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl dd =
            new com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl(ctx, varName, labels, dbNames, false, false);
        // A null selectedValue skips setValue; the option values are offset strings, so a
        // selection is given as one of them, e.g. "0" for GMT, not the position 14 or a label.
        if (selectedValue != null)
        {
            dd.setValue(selectedValue);
        }
        return dd;
    }

    /**
     * The label of the time zone in the locale of the context.
     */
    public String toString(AustinContext ctx)
    {
        // Looks up the message by the key given as the second constructor argument, so the label
        // comes from the resources and not from the offset text.
        return ctx.getLocaleContext().getMessage(strIndex, null);
    }

    /**
     * The offset from GMT in minutes, as text ("-300").
     */
    public String getOffset()
    {
        // Returns text, not a number, so arithmetic on the offset needs a parse first, e.g. with
        // Integer.parseInt.
        return db;
    }

    /**
     * The database name of the time zone that is nMinutes ahead of GMT, or null when no time zone
     * has that offset.
     */
    public static final String getDBNameFromRawOffset(int nMinutes)
    {
        // Turns the minutes into the same decimal text the keys use: -300 becomes "-300" and finds
        // GMT_MINUS_0500_ENUM, while 315 or an hour count like 5 finds no entry.
        TimezoneEnum tz = getEnumFromDbName(String.valueOf(nMinutes));
        // An unmatched offset gives null rather than the nearest zone, so callers have to handle
        // null.
        return (null == tz) ? null : tz.db;
    }
}
