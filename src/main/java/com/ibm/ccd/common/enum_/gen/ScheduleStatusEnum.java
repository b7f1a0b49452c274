/*
 * Defines five fixed values, each a singleton pairing a name with an int code. The instances are
 * built positionally from two parallel arrays and exposed as int and instance constants. They can
 * be found again by name or by code through two static HashMaps, which are filled when the class
 * initializes.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration ScheduleStatus.
 *
 */
public final class ScheduleStatusEnum extends com.ibm.ccd.common.enum_.Enum
{
    private ScheduleStatusEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "NOTSTARTED",
            "RUNNING",
            "COMPLETED",
            "FAILED",
            "STOPPED"
    };

    /**
     * Each code equals its array position, 0 through 4, so an int constant such as COMPLETED = 2
     * can also be used as an index into getEnums().
     */
    public static final int intValues[] = {
            0,
            1,
            2,
            3,
            4
    };

    private static final ScheduleStatusEnum enums[] =
    {
         new ScheduleStatusEnum (dbNames[0], -1, intValues[0]),
         new ScheduleStatusEnum (dbNames[1], -1, intValues[1]),
         new ScheduleStatusEnum (dbNames[2], -1, intValues[2]),
         new ScheduleStatusEnum (dbNames[3], -1, intValues[3]),
         new ScheduleStatusEnum (dbNames[4], -1, intValues[4])
    };

    public static final ScheduleStatusEnum getEnums()[]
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

    public static final int NOTSTARTED = 0;
    public static final int RUNNING = 1;
    public static final int COMPLETED = 2;
    public static final int FAILED = 3;
    public static final int STOPPED = 4;

    public static final ScheduleStatusEnum NOTSTARTED_ENUM = enums[0];
    public static final ScheduleStatusEnum RUNNING_ENUM = enums[1];
    public static final ScheduleStatusEnum COMPLETED_ENUM = enums[2];
    public static final ScheduleStatusEnum FAILED_ENUM = enums[3];
    public static final ScheduleStatusEnum STOPPED_ENUM = enums[4];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Must follow the two map declarations. Class initialization runs static field assignments and
     * blocks in source order, so moving this block earlier would call put on a null map. Each of
     * the five names and codes is registered once.
     */
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final ScheduleStatusEnum getEnumFromDbName(String dbName)
    {
        return (ScheduleStatusEnum) dbNameToEnum.get(dbName);
    }

    /**
     * getEnumFromIntValue(3) yields FAILED_ENUM. Values such as 5 or -1 yield null, since only the
     * keys "0" through "4" were stored.
     */
    public static final ScheduleStatusEnum getEnumFromIntValue(int intValue)
    {
        return (ScheduleStatusEnum) intValueToEnum.get(intValue + "");
    }
}
