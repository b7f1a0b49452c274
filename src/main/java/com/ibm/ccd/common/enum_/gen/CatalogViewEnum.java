/*
 * Defines eight CatalogView values as unlabeled singleton Enums, numbered 0 to 7 in the same order
 * as their db names. The parallel arrays dbNames, intValues and enums are joined by position. The
 * int constants and _ENUM fields expose each value directly, and the static block indexes the
 * instances for lookup by db name and by number.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration CatalogView.
 *
 */
public final class CatalogViewEnum extends com.ibm.ccd.common.enum_.Enum
{
    private CatalogViewEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    /**
     * The order here fixes each value's position and, through intValues, its number: BULK_EDIT at
     * index 0 has number 0.
     */
    public static final String dbNames[] = {
            "BULK_EDIT",
            "CATEGORY_BULK_EDIT",
            "CATEGORY_EDIT",
            "CATEGORY_RICH_SEARCH",
            "ITEM_EDIT",
            "ITEM_LIST",
            "ITEM_POPUP",
            "ITEM_RICH_SEARCH"
    };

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

    /**
     * The instances are created once during class loading, before the _ENUM fields and the maps
     * read them, since those come later in the text.
     */
    private static final CatalogViewEnum enums[] =
    {
         new CatalogViewEnum (dbNames[0], -1, intValues[0]),
         new CatalogViewEnum (dbNames[1], -1, intValues[1]),
         new CatalogViewEnum (dbNames[2], -1, intValues[2]),
         new CatalogViewEnum (dbNames[3], -1, intValues[3]),
         new CatalogViewEnum (dbNames[4], -1, intValues[4]),
         new CatalogViewEnum (dbNames[5], -1, intValues[5]),
         new CatalogViewEnum (dbNames[6], -1, intValues[6]),
         new CatalogViewEnum (dbNames[7], -1, intValues[7])
    };

    /**
     * Returns the class's own array in position order, not a copy, so changes made by a caller
     * affect all users.
     */
    public static final CatalogViewEnum getEnums()[]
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

    public static final int BULK_EDIT = 0;
    public static final int CATEGORY_BULK_EDIT = 1;
    public static final int CATEGORY_EDIT = 2;
    public static final int CATEGORY_RICH_SEARCH = 3;
    public static final int ITEM_EDIT = 4;
    public static final int ITEM_LIST = 5;
    public static final int ITEM_POPUP = 6;
    public static final int ITEM_RICH_SEARCH = 7;

    public static final CatalogViewEnum BULK_EDIT_ENUM = enums[0];
    public static final CatalogViewEnum CATEGORY_BULK_EDIT_ENUM = enums[1];
    public static final CatalogViewEnum CATEGORY_EDIT_ENUM = enums[2];
    public static final CatalogViewEnum CATEGORY_RICH_SEARCH_ENUM = enums[3];
    public static final CatalogViewEnum ITEM_EDIT_ENUM = enums[4];
    public static final CatalogViewEnum ITEM_LIST_ENUM = enums[5];
    public static final CatalogViewEnum ITEM_POPUP_ENUM = enums[6];
    public static final CatalogViewEnum ITEM_RICH_SEARCH_ENUM = enums[7];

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
     * A name not in dbNames, or null, returns null.
     */
    public static final CatalogViewEnum getEnumFromDbName(String dbName)
    {
        return (CatalogViewEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Converts the number to the same decimal-string form used as the key, so ITEM_POPUP (6) is
     * found under "6".
     */
    public static final CatalogViewEnum getEnumFromIntValue(int intValue)
    {
        return (CatalogViewEnum) intValueToEnum.get(intValue + "");
    }
}
