/*
 * Defines two fixed EntryTypeEnum instances, CATEGORY and ITEM, and lookups that turn a stored
 * name or int back into the shared instance. Names, ints and instances are matched by array index,
 * and a static block copies that matching into two maps.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration EntryType.
 *
 */
public final class EntryTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private EntryTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "CATEGORY",
            "ITEM"
    };

    public static final int intValues[] = {
            0,
            1
    };

    private static final EntryTypeEnum enums[] =
    {
         new EntryTypeEnum (dbNames[0], -1, intValues[0]),
         new EntryTypeEnum (dbNames[1], -1, intValues[1])
    };

    public static final EntryTypeEnum getEnums()[]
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
     * These ints differ from LockObjectEnum's, where ITEM is 1 but CATEGORY is 2, so an int from
     * one class must not be read with the other's lookup.
     */
    public static final int CATEGORY = 0;
    public static final int ITEM = 1;

    public static final EntryTypeEnum CATEGORY_ENUM = enums[0];
    public static final EntryTypeEnum ITEM_ENUM = enums[1];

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

    public static final EntryTypeEnum getEnumFromDbName(String dbName)
    {
        // Matches the exact text, so "Item" or null give null rather than ITEM_ENUM.
        return (EntryTypeEnum) dbNameToEnum.get(dbName);
    }

    public static final EntryTypeEnum getEnumFromIntValue(int intValue)
    {
        return (EntryTypeEnum) intValueToEnum.get(intValue + "");
    }
}
