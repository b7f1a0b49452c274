/*
 * Defines two fixed LocModeEnum instances, DOCSTORE and FTP, each a name and an int, with lookups
 * from either back to the shared instance. Instances are built from the arrays by index and
 * indexed in two maps by a static block.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration LocMode.
 *
 */
public final class LocModeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private LocModeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "DOCSTORE",
            "FTP"
    };

    public static final int intValues[] = {
            0,
            1
    };

    private static final LocModeEnum enums[] =
    {
         new LocModeEnum (dbNames[0], -1, intValues[0]),
         new LocModeEnum (dbNames[1], -1, intValues[1])
    };

    public static final LocModeEnum getEnums()[]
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

    public static final int DOCSTORE = 0;
    public static final int FTP = 1;

    public static final LocModeEnum DOCSTORE_ENUM = enums[0];
    public static final LocModeEnum FTP_ENUM = enums[1];

    /**
     * Both maps are filled only by the static block below and not changed afterwards in this
     * class, so each lookup returns the same instance every time.
     */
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

    public static final LocModeEnum getEnumFromDbName(String dbName)
    {
        // An unknown or null name returns null instead of throwing.
        return (LocModeEnum) dbNameToEnum.get(dbName);
    }

    public static final LocModeEnum getEnumFromIntValue(int intValue)
    {
        return (LocModeEnum) intValueToEnum.get(intValue + "");
    }
}
