/*
 * Holds two entries, CATALOG_UPLOAD with value 0 and MANUAL_MODIFICATIONS with value 1, built
 * index by index from dbNames and intValues. Instances are reached through the constants, or
 * through name and value maps that the static block fills when the class loads.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration CtgVersion.
 *
 */
public final class CtgVersionEnum extends com.ibm.ccd.common.enum_.Enum
{
    /**
     * Private; the two array entries are the only instances, each created with strIndex -1.
     */
    private CtgVersionEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "CATALOG_UPLOAD",
            "MANUAL_MODIFICATIONS"
    };

    public static final int intValues[] = {
            0,
            1
    };

    private static final CtgVersionEnum enums[] =
    {
         new CtgVersionEnum (dbNames[0], -1, intValues[0]),
         new CtgVersionEnum (dbNames[1], -1, intValues[1])
    };

    /**
     * Returns the class's own array, not a copy, in index order with CATALOG_UPLOAD first.
     */
    public static final CtgVersionEnum getEnums()[]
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

    public static final int CATALOG_UPLOAD = 0;
    public static final int MANUAL_MODIFICATIONS = 1;

    public static final CtgVersionEnum CATALOG_UPLOAD_ENUM = enums[0];
    public static final CtgVersionEnum MANUAL_MODIFICATIONS_ENUM = enums[1];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The value is stored as text, so getEnumFromIntValue converts its argument the same
            // way, e.g. 0 to "0".
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    /**
     * Returns null for a null name, an unknown name, or a differently cased one such as
     * "catalog_upload".
     */
    public static final CtgVersionEnum getEnumFromDbName(String dbName)
    {
        return (CtgVersionEnum) dbNameToEnum.get(dbName);
    }

    public static final CtgVersionEnum getEnumFromIntValue(int intValue)
    {
        return (CtgVersionEnum) intValueToEnum.get(intValue + "");
    }
}
