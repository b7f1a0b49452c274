/*
 * Defines two fixed EntryProcessorTypeEnum instances, ITEM_SAVE and CATEGORY_SAVE, each a name and
 * an int, with lookups from either back to the shared instance. Parallel arrays are read by index
 * to build the instances, and a static block indexes them in one map by name and one by the int's
 * text.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration EntryProcessorType.
 *
 */
public final class EntryProcessorTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private EntryProcessorTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "ITEM_SAVE",
            "CATEGORY_SAVE"
    };

    public static final int intValues[] = {
            0,
            1
    };

    private static final EntryProcessorTypeEnum enums[] =
    {
         new EntryProcessorTypeEnum (dbNames[0], -1, intValues[0]),
         new EntryProcessorTypeEnum (dbNames[1], -1, intValues[1])
    };

    /**
     * Returns the class's own array, not a copy, in the order ITEM_SAVE then CATEGORY_SAVE.
     */
    public static final EntryProcessorTypeEnum getEnums()[]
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

    public static final int ITEM_SAVE = 0;
    public static final int CATEGORY_SAVE = 1;

    public static final EntryProcessorTypeEnum ITEM_SAVE_ENUM = enums[0];
    public static final EntryProcessorTypeEnum CATEGORY_SAVE_ENUM = enums[1];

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

    public static final EntryProcessorTypeEnum getEnumFromDbName(String dbName)
    {
        return (EntryProcessorTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Only 0 and 1 have entries; getEnumFromIntValue(1) returns CATEGORY_SAVE_ENUM and any other
     * int returns null.
     */
    public static final EntryProcessorTypeEnum getEnumFromIntValue(int intValue)
    {
        return (EntryProcessorTypeEnum) intValueToEnum.get(intValue + "");
    }
}
