/*
 * Defines five spec types as shared instances, each pairing a database name with an int value. The
 * parallel arrays dbNames, intValues and enums share one order. The int and _ENUM constants point
 * into them by position. Two string-keyed maps, filled once at class load, convert a stored name
 * or int back into the instance.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration SpecType.
 *
 */
public final class SpecTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private SpecTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "FILE_SPEC",
            "LKP_SPEC",
            "PRIMARY_SPEC",
            "SECONDARY_SPEC",
            "SUB_SPEC"
    };

    /**
     * Positions 0 to 4; these ints become the text keys of intValueToEnum.
     */
    public static final int intValues[] = {
            0,
            1,
            2,
            3,
            4
    };

    /**
     * Entry i uses dbNames[i] and intValues[i] and passes -1 as the string index, so the three
     * arrays have to stay equal in length and order.
     */
    private static final SpecTypeEnum enums[] =
    {
         new SpecTypeEnum (dbNames[0], -1, intValues[0]),
         new SpecTypeEnum (dbNames[1], -1, intValues[1]),
         new SpecTypeEnum (dbNames[2], -1, intValues[2]),
         new SpecTypeEnum (dbNames[3], -1, intValues[3]),
         new SpecTypeEnum (dbNames[4], -1, intValues[4])
    };

    public static final SpecTypeEnum getEnums()[]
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

    public static final int FILE_SPEC = 0;
    public static final int LKP_SPEC = 1;
    public static final int PRIMARY_SPEC = 2;
    public static final int SECONDARY_SPEC = 3;
    public static final int SUB_SPEC = 4;

    /**
     * These read enums by index and must stay below its declaration, since Java rejects the
     * forward reference in a static initializer.
     */
    public static final SpecTypeEnum FILE_SPEC_ENUM = enums[0];
    public static final SpecTypeEnum LKP_SPEC_ENUM = enums[1];
    public static final SpecTypeEnum PRIMARY_SPEC_ENUM = enums[2];
    public static final SpecTypeEnum SECONDARY_SPEC_ENUM = enums[3];
    public static final SpecTypeEnum SUB_SPEC_ENUM = enums[4];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Fills both maps once; the int key is decimal text, so PRIMARY_SPEC is stored under "2".
     */
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final SpecTypeEnum getEnumFromDbName(String dbName)
    {
        return (SpecTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * The int is turned into the same text form: 1 gives LKP_SPEC_ENUM, and 5 gives null.
     */
    public static final SpecTypeEnum getEnumFromIntValue(int intValue)
    {
        return (SpecTypeEnum) intValueToEnum.get(intValue + "");
    }
}
