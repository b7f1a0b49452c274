/*
 * Defines the single CategoryTreeAttribute value ROOT_CATEGORY_ID, with number 0 and no label, as
 * a singleton Enum. Lookup by db name or by number goes through maps filled by the static block
 * and returns ROOT_CATEGORY_ID_ENUM or null.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration CategoryTreeAttribute.
 *
 */
public final class CategoryTreeAttributeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private CategoryTreeAttributeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "ROOT_CATEGORY_ID"
    };

    public static final int intValues[] = {
            0
    };

    /**
     * Passing -1 as strIndex means toString(ctx) returns the db name "ROOT_CATEGORY_ID" rather
     * than a message.
     */
    private static final CategoryTreeAttributeEnum enums[] =
    {
         new CategoryTreeAttributeEnum (dbNames[0], -1, intValues[0])
    };

    public static final CategoryTreeAttributeEnum getEnums()[]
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

    public static final int ROOT_CATEGORY_ID = 0;

    public static final CategoryTreeAttributeEnum ROOT_CATEGORY_ID_ENUM = enums[0];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The key is the number as text, "0" here, matching intValue + "" in
            // getEnumFromIntValue.
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final CategoryTreeAttributeEnum getEnumFromDbName(String dbName)
    {
        // Returns null for anything but "ROOT_CATEGORY_ID", including null.
        return (CategoryTreeAttributeEnum) dbNameToEnum.get(dbName);
    }

    public static final CategoryTreeAttributeEnum getEnumFromIntValue(int intValue)
    {
        return (CategoryTreeAttributeEnum) intValueToEnum.get(intValue + "");
    }
}
