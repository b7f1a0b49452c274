/*
 * Defines the two workflow deadline kinds, DATE as 0 and DURATION as 1, as fixed instances built
 * in array order, with maps that find an instance from its db name or its number.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration WorkflowDeadlineType.
 *
 */
public final class WorkflowDeadlineTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private WorkflowDeadlineTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "DATE",
            "DURATION"
    };

    public static final int intValues[] = {
            0,
            1
    };

    /**
     * enums[i] pairs dbNames[i] with intValues[i], and the static block relies on all three arrays
     * having the same length.
     */
    private static final WorkflowDeadlineTypeEnum enums[] =
    {
         new WorkflowDeadlineTypeEnum (dbNames[0], -1, intValues[0]),
         new WorkflowDeadlineTypeEnum (dbNames[1], -1, intValues[1])
    };

    public static final WorkflowDeadlineTypeEnum getEnums()[]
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

    public static final int DATE = 0;
    public static final int DURATION = 1;

    public static final WorkflowDeadlineTypeEnum DATE_ENUM = enums[0];
    public static final WorkflowDeadlineTypeEnum DURATION_ENUM = enums[1];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Runs after both maps exist, since static initializers execute in source order. Numbers are
     * keyed as decimal text, so 1 is looked up as "1".
     */
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    /**
     * Matching is exact and case-sensitive, so "date" or an unknown name gives null.
     */
    public static final WorkflowDeadlineTypeEnum getEnumFromDbName(String dbName)
    {
        return (WorkflowDeadlineTypeEnum) dbNameToEnum.get(dbName);
    }

    public static final WorkflowDeadlineTypeEnum getEnumFromIntValue(int intValue)
    {
        return (WorkflowDeadlineTypeEnum) intValueToEnum.get(intValue + "");
    }
}
