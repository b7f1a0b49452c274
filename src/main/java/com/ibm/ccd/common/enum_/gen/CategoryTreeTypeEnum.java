/*
 * Defines three CategoryTreeType values, CATEGORY_TREE, COLLABORATION_AREA and ORGANIZATION_TREE,
 * numbered 0 to 2 in array order, as unlabeled singleton Enums. Its COLLABORATION_AREA is a
 * separate instance from the one of the same name in CatalogTypeEnum, so values from the two
 * classes never match by identity. The static block maps names and numbers to instances for the
 * two lookup methods.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration CategoryTreeType.
 *
 */
public final class CategoryTreeTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private CategoryTreeTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "CATEGORY_TREE",
            "COLLABORATION_AREA",
            "ORGANIZATION_TREE"
    };

    /**
     * Positions and numbers coincide, so ORGANIZATION_TREE is at index 2 with number 2, and the
     * _ENUM field built from enums[2] matches it.
     */
    public static final int intValues[] = {
            0,
            1,
            2
    };

    private static final CategoryTreeTypeEnum enums[] =
    {
         new CategoryTreeTypeEnum (dbNames[0], -1, intValues[0]),
         new CategoryTreeTypeEnum (dbNames[1], -1, intValues[1]),
         new CategoryTreeTypeEnum (dbNames[2], -1, intValues[2])
    };

    public static final CategoryTreeTypeEnum getEnums()[]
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

    public static final int CATEGORY_TREE = 0;
    public static final int COLLABORATION_AREA = 1;
    public static final int ORGANIZATION_TREE = 2;

    public static final CategoryTreeTypeEnum CATEGORY_TREE_ENUM = enums[0];
    public static final CategoryTreeTypeEnum COLLABORATION_AREA_ENUM = enums[1];
    public static final CategoryTreeTypeEnum ORGANIZATION_TREE_ENUM = enums[2];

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
     * Matching is exact: getEnumFromDbName("COLLABORATION_AREA") gives this class's instance, and
     * unknown names give null.
     */
    public static final CategoryTreeTypeEnum getEnumFromDbName(String dbName)
    {
        return (CategoryTreeTypeEnum) dbNameToEnum.get(dbName);
    }

    public static final CategoryTreeTypeEnum getEnumFromIntValue(int intValue)
    {
        return (CategoryTreeTypeEnum) intValueToEnum.get(intValue + "");
    }
}
