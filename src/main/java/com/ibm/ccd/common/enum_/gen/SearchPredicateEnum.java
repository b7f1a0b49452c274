/*
 * Defines three fixed search predicate values. Each value is one shared instance that carries a
 * database name and an int value. The parallel arrays dbNames and intValues build the enums array,
 * and the int and _ENUM constants point into that array by position. A static block fills two
 * lookup maps, so a stored name or int resolves back to the same instance.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration SearchPredicate.
 *
 */
public final class SearchPredicateEnum extends com.ibm.ccd.common.enum_.Enum
{
    private SearchPredicateEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "EQ",
            "EXACT_MATCH",
            "IN"
    };

    public static final int intValues[] = {
            0,
            1,
            2
    };

    /**
     * Entry i is built from dbNames[i] and intValues[i], with -1 as its string index, so all three
     * arrays must keep the same length and order.
     */
    private static final SearchPredicateEnum enums[] =
    {
         new SearchPredicateEnum (dbNames[0], -1, intValues[0]),
         new SearchPredicateEnum (dbNames[1], -1, intValues[1]),
         new SearchPredicateEnum (dbNames[2], -1, intValues[2])
    };

    public static final SearchPredicateEnum getEnums()[]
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

    public static final int EQ = 0;
    public static final int EXACT_MATCH = 1;
    public static final int IN = 2;

    public static final SearchPredicateEnum EQ_ENUM = enums[0];
    public static final SearchPredicateEnum EXACT_MATCH_ENUM = enums[1];
    public static final SearchPredicateEnum IN_ENUM = enums[2];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        // Runs once at class load, after enums is built; the int key is stored as decimal text, so
        // 2 becomes "2".
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final SearchPredicateEnum getEnumFromDbName(String dbName)
    {
        return (SearchPredicateEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Builds the key the same way the static block did: 2 finds IN_ENUM, while 3 or -1 find no
     * entry and return null.
     */
    public static final SearchPredicateEnum getEnumFromIntValue(int intValue)
    {
        return (SearchPredicateEnum) intValueToEnum.get(intValue + "");
    }
}
