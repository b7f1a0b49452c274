/*
 * Defines a fixed set of seven singleton values, each pairing a name string with an int code, and
 * offers lookups in both directions. The parallel arrays dbNames and intValues build the instance
 * array enums by position. The named int constants and the _ENUM constants point at those same
 * positions. A static initializer then fills two HashMaps from the arrays, and the two getEnumFrom
 * methods read those maps. All state is static and is built once, during class initialization.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration NodeValidationErr.
 *
 */
public final class NodeValidationErrEnum extends com.ibm.ccd.common.enum_.Enum
{
    private NodeValidationErrEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "UNIQUENESS",
            "VALIDATION_RULE",
            "REQUIRED",
            "TYPE_CONVERSION",
            "LENGTH",
            "PATTERN",
            "POSSIBLE_VALUE"
    };

    public static final int intValues[] = {
            0,
            1,
            2,
            3,
            4,
            5,
            6
    };

    /**
     * Each instance takes the name and code at the same index and passes -1 as strIndex. This
     * array must stay below dbNames and intValues, because static fields are initialized in source
     * order; if it came first, it would read null arrays and class initialization would fail.
     */
    private static final NodeValidationErrEnum enums[] =
    {
         new NodeValidationErrEnum (dbNames[0], -1, intValues[0]),
         new NodeValidationErrEnum (dbNames[1], -1, intValues[1]),
         new NodeValidationErrEnum (dbNames[2], -1, intValues[2]),
         new NodeValidationErrEnum (dbNames[3], -1, intValues[3]),
         new NodeValidationErrEnum (dbNames[4], -1, intValues[4]),
         new NodeValidationErrEnum (dbNames[5], -1, intValues[5]),
         new NodeValidationErrEnum (dbNames[6], -1, intValues[6])
    };

    public static final NodeValidationErrEnum getEnums()[]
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

    public static final int UNIQUENESS = 0;
    public static final int VALIDATION_RULE = 1;
    public static final int REQUIRED = 2;
    public static final int TYPE_CONVERSION = 3;
    public static final int LENGTH = 4;
    public static final int PATTERN = 5;
    public static final int POSSIBLE_VALUE = 6;

    public static final NodeValidationErrEnum UNIQUENESS_ENUM = enums[0];
    public static final NodeValidationErrEnum VALIDATION_RULE_ENUM = enums[1];
    public static final NodeValidationErrEnum REQUIRED_ENUM = enums[2];
    public static final NodeValidationErrEnum TYPE_CONVERSION_ENUM = enums[3];
    public static final NodeValidationErrEnum LENGTH_ENUM = enums[4];
    public static final NodeValidationErrEnum PATTERN_ENUM = enums[5];
    public static final NodeValidationErrEnum POSSIBLE_VALUE_ENUM = enums[6];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Runs after both map fields are assigned, since static initializers run in textual order.
     * Keys in the int map are the decimal text of each code, so 4 becomes "4" and maps to
     * LENGTH_ENUM.
     */
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final NodeValidationErrEnum getEnumFromDbName(String dbName)
    {
        return (NodeValidationErrEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Converts the argument to text the same way the static block did, so getEnumFromIntValue(2)
     * looks up "2" and returns REQUIRED_ENUM. A code outside 0 to 6 has no key and yields null.
     */
    public static final NodeValidationErrEnum getEnumFromIntValue(int intValue)
    {
        return (NodeValidationErrEnum) intValueToEnum.get(intValue + "");
    }
}
