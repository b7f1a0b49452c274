/*
 * Defines five fixed DbTypeEnum instances, each a name and an int, and two lookups that turn a
 * name or an int back into the shared instance. dbNames, intValues and enums are parallel arrays:
 * index i of each describes the same value, and the static block copies that pairing into two hash
 * maps when the class is initialized. The int values do not follow array order, so an int value is
 * not an index into enums.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration DbType.
 *
 */
public final class DbTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private DbTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "DATE",
            "INTEGER",
            "INVALID_TYPE",
            "NUMBER",
            "VARCHAR2"
    };

    /**
     * Matched to dbNames by index, not sorted: DATE sits at index 0 but has value 4, and
     * INVALID_TYPE at index 2 has value 0.
     */
    public static final int intValues[] = {
            4,
            2,
            0,
            1,
            3
    };

    private static final DbTypeEnum enums[] =
    {
         new DbTypeEnum (dbNames[0], -1, intValues[0]),
         new DbTypeEnum (dbNames[1], -1, intValues[1]),
         new DbTypeEnum (dbNames[2], -1, intValues[2]),
         new DbTypeEnum (dbNames[3], -1, intValues[3]),
         new DbTypeEnum (dbNames[4], -1, intValues[4])
    };

    public static final DbTypeEnum getEnums()[]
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
     * These equal the intValues entries, not positions: DATE is 4 while DATE_ENUM is enums[0], so
     * getEnumFromIntValue(DATE) fetches its instance and enums[DATE] would not.
     */
    public static final int DATE = 4;
    public static final int INTEGER = 2;
    public static final int INVALID_TYPE = 0;
    public static final int NUMBER = 1;
    public static final int VARCHAR2 = 3;

    public static final DbTypeEnum DATE_ENUM = enums[0];
    public static final DbTypeEnum INTEGER_ENUM = enums[1];
    public static final DbTypeEnum INVALID_TYPE_ENUM = enums[2];
    public static final DbTypeEnum NUMBER_ENUM = enums[3];
    public static final DbTypeEnum VARCHAR2_ENUM = enums[4];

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

    public static final DbTypeEnum getEnumFromDbName(String dbName)
    {
        return (DbTypeEnum) dbNameToEnum.get(dbName);
    }

    public static final DbTypeEnum getEnumFromIntValue(int intValue)
    {
        // Keys were stored as strings, so the int is turned into the same text;
        // getEnumFromIntValue(4) looks up "4" and returns enums[0], DATE_ENUM, while a value with
        // no entry, such as 5, returns null.
        return (DbTypeEnum) intValueToEnum.get(intValue + "");
    }
}
