/*
 * Holds a single spec file type, XML, as one shared instance with database name "XML" and int
 * value 0. The name, int and instance arrays each have one element, and a static block maps "XML"
 * and "0" to that instance.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration SpecFileType.
 *
 */
public final class SpecFileTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private SpecFileTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "XML"
    };

    public static final int intValues[] = {
            0
    };

    private static final SpecFileTypeEnum enums[] =
    {
         new SpecFileTypeEnum (dbNames[0], -1, intValues[0])
    };

    public static final SpecFileTypeEnum getEnums()[]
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

    public static final int XML = 0;

    public static final SpecFileTypeEnum XML_ENUM = enums[0];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        // The loop runs once, for index 0, so each map ends up with exactly one entry.
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final SpecFileTypeEnum getEnumFromDbName(String dbName)
    {
        return (SpecFileTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * 0 returns XML_ENUM; any other int has no "…" key in the map and returns null.
     */
    public static final SpecFileTypeEnum getEnumFromIntValue(int intValue)
    {
        return (SpecFileTypeEnum) intValueToEnum.get(intValue + "");
    }
}
