/*
 * Defines two CategoryAttribute values, LEVEL (0) and PATH_FULL_PATH (1), as unlabeled singleton
 * Enums. The static block indexes them by db name and by number, so getEnumFromDbName and
 * getEnumFromIntValue return the same instances as LEVEL_ENUM and PATH_FULL_PATH_ENUM.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration CategoryAttribute.
 *
 */
public final class CategoryAttributeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private CategoryAttributeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "LEVEL",
            "PATH_FULL_PATH"
    };

    public static final int intValues[] = {
            0,
            1
    };

    /**
     * Each instance takes its name and number from the same index, so enums[1] is PATH_FULL_PATH
     * with number 1.
     */
    private static final CategoryAttributeEnum enums[] =
    {
         new CategoryAttributeEnum (dbNames[0], -1, intValues[0]),
         new CategoryAttributeEnum (dbNames[1], -1, intValues[1])
    };

    public static final CategoryAttributeEnum getEnums()[]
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

    public static final int LEVEL = 0;
    public static final int PATH_FULL_PATH = 1;

    public static final CategoryAttributeEnum LEVEL_ENUM = enums[0];
    public static final CategoryAttributeEnum PATH_FULL_PATH_ENUM = enums[1];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Runs after enums and the maps are initialized, because static initializers run in text
     * order; moving it above them would fail.
     */
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final CategoryAttributeEnum getEnumFromDbName(String dbName)
    {
        return (CategoryAttributeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Any number other than 0 or 1 returns null.
     */
    public static final CategoryAttributeEnum getEnumFromIntValue(int intValue)
    {
        return (CategoryAttributeEnum) intValueToEnum.get(intValue + "");
    }
}
