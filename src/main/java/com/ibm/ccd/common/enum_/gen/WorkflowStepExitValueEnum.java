/*
 * Defines six workflow step exit values, CHECKIN 0 through TIMEOUT 5, as fixed instances of the
 * base type. Each pairs a db name with a number by its array position. Maps built in the static
 * block find the single instance for a db name or for a number.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration WorkflowStepExitValue.
 *
 */
public final class WorkflowStepExitValueEnum extends com.ibm.ccd.common.enum_.Enum
{
    private WorkflowStepExitValueEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    /**
     * Names are in alphabetical order and each position sets the number. Inserting a name in the
     * middle would shift every number after it, so dbNames, intValues, enums and the int constants
     * must change together.
     */
    public static final String dbNames[] = {
            "CHECKIN",
            "DROP",
            "FAILURE",
            "FIXIT",
            "SUCCESS",
            "TIMEOUT"
    };

    public static final int intValues[] = {
            0,
            1,
            2,
            3,
            4,
            5
    };

    private static final WorkflowStepExitValueEnum enums[] =
    {
         new WorkflowStepExitValueEnum (dbNames[0], -1, intValues[0]),
         new WorkflowStepExitValueEnum (dbNames[1], -1, intValues[1]),
         new WorkflowStepExitValueEnum (dbNames[2], -1, intValues[2]),
         new WorkflowStepExitValueEnum (dbNames[3], -1, intValues[3]),
         new WorkflowStepExitValueEnum (dbNames[4], -1, intValues[4]),
         new WorkflowStepExitValueEnum (dbNames[5], -1, intValues[5])
    };

    public static final WorkflowStepExitValueEnum getEnums()[]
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
     * FAILURE, FIXIT and SUCCESS are 2, 3 and 4 here, not the values the same names have in
     * WorkflowStepTypeEnum.
     */
    public static final int CHECKIN = 0;
    public static final int DROP = 1;
    public static final int FAILURE = 2;
    public static final int FIXIT = 3;
    public static final int SUCCESS = 4;
    public static final int TIMEOUT = 5;

    public static final WorkflowStepExitValueEnum CHECKIN_ENUM = enums[0];
    public static final WorkflowStepExitValueEnum DROP_ENUM = enums[1];
    public static final WorkflowStepExitValueEnum FAILURE_ENUM = enums[2];
    public static final WorkflowStepExitValueEnum FIXIT_ENUM = enums[3];
    public static final WorkflowStepExitValueEnum SUCCESS_ENUM = enums[4];
    public static final WorkflowStepExitValueEnum TIMEOUT_ENUM = enums[5];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Runs after the maps are created, because initializers execute in source order. Each number
     * is keyed as text, so TIMEOUT is under "5".
     */
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final WorkflowStepExitValueEnum getEnumFromDbName(String dbName)
    {
        return (WorkflowStepExitValueEnum) dbNameToEnum.get(dbName);
    }

    /**
     * A number outside 0 to 5 finds no key and gives null.
     */
    public static final WorkflowStepExitValueEnum getEnumFromIntValue(int intValue)
    {
        return (WorkflowStepExitValueEnum) intValueToEnum.get(intValue + "");
    }
}
