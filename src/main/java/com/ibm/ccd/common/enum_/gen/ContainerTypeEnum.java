/*
 * Holds the two container kinds, CATALOG with value 0 and CATEGORY_TREE with value 1, each built
 * from the matching index of dbNames and intValues. Two maps filled at class load resolve a stored
 * name or an int value to the shared instance, and return null when nothing matches.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration ContainerType.
 *
 */
public final class ContainerTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    /**
     * Private, so CATALOG_ENUM and CATEGORY_TREE_ENUM are the only instances; strIndex is -1 for
     * both.
     */
    private ContainerTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "CATALOG",
            "CATEGORY_TREE"
    };

    public static final int intValues[] = {
            0,
            1
    };

    private static final ContainerTypeEnum enums[] =
    {
         new ContainerTypeEnum (dbNames[0], -1, intValues[0]),
         new ContainerTypeEnum (dbNames[1], -1, intValues[1])
    };

    public static final ContainerTypeEnum getEnums()[]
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

    public static final int CATALOG = 0;
    public static final int CATEGORY_TREE = 1;

    public static final ContainerTypeEnum CATALOG_ENUM = enums[0];
    public static final ContainerTypeEnum CATEGORY_TREE_ENUM = enums[1];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Runs once, after the maps exist. It keys one map by name and the other by the value as text,
     * "0" or "1".
     */
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final ContainerTypeEnum getEnumFromDbName(String dbName)
    {
        return (ContainerTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * getEnumFromIntValue(1) returns CATEGORY_TREE_ENUM; 2 returns null.
     */
    public static final ContainerTypeEnum getEnumFromIntValue(int intValue)
    {
        return (ContainerTypeEnum) intValueToEnum.get(intValue + "");
    }
}
