/*
 * Provides the three sorting orders, including UNDEFINED, as shared instances that carry a
 * database name and an int value. dbNames, intValues and enums are parallel arrays in one order.
 * The int and _ENUM constants refer to positions in them. A static block builds maps from the name
 * and from the int text to the instance.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration SortingOrder.
 *
 */
public final class SortingOrderEnum extends com.ibm.ccd.common.enum_.Enum
{
    private SortingOrderEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "ASCENDING",
            "DESCENDING",
            "UNDEFINED"
    };

    public static final int intValues[] = {
            0,
            1,
            2
    };

    /**
     * Position i joins dbNames[i] with intValues[i] and passes -1 as the string index, so
     * reordering one array without the others would mismatch names and ints.
     */
    private static final SortingOrderEnum enums[] =
    {
         new SortingOrderEnum (dbNames[0], -1, intValues[0]),
         new SortingOrderEnum (dbNames[1], -1, intValues[1]),
         new SortingOrderEnum (dbNames[2], -1, intValues[2])
    };

    public static final SortingOrderEnum getEnums()[]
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

    public static final int ASCENDING = 0;
    public static final int DESCENDING = 1;
    public static final int UNDEFINED = 2;

    public static final SortingOrderEnum ASCENDING_ENUM = enums[0];
    public static final SortingOrderEnum DESCENDING_ENUM = enums[1];
    public static final SortingOrderEnum UNDEFINED_ENUM = enums[2];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Each name and each int text gets one map entry; "DESCENDING" and "1" both lead to
     * DESCENDING_ENUM.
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
     * Returns null for any name not in dbNames, including null itself and lower-case spellings.
     */
    public static final SortingOrderEnum getEnumFromDbName(String dbName)
    {
        return (SortingOrderEnum) dbNameToEnum.get(dbName);
    }

    public static final SortingOrderEnum getEnumFromIntValue(int intValue)
    {
        return (SortingOrderEnum) intValueToEnum.get(intValue + "");
    }
}
