/*
 * Defines three CatalogType values, CATALOG, COLLABORATION_AREA and LOOKUP_TABLE, numbered 0 to 2
 * in array order, as unlabeled singleton Enums. The static block maps each db name and each number
 * to its instance. Values read from the database and values stored as integers therefore resolve
 * to the same objects and compare by identity.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration CatalogType.
 *
 */
public final class CatalogTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private CatalogTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "CATALOG",
            "COLLABORATION_AREA",
            "LOOKUP_TABLE"
    };

    public static final int intValues[] = {
            0,
            1,
            2
    };

    /**
     * Every value passes -1 as strIndex, so toString(ctx) falls back to the db name instead of a
     * message.
     */
    private static final CatalogTypeEnum enums[] =
    {
         new CatalogTypeEnum (dbNames[0], -1, intValues[0]),
         new CatalogTypeEnum (dbNames[1], -1, intValues[1]),
         new CatalogTypeEnum (dbNames[2], -1, intValues[2])
    };

    public static final CatalogTypeEnum getEnums()[]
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
    public static final int COLLABORATION_AREA = 1;
    public static final int LOOKUP_TABLE = 2;

    public static final CatalogTypeEnum CATALOG_ENUM = enums[0];
    public static final CatalogTypeEnum COLLABORATION_AREA_ENUM = enums[1];
    public static final CatalogTypeEnum LOOKUP_TABLE_ENUM = enums[2];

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

    /**
     * The name must match exactly, as in "CATALOG"; other spellings return null.
     */
    public static final CatalogTypeEnum getEnumFromDbName(String dbName)
    {
        return (CatalogTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * getEnumFromIntValue(2) looks up key "2" and returns LOOKUP_TABLE_ENUM; 3 or a negative
     * number gives null.
     */
    public static final CatalogTypeEnum getEnumFromIntValue(int intValue)
    {
        return (CatalogTypeEnum) intValueToEnum.get(intValue + "");
    }
}
