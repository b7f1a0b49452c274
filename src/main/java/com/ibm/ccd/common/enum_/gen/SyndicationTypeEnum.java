/*
 * Holds one syndication type, CONTENT_ALL, as a single shared instance with int value 0. The
 * one-element name, int and instance arrays feed a static block that maps "CONTENT_ALL" and "0" to
 * that instance.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration SyndicationType.
 *
 */
public final class SyndicationTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private SyndicationTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "CONTENT_ALL"
    };

    public static final int intValues[] = {
            0
    };

    /**
     * The only entry pairs dbNames[0] with intValues[0], using -1 as its string index.
     */
    private static final SyndicationTypeEnum enums[] =
    {
         new SyndicationTypeEnum (dbNames[0], -1, intValues[0])
    };

    public static final SyndicationTypeEnum getEnums()[]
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

    public static final int CONTENT_ALL = 0;

    public static final SyndicationTypeEnum CONTENT_ALL_ENUM = enums[0];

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

    public static final SyndicationTypeEnum getEnumFromDbName(String dbName)
    {
        return (SyndicationTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * 0 returns CONTENT_ALL_ENUM; any other int finds no entry and returns null.
     */
    public static final SyndicationTypeEnum getEnumFromIntValue(int intValue)
    {
        return (SyndicationTypeEnum) intValueToEnum.get(intValue + "");
    }
}
