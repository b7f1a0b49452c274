/*
 * Holds seven date pattern entries, each built from one index of dbNames and intValues. Here the
 * stored names are the pattern strings themselves, such as "dd.MM.yyyy". The int constants carry
 * spelled-out names whose suffix tells apart patterns with the same field order. Two maps filled
 * at class load resolve a pattern string or an int value back to the shared instance.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration DateInput.
 *
 */
public final class DateInputEnum extends com.ibm.ccd.common.enum_.Enum
{
    /**
     * Private; only the seven array entries exist, each with -1 as strIndex.
     */
    private DateInputEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    /**
     * Lookup by these strings is exact: "MM" and "mm" differ, so "mm/dd/yyyy" finds no entry.
     */
    public static final String dbNames[] = {
            "MM/dd/yyyy",
            "dd/MM/yyyy",
            "yyyy-MM-dd",
            "dd.MM.yyyy",
            "MM-dd-yyyy",
            "dd-MM-yyyy",
            "yyyy/MM/dd"
    };

    public static final int intValues[] = {
            0,
            1,
            2,
            3,
            4,
            5,
            6
    };

    private static final DateInputEnum enums[] =
    {
         new DateInputEnum (dbNames[0], -1, intValues[0]),
         new DateInputEnum (dbNames[1], -1, intValues[1]),
         new DateInputEnum (dbNames[2], -1, intValues[2]),
         new DateInputEnum (dbNames[3], -1, intValues[3]),
         new DateInputEnum (dbNames[4], -1, intValues[4]),
         new DateInputEnum (dbNames[5], -1, intValues[5]),
         new DateInputEnum (dbNames[6], -1, intValues[6])
    };

    public static final DateInputEnum getEnums()[]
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
     * Constant names drop the separators, so DD_MM_YYYY (1) is "dd/MM/yyyy" and DD_MM_YYYY_DOT (3)
     * is "dd.MM.yyyy"; each value equals its index.
     */
    public static final int MM_DD_YYYY = 0;
    public static final int DD_MM_YYYY = 1;
    public static final int YYYY_MM_DD = 2;
    public static final int DD_MM_YYYY_DOT = 3;
    public static final int MM_DD_YYYY_DASH = 4;
    public static final int DD_MM_YYYY_DASH = 5;
    public static final int YYYY_MM_DD_SLASH = 6;

    /**
     * Read by position from enums; YYYY_MM_DD_SLASH_ENUM is enums[6], the "yyyy/MM/dd" entry.
     */
    public static final DateInputEnum MM_DD_YYYY_ENUM = enums[0];
    public static final DateInputEnum DD_MM_YYYY_ENUM = enums[1];
    public static final DateInputEnum YYYY_MM_DD_ENUM = enums[2];
    public static final DateInputEnum DD_MM_YYYY_DOT_ENUM = enums[3];
    public static final DateInputEnum MM_DD_YYYY_DASH_ENUM = enums[4];
    public static final DateInputEnum DD_MM_YYYY_DASH_ENUM = enums[5];
    public static final DateInputEnum YYYY_MM_DD_SLASH_ENUM = enums[6];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Value keys are decimal text, "0" through "6".
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final DateInputEnum getEnumFromDbName(String dbName)
    {
        return (DateInputEnum) dbNameToEnum.get(dbName);
    }

    /**
     * getEnumFromIntValue(5) returns DD_MM_YYYY_DASH_ENUM, the "dd-MM-yyyy" entry; 7 returns null.
     */
    public static final DateInputEnum getEnumFromIntValue(int intValue)
    {
        return (DateInputEnum) intValueToEnum.get(intValue + "");
    }
}
