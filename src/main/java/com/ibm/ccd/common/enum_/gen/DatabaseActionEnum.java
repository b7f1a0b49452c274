/*
 * Holds the four database actions, each built from one index of the parallel dbNames and intValues
 * arrays. Each action can be reached by constant, by stored name or by int value. The names are in
 * alphabetical order but the values are not: INSERT is 0, DELETE 1, UPDATE 2 and AGGREGATE_UPDATE
 * 3.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration DatabaseAction.
 *
 */
public final class DatabaseActionEnum extends com.ibm.ccd.common.enum_.Enum
{
    /**
     * Private, so the four entries of enums are the only instances; strIndex is -1 for each.
     */
    private DatabaseActionEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "AGGREGATE_UPDATE",
            "DELETE",
            "INSERT",
            "UPDATE"
    };

    /**
     * Values at indexes 0 to 3 are 3, 1, 0, 2, so a value is not a position: enums[0] is
     * AGGREGATE_UPDATE, not INSERT.
     */
    public static final int intValues[] = {
            3,
            1,
            0,
            2
    };

    private static final DatabaseActionEnum enums[] =
    {
         new DatabaseActionEnum (dbNames[0], -1, intValues[0]),
         new DatabaseActionEnum (dbNames[1], -1, intValues[1]),
         new DatabaseActionEnum (dbNames[2], -1, intValues[2]),
         new DatabaseActionEnum (dbNames[3], -1, intValues[3])
    };

    public static final DatabaseActionEnum getEnums()[]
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

    public static final int AGGREGATE_UPDATE = 3;
    public static final int DELETE = 1;
    public static final int INSERT = 0;
    public static final int UPDATE = 2;

    public static final DatabaseActionEnum AGGREGATE_UPDATE_ENUM = enums[0];
    public static final DatabaseActionEnum DELETE_ENUM = enums[1];
    public static final DatabaseActionEnum INSERT_ENUM = enums[2];
    public static final DatabaseActionEnum UPDATE_ENUM = enums[3];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Stores each value as its decimal text, e.g. 3 as "3".
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final DatabaseActionEnum getEnumFromDbName(String dbName)
    {
        return (DatabaseActionEnum) dbNameToEnum.get(dbName);
    }

    /**
     * getEnumFromIntValue(0) returns INSERT_ENUM, which is enums[2]; 4 or a negative value returns
     * null.
     */
    public static final DatabaseActionEnum getEnumFromIntValue(int intValue)
    {
        return (DatabaseActionEnum) intValueToEnum.get(intValue + "");
    }
}
