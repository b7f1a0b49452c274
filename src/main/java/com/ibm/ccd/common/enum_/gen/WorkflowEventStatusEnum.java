/*
 * Defines four workflow event statuses, DONE 0, ERROR 1, NEW 2 and RUNNING 3, as fixed instances.
 * Each pairs a db name with its number by array position, and maps return the instance for either.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration WorkflowEventStatus.
 *
 */
public final class WorkflowEventStatusEnum extends com.ibm.ccd.common.enum_.Enum
{
    private WorkflowEventStatusEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "DONE",
            "ERROR",
            "NEW",
            "RUNNING"
    };

    /**
     * Each number matches its index and its int constant. NEW is 2 here though WorkEntryStateEnum
     * uses 11 for its NEW, so codes cannot be compared across classes.
     */
    public static final int intValues[] = {
            0,
            1,
            2,
            3
    };

    private static final WorkflowEventStatusEnum enums[] =
    {
         new WorkflowEventStatusEnum (dbNames[0], -1, intValues[0]),
         new WorkflowEventStatusEnum (dbNames[1], -1, intValues[1]),
         new WorkflowEventStatusEnum (dbNames[2], -1, intValues[2]),
         new WorkflowEventStatusEnum (dbNames[3], -1, intValues[3])
    };

    /**
     * Returns the class's own array, the one the _ENUM constants refer into.
     */
    public static final WorkflowEventStatusEnum getEnums()[]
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

    public static final int DONE = 0;
    public static final int ERROR = 1;
    public static final int NEW = 2;
    public static final int RUNNING = 3;

    public static final WorkflowEventStatusEnum DONE_ENUM = enums[0];
    public static final WorkflowEventStatusEnum ERROR_ENUM = enums[1];
    public static final WorkflowEventStatusEnum NEW_ENUM = enums[2];
    public static final WorkflowEventStatusEnum RUNNING_ENUM = enums[3];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Must follow the map fields, because static initializers run in source order. Numeric keys
     * are stored as text, so RUNNING is under "3".
     */
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final WorkflowEventStatusEnum getEnumFromDbName(String dbName)
    {
        return (WorkflowEventStatusEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Converts the number to text before the lookup, so a number outside 0 to 3 gives null.
     */
    public static final WorkflowEventStatusEnum getEnumFromIntValue(int intValue)
    {
        return (WorkflowEventStatusEnum) intValueToEnum.get(intValue + "");
    }
}
