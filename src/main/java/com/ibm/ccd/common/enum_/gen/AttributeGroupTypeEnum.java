/*
 * Defines two AttributeGroupType values, GENERAL (0) and INHERITANCE (1), as unlabeled singleton
 * Enums built from the parallel dbNames and intValues arrays, index by index. The int constants
 * and the _ENUM fields give the same values by number and by instance. A static block indexes the
 * instances by db name and by number for the two lookup methods.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration AttributeGroupType.
 *
 */
public final class AttributeGroupTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private AttributeGroupTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "GENERAL",
            "INHERITANCE"
    };

    public static final int intValues[] = {
            0,
            1
    };

    private static final AttributeGroupTypeEnum enums[] =
    {
         new AttributeGroupTypeEnum (dbNames[0], -1, intValues[0]),
         new AttributeGroupTypeEnum (dbNames[1], -1, intValues[1])
    };

    /**
     * Returns the class's own array, not a copy, so a caller writing into it changes what every
     * other caller sees.
     */
    public static final AttributeGroupTypeEnum getEnums()[]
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

    public static final int GENERAL = 0;
    public static final int INHERITANCE = 1;

    public static final AttributeGroupTypeEnum GENERAL_ENUM = enums[0];
    public static final AttributeGroupTypeEnum INHERITANCE_ENUM = enums[1];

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

    public static final AttributeGroupTypeEnum getEnumFromDbName(String dbName)
    {
        return (AttributeGroupTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * A number with no entry, such as 2, finds no key "2" and gives null.
     */
    public static final AttributeGroupTypeEnum getEnumFromIntValue(int intValue)
    {
        return (AttributeGroupTypeEnum) intValueToEnum.get(intValue + "");
    }
}
