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
            "VALIDATION_RULE"
    };

    public static final int intValues[] = {
            0,
            1
    };

    private static final NodeValidationErrEnum enums[] =
    {
         new NodeValidationErrEnum (dbNames[0], -1, intValues[0]),
         new NodeValidationErrEnum (dbNames[1], -1, intValues[1])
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

    public static final NodeValidationErrEnum UNIQUENESS_ENUM = enums[0];
    public static final NodeValidationErrEnum VALIDATION_RULE_ENUM = enums[1];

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

    public static final NodeValidationErrEnum getEnumFromDbName(String dbName)
    {
        return (NodeValidationErrEnum) dbNameToEnum.get(dbName);
    }

    public static final NodeValidationErrEnum getEnumFromIntValue(int intValue)
    {
        return (NodeValidationErrEnum) intValueToEnum.get(intValue + "");
    }
}
