/*
 * Defines three fixed MapTypeEnum instances, each a name and an int, with lookups from either back
 * to the shared instance. The arrays are read by index to build the instances, and a static block
 * places them in a name map and an int map.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration MapType.
 *
 */
public final class MapTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private MapTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "IIM",
            "UOM",
            "CCM"
    };

    public static final int intValues[] = {
            0,
            1,
            2
    };

    /**
     * enums[i] takes dbNames[i] and intValues[i], so IIM_ENUM below is enums[0] with int 0;
     * strIndex is -1 for each.
     */
    private static final MapTypeEnum enums[] =
    {
         new MapTypeEnum (dbNames[0], -1, intValues[0]),
         new MapTypeEnum (dbNames[1], -1, intValues[1]),
         new MapTypeEnum (dbNames[2], -1, intValues[2])
    };

    public static final MapTypeEnum getEnums()[]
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

    public static final int IIM = 0;
    public static final int UOM = 1;
    public static final int CCM = 2;

    public static final MapTypeEnum IIM_ENUM = enums[0];
    public static final MapTypeEnum UOM_ENUM = enums[1];
    public static final MapTypeEnum CCM_ENUM = enums[2];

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

    public static final MapTypeEnum getEnumFromDbName(String dbName)
    {
        return (MapTypeEnum) dbNameToEnum.get(dbName);
    }

    public static final MapTypeEnum getEnumFromIntValue(int intValue)
    {
        // getEnumFromIntValue(1) looks up "1" and returns UOM_ENUM; ints outside 0 to 2 return
        // null.
        return (MapTypeEnum) intValueToEnum.get(intValue + "");
    }
}
