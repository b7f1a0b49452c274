/*
 * Defines two singleton values, FROM and TO, each tied to an int code, with static maps that
 * resolve a value from its name or from its code.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration RelationshipDirection.
 *
 */
public final class RelationshipDirectionEnum extends com.ibm.ccd.common.enum_.Enum
{
    private RelationshipDirectionEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "FROM",
            "TO"
    };

    /**
     * Codes run opposite to array order. Position 0 (FROM) carries 1 and position 1 (TO) carries
     * 0, so an instance's code is not its index.
     */
    public static final int intValues[] = {
            1,
            0
    };

    private static final RelationshipDirectionEnum enums[] =
    {
         new RelationshipDirectionEnum (dbNames[0], -1, intValues[0]),
         new RelationshipDirectionEnum (dbNames[1], -1, intValues[1])
    };

    public static final RelationshipDirectionEnum getEnums()[]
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

    public static final int FROM = 1;
    public static final int TO = 0;

    public static final RelationshipDirectionEnum FROM_ENUM = enums[0];
    public static final RelationshipDirectionEnum TO_ENUM = enums[1];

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

    public static final RelationshipDirectionEnum getEnumFromDbName(String dbName)
    {
        return (RelationshipDirectionEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Because codes differ from indexes, getEnumFromIntValue(0) finds the key "0", which the
     * static loop stored for enums[1], and returns TO_ENUM. Use this lookup rather than indexing
     * getEnums() with a code.
     */
    public static final RelationshipDirectionEnum getEnumFromIntValue(int intValue)
    {
        return (RelationshipDirectionEnum) intValueToEnum.get(intValue + "");
    }
}
