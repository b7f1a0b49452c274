/*
 * Defines ten workflow step types as fixed instances, each built from the db name and number at
 * one array position. Maps index them so the same instance comes back for a stored db name or a
 * number. The numbers run 0 to 9 in array order, and the int and _ENUM constants repeat that
 * order.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration WorkflowStepType.
 *
 */
public final class WorkflowStepTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private WorkflowStepTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    /**
     * The first eight names are alphabetical. AND_APPROVAL and MERGE come last and take 8 and 9,
     * so names added at the end leave existing numbers unchanged.
     */
    public static final String dbNames[] = {
            "AUTOMATED",
            "FAILURE",
            "FIXIT",
            "GENERAL",
            "INITIAL",
            "MODIFY",
            "NESTED_WORKFLOW",
            "SUCCESS",
            "AND_APPROVAL",
            "MERGE"
    };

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
            9
    };

    /**
     * All three arrays must have the same length. This block reads dbNames and intValues by index,
     * and the static block reads enums up to dbNames.length.
     */
    private static final WorkflowStepTypeEnum enums[] =
    {
         new WorkflowStepTypeEnum (dbNames[0], -1, intValues[0]),
         new WorkflowStepTypeEnum (dbNames[1], -1, intValues[1]),
         new WorkflowStepTypeEnum (dbNames[2], -1, intValues[2]),
         new WorkflowStepTypeEnum (dbNames[3], -1, intValues[3]),
         new WorkflowStepTypeEnum (dbNames[4], -1, intValues[4]),
         new WorkflowStepTypeEnum (dbNames[5], -1, intValues[5]),
         new WorkflowStepTypeEnum (dbNames[6], -1, intValues[6]),
         new WorkflowStepTypeEnum (dbNames[7], -1, intValues[7]),
         new WorkflowStepTypeEnum (dbNames[8], -1, intValues[8]),
         new WorkflowStepTypeEnum (dbNames[9], -1, intValues[9])
    };

    public static final WorkflowStepTypeEnum getEnums()[]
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

    public static final int AUTOMATED = 0;
    public static final int FAILURE = 1;
    public static final int FIXIT = 2;
    public static final int GENERAL = 3;
    public static final int INITIAL = 4;
    public static final int MODIFY = 5;
    public static final int NESTED_WORKFLOW = 6;
    /**
     * SUCCESS is 7 here and FAILURE is 1, while WorkflowStepExitValueEnum gives the same names 4
     * and 2, so ints from the two classes must not be compared.
     */
    public static final int SUCCESS = 7;
    public static final int AND_APPROVAL = 8;
    public static final int MERGE = 9;

    public static final WorkflowStepTypeEnum AUTOMATED_ENUM = enums[0];
    public static final WorkflowStepTypeEnum FAILURE_ENUM = enums[1];
    public static final WorkflowStepTypeEnum FIXIT_ENUM = enums[2];
    public static final WorkflowStepTypeEnum GENERAL_ENUM = enums[3];
    public static final WorkflowStepTypeEnum INITIAL_ENUM = enums[4];
    public static final WorkflowStepTypeEnum MODIFY_ENUM = enums[5];
    public static final WorkflowStepTypeEnum NESTED_WORKFLOW_ENUM = enums[6];
    public static final WorkflowStepTypeEnum SUCCESS_ENUM = enums[7];
    public static final WorkflowStepTypeEnum AND_APPROVAL_ENUM = enums[8];
    public static final WorkflowStepTypeEnum MERGE_ENUM = enums[9];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Placed after the map fields, which static initialization needs because it runs in source
     * order. A repeated db name would replace the earlier map entry.
     */
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final WorkflowStepTypeEnum getEnumFromDbName(String dbName)
    {
        return (WorkflowStepTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Looks up the number's decimal text, so 8 is found as "8" and gives AND_APPROVAL_ENUM, while
     * 10 gives null.
     */
    public static final WorkflowStepTypeEnum getEnumFromIntValue(int intValue)
    {
        return (WorkflowStepTypeEnum) intValueToEnum.get(intValue + "");
    }
}
