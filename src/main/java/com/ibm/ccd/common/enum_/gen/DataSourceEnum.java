/*
 * Holds a closed set of eight data source entries, each pairing a stored name with an int value
 * from the same index of dbNames and intValues. Names are in alphabetical order, and each value
 * equals its index, from DIRECTORY at 0 through USERNAME at 7. Each entry is available as an int
 * constant, as an instance constant, and through name or value lookups. Those lookups use two maps
 * filled when the class loads.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration DataSource.
 *
 */
public final class DataSourceEnum extends com.ibm.ccd.common.enum_.Enum
{
    /**
     * Private; the eight array entries are the only instances, each given -1 as strIndex.
     */
    private DataSourceEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "DIRECTORY",
            "FILENAME",
            "PASSWORD",
            "SERVER_ADDRESS",
            "SERVER_PORT",
            "SOURCE_NAME",
            "SOURCE_TYPE",
            "USERNAME"
    };

    public static final int intValues[] = {
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7
    };

    /**
     * Entry i comes from dbNames[i] and intValues[i], so the two arrays must keep equal length for
     * this table to build.
     */
    private static final DataSourceEnum enums[] =
    {
         new DataSourceEnum (dbNames[0], -1, intValues[0]),
         new DataSourceEnum (dbNames[1], -1, intValues[1]),
         new DataSourceEnum (dbNames[2], -1, intValues[2]),
         new DataSourceEnum (dbNames[3], -1, intValues[3]),
         new DataSourceEnum (dbNames[4], -1, intValues[4]),
         new DataSourceEnum (dbNames[5], -1, intValues[5]),
         new DataSourceEnum (dbNames[6], -1, intValues[6]),
         new DataSourceEnum (dbNames[7], -1, intValues[7])
    };

    public static final DataSourceEnum getEnums()[]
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

    public static final int DIRECTORY = 0;
    public static final int FILENAME = 1;
    public static final int PASSWORD = 2;
    public static final int SERVER_ADDRESS = 3;
    public static final int SERVER_PORT = 4;
    public static final int SOURCE_NAME = 5;
    public static final int SOURCE_TYPE = 6;
    public static final int USERNAME = 7;

    /**
     * Read from enums by position, so they depend on enums being initialised first;
     * SERVER_PORT_ENUM is enums[4] and has value 4.
     */
    public static final DataSourceEnum DIRECTORY_ENUM = enums[0];
    public static final DataSourceEnum FILENAME_ENUM = enums[1];
    public static final DataSourceEnum PASSWORD_ENUM = enums[2];
    public static final DataSourceEnum SERVER_ADDRESS_ENUM = enums[3];
    public static final DataSourceEnum SERVER_PORT_ENUM = enums[4];
    public static final DataSourceEnum SOURCE_NAME_ENUM = enums[5];
    public static final DataSourceEnum SOURCE_TYPE_ENUM = enums[6];
    public static final DataSourceEnum USERNAME_ENUM = enums[7];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Value keys are decimal strings, "0" through "7".
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    /**
     * Exact, case-sensitive name match; a null or unknown name gives null.
     */
    public static final DataSourceEnum getEnumFromDbName(String dbName)
    {
        return (DataSourceEnum) dbNameToEnum.get(dbName);
    }

    /**
     * getEnumFromIntValue(3) returns SERVER_ADDRESS_ENUM; 8 returns null.
     */
    public static final DataSourceEnum getEnumFromIntValue(int intValue)
    {
        return (DataSourceEnum) intValueToEnum.get(intValue + "");
    }
}
