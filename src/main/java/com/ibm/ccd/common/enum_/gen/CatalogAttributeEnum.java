/*
 * Defines eight CatalogAttribute values as unlabeled singleton Enums whose numbers 0 to 7 match
 * their positions in dbNames, intValues and enums. Each value is reachable four ways: the int
 * constant, the _ENUM field, getEnumFromDbName and getEnumFromIntValue. The last two read maps
 * that the static block fills once at class load.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration CatalogAttribute.
 *
 */
public final class CatalogAttributeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private CatalogAttributeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "CATEGORY_TREE_ID",
            "INHERITANCE_KEY_NODE_ID",
            "LOOKUP_KEY_TYPE",
            "LOOKUP_SINGLE_STRING",
            "PREVIEW_SCRIPT_NAME",
            "PRIMARY_CATEGORY_TREE_ID",
            "ORDERED",
            "LINKED_CATALOG"
    };

    /**
     * Each number equals its position, so num, index and int constant coincide: LINKED_CATALOG is
     * at index 7 with number 7. Inserting a value in the middle rather than at the end would shift
     * later indexes, and the _ENUM fields, which refer to fixed indexes, would then point at other
     * values.
     */
    public static final int intValues[] = {
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7
    };

    private static final CatalogAttributeEnum enums[] =
    {
         new CatalogAttributeEnum (dbNames[0], -1, intValues[0]),
         new CatalogAttributeEnum (dbNames[1], -1, intValues[1]),
         new CatalogAttributeEnum (dbNames[2], -1, intValues[2]),
         new CatalogAttributeEnum (dbNames[3], -1, intValues[3]),
         new CatalogAttributeEnum (dbNames[4], -1, intValues[4]),
         new CatalogAttributeEnum (dbNames[5], -1, intValues[5]),
         new CatalogAttributeEnum (dbNames[6], -1, intValues[6]),
         new CatalogAttributeEnum (dbNames[7], -1, intValues[7])
    };

    public static final CatalogAttributeEnum getEnums()[]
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

    public static final int CATEGORY_TREE_ID = 0;
    public static final int INHERITANCE_KEY_NODE_ID = 1;
    public static final int LOOKUP_KEY_TYPE = 2;
    public static final int LOOKUP_SINGLE_STRING = 3;
    public static final int PREVIEW_SCRIPT_NAME = 4;
    public static final int PRIMARY_CATEGORY_TREE_ID = 5;
    public static final int ORDERED = 6;
    public static final int LINKED_CATALOG = 7;

    public static final CatalogAttributeEnum CATEGORY_TREE_ID_ENUM = enums[0];
    public static final CatalogAttributeEnum INHERITANCE_KEY_NODE_ID_ENUM = enums[1];
    public static final CatalogAttributeEnum LOOKUP_KEY_TYPE_ENUM = enums[2];
    public static final CatalogAttributeEnum LOOKUP_SINGLE_STRING_ENUM = enums[3];
    public static final CatalogAttributeEnum PREVIEW_SCRIPT_NAME_ENUM = enums[4];
    public static final CatalogAttributeEnum PRIMARY_CATEGORY_TREE_ID_ENUM = enums[5];
    public static final CatalogAttributeEnum ORDERED_ENUM = enums[6];
    public static final CatalogAttributeEnum LINKED_CATALOG_ENUM = enums[7];

    /**
     * Created at their declaration before the static block runs, because static initializers
     * execute in text order and the block puts into these maps.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The number is turned into a string key, so 6 becomes "6" for ORDERED_ENUM, matching
            // the conversion in getEnumFromIntValue.
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final CatalogAttributeEnum getEnumFromDbName(String dbName)
    {
        // Returns null for a name not in dbNames, leaving the caller to handle unknown database
        // values.
        return (CatalogAttributeEnum) dbNameToEnum.get(dbName);
    }

    public static final CatalogAttributeEnum getEnumFromIntValue(int intValue)
    {
        return (CatalogAttributeEnum) intValueToEnum.get(intValue + "");
    }
}
