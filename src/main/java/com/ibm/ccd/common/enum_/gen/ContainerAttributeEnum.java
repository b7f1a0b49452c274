/*
 * Holds a closed set of six container attribute keys, each pairing a stored name with an int value
 * from the same index of dbNames and intValues. Every entry is available as an int constant, as an
 * instance constant, and through name or value lookups. Those lookups use two maps filled at class
 * load. Here each int value equals its array index, 0 through 5.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration ContainerAttribute.
 *
 */
public final class ContainerAttributeEnum extends com.ibm.ccd.common.enum_.Enum
{
    /**
     * Private, so only the six instances in enums exist; strIndex is -1 for each.
     */
    private ContainerAttributeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "ENTRY_BUILD_SCRIPT",
            "POST_SAVE_SCRIPT_NAME",
            "PRE_SCRIPT_NAME",
            "SPEC_ID",
            "USER_DEFINED_CORE_ATTRIBUTE_GROUP",
            "SCRIPT_RESTRICT_LOCALES"
    };

    /**
     * Because value equals position, enums[SPEC_ID] and getEnumFromIntValue(SPEC_ID) both give the
     * "SPEC_ID" entry; an entry appended with value 6 keeps that true.
     */
    public static final int intValues[] = {
            0,
            1,
            2,
            3,
            4,
            5
    };

    private static final ContainerAttributeEnum enums[] =
    {
         new ContainerAttributeEnum (dbNames[0], -1, intValues[0]),
         new ContainerAttributeEnum (dbNames[1], -1, intValues[1]),
         new ContainerAttributeEnum (dbNames[2], -1, intValues[2]),
         new ContainerAttributeEnum (dbNames[3], -1, intValues[3]),
         new ContainerAttributeEnum (dbNames[4], -1, intValues[4]),
         new ContainerAttributeEnum (dbNames[5], -1, intValues[5])
    };

    public static final ContainerAttributeEnum getEnums()[]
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

    public static final int ENTRY_BUILD_SCRIPT = 0;
    public static final int POST_SAVE_SCRIPT_NAME = 1;
    public static final int PRE_SCRIPT_NAME = 2;
    public static final int SPEC_ID = 3;
    public static final int USER_DEFINED_CORE_ATTRIBUTE_GROUP = 4;
    public static final int SCRIPT_RESTRICT_LOCALES = 5;

    /**
     * Taken by position from enums, which must therefore be initialised above these fields.
     */
    public static final ContainerAttributeEnum ENTRY_BUILD_SCRIPT_ENUM = enums[0];
    public static final ContainerAttributeEnum POST_SAVE_SCRIPT_NAME_ENUM = enums[1];
    public static final ContainerAttributeEnum PRE_SCRIPT_NAME_ENUM = enums[2];
    public static final ContainerAttributeEnum SPEC_ID_ENUM = enums[3];
    public static final ContainerAttributeEnum USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM = enums[4];
    public static final ContainerAttributeEnum SCRIPT_RESTRICT_LOCALES_ENUM = enums[5];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Stores each value under its decimal text, e.g. 4 as "4".
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final ContainerAttributeEnum getEnumFromDbName(String dbName)
    {
        return (ContainerAttributeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Any value outside 0 to 5, including a negative one, finds no key and returns null.
     */
    public static final ContainerAttributeEnum getEnumFromIntValue(int intValue)
    {
        return (ContainerAttributeEnum) intValueToEnum.get(intValue + "");
    }
}
