/*
 * Defines a single NodeTypeEnum instance, ATTRIBUTE, with int 0, and lookups by name or int that
 * return it. The one-element arrays are read by index and copied into two maps by the static
 * block.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration NodeType.
 *
 */
public final class NodeTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private NodeTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "ATTRIBUTE"
    };

    public static final int intValues[] = {
            0
    };

    /**
     * Built from index 0 of both arrays with strIndex -1; the loop below depends on enums being as
     * long as dbNames.
     */
    private static final NodeTypeEnum enums[] =
    {
         new NodeTypeEnum (dbNames[0], -1, intValues[0])
    };

    public static final NodeTypeEnum getEnums()[]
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

    public static final int ATTRIBUTE = 0;

    public static final NodeTypeEnum ATTRIBUTE_ENUM = enums[0];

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

    public static final NodeTypeEnum getEnumFromDbName(String dbName)
    {
        return (NodeTypeEnum) dbNameToEnum.get(dbName);
    }

    public static final NodeTypeEnum getEnumFromIntValue(int intValue)
    {
        // Only 0 has a key, so getEnumFromIntValue(0) returns ATTRIBUTE_ENUM and any other int
        // returns null.
        return (NodeTypeEnum) intValueToEnum.get(intValue + "");
    }
}
