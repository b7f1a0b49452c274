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
            "RUNNING"
    };

    public static final int intValues[] = {
            0,
            1
    };

    private static final ScheduleStatusEnum enums[] =
    {
         new ScheduleStatusEnum (dbNames[0], -1, intValues[0]),
         new ScheduleStatusEnum (dbNames[1], -1, intValues[1])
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

    public static final ScheduleStatusEnum NOTSTARTED_ENUM = enums[0];
    public static final ScheduleStatusEnum RUNNING_ENUM = enums[1];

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

    public static final ScheduleStatusEnum getEnumFromDbName(String dbName)
    {
        return (ScheduleStatusEnum) dbNameToEnum.get(dbName);
    }

    public static final ScheduleStatusEnum getEnumFromIntValue(int intValue)
    {
        return (ScheduleStatusEnum) intValueToEnum.get(intValue + "");
    }
}
