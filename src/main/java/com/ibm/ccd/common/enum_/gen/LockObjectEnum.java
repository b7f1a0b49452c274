/*
 * Defines three fixed LockObjectEnum instances, WORKFLOW_EVENT, ITEM and CATEGORY, with lookups
 * from a name or int back to the shared instance. Arrays are matched by index, ints run 0 to 2 in
 * array order, and a static block copies the pairs into two maps.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration LockObject.
 *
 */
public final class LockObjectEnum extends com.ibm.ccd.common.enum_.Enum
{
    private LockObjectEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    /**
     * Position sets the int: WORKFLOW_EVENT is 0, ITEM 1 and CATEGORY 2, unlike EntryTypeEnum,
     * where CATEGORY is 0.
     */
    public static final String dbNames[] = {
            "WORKFLOW_EVENT",
            "ITEM",
            "CATEGORY"
    };

    public static final int intValues[] = {
            0,
            1,
            2
    };

    private static final LockObjectEnum enums[] =
    {
         new LockObjectEnum (dbNames[0], -1, intValues[0]),
         new LockObjectEnum (dbNames[1], -1, intValues[1]),
         new LockObjectEnum (dbNames[2], -1, intValues[2])
    };

    public static final LockObjectEnum getEnums()[]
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

    public static final int WORKFLOW_EVENT = 0;
    public static final int ITEM = 1;
    public static final int CATEGORY = 2;

    public static final LockObjectEnum WORKFLOW_EVENT_ENUM = enums[0];
    public static final LockObjectEnum ITEM_ENUM = enums[1];
    public static final LockObjectEnum CATEGORY_ENUM = enums[2];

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

    public static final LockObjectEnum getEnumFromDbName(String dbName)
    {
        return (LockObjectEnum) dbNameToEnum.get(dbName);
    }

    public static final LockObjectEnum getEnumFromIntValue(int intValue)
    {
        // For example 2 becomes the key "2" and returns CATEGORY_ENUM; negative ints or ints above
        // 2 have no key and return null.
        return (LockObjectEnum) intValueToEnum.get(intValue + "");
    }
}
