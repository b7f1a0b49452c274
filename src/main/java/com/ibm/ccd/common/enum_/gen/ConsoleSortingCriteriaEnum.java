/*
 * Holds a closed set of nine console sorting criteria, each built from one index of the parallel
 * dbNames and intValues arrays. Each criterion is published as an int constant and as an instance
 * constant. Lookups by stored name or by int value go through two maps filled once when the class
 * loads. Array position and int value differ for every entry, so UNDEFINED has value 0 but sits at
 * index 4.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration ConsoleSortingCriteria.
 *
 */
public final class ConsoleSortingCriteriaEnum extends com.ibm.ccd.common.enum_.Enum
{
    /**
     * Private; only the nine array entries are ever made, each with -1 as strIndex.
     */
    private ConsoleSortingCriteriaEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "COLLABORATION_AREA_NAME",
            "ENTRY_ATTRIBUTE",
            "PENDINGTIME",
            "RESERVED_BY",
            "UNDEFINED",
            "CATALOG_NAME",
            "CATALOG_SPEC_NAME",
            "PRIMARY_CATEGORY_TREE_NAME",
            "ACG_NAME"
    };

    /**
     * Values 1, 2 and 8 through 28 have no entry, so getEnumFromIntValue returns null for them.
     */
    public static final int intValues[] = {
            7,
            30,
            31,
            29,
            0,
            3,
            4,
            5,
            6
    };

    /**
     * Entry i is built from dbNames[i] and intValues[i]; adding a criterion means extending all
     * three arrays at the same position.
     */
    private static final ConsoleSortingCriteriaEnum enums[] =
    {
         new ConsoleSortingCriteriaEnum (dbNames[0], -1, intValues[0]),
         new ConsoleSortingCriteriaEnum (dbNames[1], -1, intValues[1]),
         new ConsoleSortingCriteriaEnum (dbNames[2], -1, intValues[2]),
         new ConsoleSortingCriteriaEnum (dbNames[3], -1, intValues[3]),
         new ConsoleSortingCriteriaEnum (dbNames[4], -1, intValues[4]),
         new ConsoleSortingCriteriaEnum (dbNames[5], -1, intValues[5]),
         new ConsoleSortingCriteriaEnum (dbNames[6], -1, intValues[6]),
         new ConsoleSortingCriteriaEnum (dbNames[7], -1, intValues[7]),
         new ConsoleSortingCriteriaEnum (dbNames[8], -1, intValues[8])
    };

    /**
     * Returns the class's own array, not a copy; the lookup maps and the _ENUM constants were
     * taken from it at load time.
     */
    public static final ConsoleSortingCriteriaEnum getEnums()[]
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

    public static final int COLLABORATION_AREA_NAME = 7;
    public static final int ENTRY_ATTRIBUTE = 30;
    public static final int PENDINGTIME = 31;
    public static final int RESERVED_BY = 29;
    public static final int UNDEFINED = 0;
    public static final int CATALOG_NAME = 3;
    public static final int CATALOG_SPEC_NAME = 4;
    public static final int PRIMARY_CATEGORY_TREE_NAME = 5;
    public static final int ACG_NAME = 6;

    /**
     * Reads enums by position, which is why these fields come after the enums array. The int
     * constant of the same name is the value, not the index: UNDEFINED is 0, but UNDEFINED_ENUM is
     * enums[4].
     */
    public static final ConsoleSortingCriteriaEnum COLLABORATION_AREA_NAME_ENUM = enums[0];
    public static final ConsoleSortingCriteriaEnum ENTRY_ATTRIBUTE_ENUM = enums[1];
    public static final ConsoleSortingCriteriaEnum PENDINGTIME_ENUM = enums[2];
    public static final ConsoleSortingCriteriaEnum RESERVED_BY_ENUM = enums[3];
    public static final ConsoleSortingCriteriaEnum UNDEFINED_ENUM = enums[4];
    public static final ConsoleSortingCriteriaEnum CATALOG_NAME_ENUM = enums[5];
    public static final ConsoleSortingCriteriaEnum CATALOG_SPEC_NAME_ENUM = enums[6];
    public static final ConsoleSortingCriteriaEnum PRIMARY_CATEGORY_TREE_NAME_ENUM = enums[7];
    public static final ConsoleSortingCriteriaEnum ACG_NAME_ENUM = enums[8];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The int value is stored as its decimal string, so 30 becomes "30" and matches the
            // key that getEnumFromIntValue builds.
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    /**
     * Exact, case-sensitive match on the stored name: "PENDINGTIME" gives PENDINGTIME_ENUM, while
     * an unknown or null name gives null.
     */
    public static final ConsoleSortingCriteriaEnum getEnumFromDbName(String dbName)
    {
        return (ConsoleSortingCriteriaEnum) dbNameToEnum.get(dbName);
    }

    public static final ConsoleSortingCriteriaEnum getEnumFromIntValue(int intValue)
    {
        return (ConsoleSortingCriteriaEnum) intValueToEnum.get(intValue + "");
    }
}
