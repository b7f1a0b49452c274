/*
 * Enumerates five spec map types as shared instances, each with a database name and an int value
 * from 0 to 4. The dbNames, intValues and enums arrays are parallel, and the int and _ENUM
 * constants name the same positions. At class load, a static block indexes every instance by name
 * and by the text of its int. This lets stored values resolve back to the single instance.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration SpecMapType.
 *
 */
public final class SpecMapType extends com.ibm.ccd.common.enum_.Enum
{
    private SpecMapType (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "CATALOG_CATALOG_MAP",
            "CATALOG_MARKET_SPEC_MAP",
            "CATALOG_SPEC_MARKET_SPEC_MAP",
            "FILE_SPEC_CATALOG_MAP",
            "FILE_SPEC_CATALOG_SPEC_MAP"
    };

    /**
     * Each value equals its position, which is also the key text used by intValueToEnum, e.g. 3 is
     * stored as "3".
     */
    public static final int intValues[] = {
            0,
            1,
            2,
            3,
            4
    };

    /**
     * Entry i is built from dbNames[i] and intValues[i] with -1 as the string index; adding a type
     * means adding it at the same index in all three arrays.
     */
    private static final SpecMapType enums[] =
    {
         new SpecMapType (dbNames[0], -1, intValues[0]),
         new SpecMapType (dbNames[1], -1, intValues[1]),
         new SpecMapType (dbNames[2], -1, intValues[2]),
         new SpecMapType (dbNames[3], -1, intValues[3]),
         new SpecMapType (dbNames[4], -1, intValues[4])
    };

    public static final SpecMapType getEnums()[]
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
     * Each constant is the index of its name in dbNames, e.g. FILE_SPEC_CATALOG_MAP is 3 and
     * dbNames[3] is "FILE_SPEC_CATALOG_MAP".
     */
    public static final int CATALOG_CATALOG_MAP = 0;
    public static final int CATALOG_MARKET_SPEC_MAP = 1;
    public static final int CATALOG_SPEC_MARKET_SPEC_MAP = 2;
    public static final int FILE_SPEC_CATALOG_MAP = 3;
    public static final int FILE_SPEC_CATALOG_SPEC_MAP = 4;

    public static final SpecMapType CATALOG_CATALOG_MAP_ENUM = enums[0];
    public static final SpecMapType CATALOG_MARKET_SPEC_MAP_ENUM = enums[1];
    public static final SpecMapType CATALOG_SPEC_MARKET_SPEC_MAP_ENUM = enums[2];
    public static final SpecMapType FILE_SPEC_CATALOG_MAP_ENUM = enums[3];
    public static final SpecMapType FILE_SPEC_CATALOG_SPEC_MAP_ENUM = enums[4];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Runs after enums is built, because static initializers run in textual order; with five
     * distinct names, no put replaces another.
     */
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final SpecMapType getEnumFromDbName(String dbName)
    {
        return (SpecMapType) dbNameToEnum.get(dbName);
    }

    /**
     * 4 returns FILE_SPEC_CATALOG_SPEC_MAP_ENUM; 5 or a negative number returns null.
     */
    public static final SpecMapType getEnumFromIntValue(int intValue)
    {
        return (SpecMapType) intValueToEnum.get(intValue + "");
    }
}
