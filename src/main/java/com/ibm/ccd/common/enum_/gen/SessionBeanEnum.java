/*
 * Lists three session bean kinds as shared instances, each with a database name and an int value.
 * The name, int and instance arrays run in parallel. The int and _ENUM constants name the same
 * positions in them. Two string-keyed maps, built at class load, let a stored name or int be
 * turned back into its instance.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration SessionBean.
 *
 */
public final class SessionBeanEnum extends com.ibm.ccd.common.enum_.Enum
{
    private SessionBeanEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "CATTREE",
            "COLLABORATION_AREA",
            "CTG"
    };

    /**
     * Each value equals its index, so CTG is 2 both here and as the position of "CTG" in dbNames.
     */
    public static final int intValues[] = {
            0,
            1,
            2
    };

    private static final SessionBeanEnum enums[] =
    {
         new SessionBeanEnum (dbNames[0], -1, intValues[0]),
         new SessionBeanEnum (dbNames[1], -1, intValues[1]),
         new SessionBeanEnum (dbNames[2], -1, intValues[2])
    };

    public static final SessionBeanEnum getEnums()[]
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
     * These constants must stay equal to the index of the matching name in dbNames, because the
     * _ENUM fields below select by that index.
     */
    public static final int CATTREE = 0;
    public static final int COLLABORATION_AREA = 1;
    public static final int CTG = 2;

    public static final SessionBeanEnum CATTREE_ENUM = enums[0];
    public static final SessionBeanEnum COLLABORATION_AREA_ENUM = enums[1];
    public static final SessionBeanEnum CTG_ENUM = enums[2];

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

    public static final SessionBeanEnum getEnumFromDbName(String dbName)
    {
        return (SessionBeanEnum) dbNameToEnum.get(dbName);
    }

    /**
     * The int becomes text before the lookup, so 1 finds COLLABORATION_AREA_ENUM and any value
     * outside 0 to 2 returns null.
     */
    public static final SessionBeanEnum getEnumFromIntValue(int intValue)
    {
        return (SessionBeanEnum) intValueToEnum.get(intValue + "");
    }
}
