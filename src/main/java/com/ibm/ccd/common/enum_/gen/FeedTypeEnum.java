/*
 * Defines two fixed FeedTypeEnum instances, CATEGORY_TREE_FEED and ITEM_FEED, and lookups from a
 * name or int back to the shared instance. The arrays share index order, and a static block fills
 * the two lookup maps from them.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration FeedType.
 *
 */
public final class FeedTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private FeedTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    /**
     * Index 0 is CATEGORY_TREE_FEED and index 1 is ITEM_FEED; intValues, enums and the constants
     * below follow this order.
     */
    public static final String dbNames[] = {
            "CATEGORY_TREE_FEED",
            "ITEM_FEED"
    };

    public static final int intValues[] = {
            0,
            1
    };

    private static final FeedTypeEnum enums[] =
    {
         new FeedTypeEnum (dbNames[0], -1, intValues[0]),
         new FeedTypeEnum (dbNames[1], -1, intValues[1])
    };

    public static final FeedTypeEnum getEnums()[]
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

    public static final int CATEGORY_TREE_FEED = 0;
    public static final int ITEM_FEED = 1;

    public static final FeedTypeEnum CATEGORY_TREE_FEED_ENUM = enums[0];
    public static final FeedTypeEnum ITEM_FEED_ENUM = enums[1];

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

    public static final FeedTypeEnum getEnumFromDbName(String dbName)
    {
        return (FeedTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Looks up the int's text, so getEnumFromIntValue(0) returns CATEGORY_TREE_FEED_ENUM; ints
     * other than 0 and 1 return null.
     */
    public static final FeedTypeEnum getEnumFromIntValue(int intValue)
    {
        return (FeedTypeEnum) intValueToEnum.get(intValue + "");
    }
}
