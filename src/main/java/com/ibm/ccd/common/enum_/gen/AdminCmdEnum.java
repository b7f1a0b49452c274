/*
 * Defines the single AdminCmd value STOP_THREAD as an unlabeled singleton Enum with number 0,
 * built from the parallel dbNames and intValues arrays. A static block fills two maps, so
 * getEnumFromDbName and getEnumFromIntValue return this same instance, or null for any other name
 * or number.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration AdminCmd.
 *
 */
public final class AdminCmdEnum extends com.ibm.ccd.common.enum_.Enum
{
    private AdminCmdEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "STOP_THREAD"
    };

    public static final int intValues[] = {
            0
    };

    private static final AdminCmdEnum enums[] =
    {
         new AdminCmdEnum (dbNames[0], -1, intValues[0])
    };

    public static final AdminCmdEnum getEnums()[]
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

    public static final int STOP_THREAD = 0;

    public static final AdminCmdEnum STOP_THREAD_ENUM = enums[0];

    /**
     * These maps are created at their declaration, before the static block below runs, because
     * static initializers run in text order and the block puts into them.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Number keys are stored as decimal strings, so "0" here matches the intValue + "" key
            // built in getEnumFromIntValue.
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final AdminCmdEnum getEnumFromDbName(String dbName)
    {
        return (AdminCmdEnum) dbNameToEnum.get(dbName);
    }

    public static final AdminCmdEnum getEnumFromIntValue(int intValue)
    {
        return (AdminCmdEnum) intValueToEnum.get(intValue + "");
    }
}
