/*
 * Holds a closed set of seven console search criteria, each built from the same index of the
 * parallel dbNames and intValues arrays. Each criterion is published both as an int constant and
 * as a shared instance constant. Two maps, filled once when the class loads, turn a stored name or
 * an int value back into that instance. The int values are not in index order and skip 4, 5 and 7
 * through 48, so a value must be resolved through getEnumFromIntValue and not used as an index
 * into enums.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration ConsoleSearchCriteria.
 *
 */
public final class ConsoleSearchCriteriaEnum extends com.ibm.ccd.common.enum_.Enum
{
    /**
     * Private, so the seven entries of enums are the only instances; every call here passes -1 as
     * strIndex.
     */
    private ConsoleSearchCriteriaEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "DEFAULT_ALL",
            "ROLE_ACCESSIBLE",
            "STEPS_WITH_ME_AS_PERFORMER",
            "STEPS_WITH_ROLE_AS_PERFORMER",
            "STEP_ITEMS_BY_ENTRYATTRIBVALUE",
            "STEP_ITEMS_RESERVEDBY",
            "USER_ACCESSIBLE"
    };

    /**
     * Must stay aligned with dbNames by position: index 4 pairs "STEP_ITEMS_BY_ENTRYATTRIBVALUE"
     * with 50, and index 5 pairs "STEP_ITEMS_RESERVEDBY" with 49.
     */
    public static final int intValues[] = {
            0,
            1,
            2,
            3,
            50,
            49,
            6
    };

    private static final ConsoleSearchCriteriaEnum enums[] =
    {
         new ConsoleSearchCriteriaEnum (dbNames[0], -1, intValues[0]),
         new ConsoleSearchCriteriaEnum (dbNames[1], -1, intValues[1]),
         new ConsoleSearchCriteriaEnum (dbNames[2], -1, intValues[2]),
         new ConsoleSearchCriteriaEnum (dbNames[3], -1, intValues[3]),
         new ConsoleSearchCriteriaEnum (dbNames[4], -1, intValues[4]),
         new ConsoleSearchCriteriaEnum (dbNames[5], -1, intValues[5]),
         new ConsoleSearchCriteriaEnum (dbNames[6], -1, intValues[6])
    };

    public static final ConsoleSearchCriteriaEnum getEnums()[]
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

    public static final int DEFAULT_ALL = 0;
    public static final int ROLE_ACCESSIBLE = 1;
    public static final int STEPS_WITH_ME_AS_PERFORMER = 2;
    public static final int STEPS_WITH_ROLE_AS_PERFORMER = 3;
    public static final int STEP_ITEMS_BY_ENTRYATTRIBVALUE = 50;
    public static final int STEP_ITEMS_RESERVEDBY = 49;
    public static final int USER_ACCESSIBLE = 6;

    /**
     * These read enums by position, so they only work because enums is declared and initialised
     * above them.
     */
    public static final ConsoleSearchCriteriaEnum DEFAULT_ALL_ENUM = enums[0];
    public static final ConsoleSearchCriteriaEnum ROLE_ACCESSIBLE_ENUM = enums[1];
    public static final ConsoleSearchCriteriaEnum STEPS_WITH_ME_AS_PERFORMER_ENUM = enums[2];
    public static final ConsoleSearchCriteriaEnum STEPS_WITH_ROLE_AS_PERFORMER_ENUM = enums[3];
    public static final ConsoleSearchCriteriaEnum STEP_ITEMS_BY_ENTRYATTRIBVALUE_ENUM = enums[4];
    public static final ConsoleSearchCriteriaEnum STEP_ITEMS_RESERVEDBY_ENUM = enums[5];
    public static final ConsoleSearchCriteriaEnum USER_ACCESSIBLE_ENUM = enums[6];

    /**
     * Keys are the decimal text of each int value, so 49 is stored under "49"; getEnumFromIntValue
     * builds its key the same way.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Sits after both map fields because static initializers run in text order and the maps must
     * exist before the loop fills them. A repeated name or value would let the later index replace
     * the earlier one.
     */
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final ConsoleSearchCriteriaEnum getEnumFromDbName(String dbName)
    {
        return (ConsoleSearchCriteriaEnum) dbNameToEnum.get(dbName);
    }

    /**
     * getEnumFromIntValue(50) looks up "50" and returns STEP_ITEMS_BY_ENTRYATTRIBVALUE_ENUM; a
     * value with no entry, such as 4, returns null.
     */
    public static final ConsoleSearchCriteriaEnum getEnumFromIntValue(int intValue)
    {
        return (ConsoleSearchCriteriaEnum) intValueToEnum.get(intValue + "");
    }
}
