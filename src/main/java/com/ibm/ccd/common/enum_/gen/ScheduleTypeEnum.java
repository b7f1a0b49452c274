/*
 * Defines two singleton values, IMMEDIATE and ONE_TIME, each with an int code, plus static maps
 * that find either value from its name or its code.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration ScheduleType.
 *
 */
public final class ScheduleTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private ScheduleTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "IMMEDIATE",
            "ONE_TIME"
    };

    public static final int intValues[] = {
            0,
            1
    };

    /**
     * Both instances pass -1 as strIndex. Their codes, 0 and 1, match their positions, so
     * IMMEDIATE_ENUM is enums[0] and ONE_TIME_ENUM is enums[1].
     */
    private static final ScheduleTypeEnum enums[] =
    {
         new ScheduleTypeEnum (dbNames[0], -1, intValues[0]),
         new ScheduleTypeEnum (dbNames[1], -1, intValues[1])
    };

    public static final ScheduleTypeEnum getEnums()[]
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

    public static final int IMMEDIATE = 0;
    public static final int ONE_TIME = 1;

    public static final ScheduleTypeEnum IMMEDIATE_ENUM = enums[0];
    public static final ScheduleTypeEnum ONE_TIME_ENUM = enums[1];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final ScheduleTypeEnum getEnumFromDbName(String dbName)
    {
        return (ScheduleTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * The code becomes a string key, so 1 looks up "1" and returns ONE_TIME_ENUM. Any other number
     * returns null.
     */
    public static final ScheduleTypeEnum getEnumFromIntValue(int intValue)
    {
        return (ScheduleTypeEnum) intValueToEnum.get(intValue + "");
    }
}
