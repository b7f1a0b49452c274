/*
 * Holds the three selection types as shared instances, each pairing a database name with an int
 * value. The parallel arrays dbNames, intValues and enums are kept in the same order, and the int
 * and _ENUM constants name positions in them. The static block indexes every instance by name and
 * by int text, so stored values resolve back to the single instance.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration SelectionType.
 *
 */
public final class SelectionTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private SelectionTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "DYNAMICSELECTION",
            "ENTIRECATALOG",
            "STATICSELECTION"
    };

    public static final int intValues[] = {
            0,
            1,
            2
    };

    /**
     * Entry i is built from dbNames[i] and intValues[i]; the string index is -1 for every entry.
     */
    private static final SelectionTypeEnum enums[] =
    {
         new SelectionTypeEnum (dbNames[0], -1, intValues[0]),
         new SelectionTypeEnum (dbNames[1], -1, intValues[1]),
         new SelectionTypeEnum (dbNames[2], -1, intValues[2])
    };

    public static final SelectionTypeEnum getEnums()[]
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

    public static final int DYNAMICSELECTION = 0;
    public static final int ENTIRECATALOG = 1;
    public static final int STATICSELECTION = 2;

    public static final SelectionTypeEnum DYNAMICSELECTION_ENUM = enums[0];
    public static final SelectionTypeEnum ENTIRECATALOG_ENUM = enums[1];
    public static final SelectionTypeEnum STATICSELECTION_ENUM = enums[2];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Fills both maps once during class initialization; after that this class only reads them, and
     * the int is keyed by its text, so 1 is stored as "1".
     */
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    /**
     * The match is exact: "ENTIRECATALOG" gives ENTIRECATALOG_ENUM, but "EntireCatalog", an
     * unlisted name or null gives null.
     */
    public static final SelectionTypeEnum getEnumFromDbName(String dbName)
    {
        return (SelectionTypeEnum) dbNameToEnum.get(dbName);
    }

    public static final SelectionTypeEnum getEnumFromIntValue(int intValue)
    {
        return (SelectionTypeEnum) intValueToEnum.get(intValue + "");
    }
}
