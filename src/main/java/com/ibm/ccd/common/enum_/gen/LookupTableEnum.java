/*
 * Defines three fixed LookupTableEnum instances, STRING, NUMBER and DATE, and lookups that map a
 * name or int back to the shared instance. Names, ints and instances line up by index, and a
 * static block fills the two lookup maps at class initialization.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration LookupTable.
 *
 */
public final class LookupTableEnum extends com.ibm.ccd.common.enum_.Enum
{
    private LookupTableEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "STRING",
            "NUMBER",
            "DATE"
    };

    public static final int intValues[] = {
            0,
            1,
            2
    };

    private static final LookupTableEnum enums[] =
    {
         new LookupTableEnum (dbNames[0], -1, intValues[0]),
         new LookupTableEnum (dbNames[1], -1, intValues[1]),
         new LookupTableEnum (dbNames[2], -1, intValues[2])
    };

    public static final LookupTableEnum getEnums()[]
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
     * These ints differ from DbTypeEnum's values of the same names, where NUMBER is 1 but DATE is
     * 4, so they cannot be swapped between the two classes.
     */
    public static final int STRING = 0;
    public static final int NUMBER = 1;
    public static final int DATE = 2;

    public static final LookupTableEnum STRING_ENUM = enums[0];
    public static final LookupTableEnum NUMBER_ENUM = enums[1];
    public static final LookupTableEnum DATE_ENUM = enums[2];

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

    public static final LookupTableEnum getEnumFromDbName(String dbName)
    {
        // The key must match exactly; "date" returns null rather than DATE_ENUM.
        return (LookupTableEnum) dbNameToEnum.get(dbName);
    }

    public static final LookupTableEnum getEnumFromIntValue(int intValue)
    {
        return (LookupTableEnum) intValueToEnum.get(intValue + "");
    }
}
