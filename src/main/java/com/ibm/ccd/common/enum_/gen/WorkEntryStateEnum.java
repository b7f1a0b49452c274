/*
 * Defines the fourteen work entry states as fixed instances of the shared base type. Each instance
 * pairs a db name with a number from 0 to 13, matched by array position. The static block builds
 * two lookup maps from the three parallel arrays, so a stored name, a number, or a string holding
 * either resolves back to the same instance. Fields are set up in the order they are written, and
 * the static block depends on that order.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration WorkEntryState.
 *
 */
public final class WorkEntryStateEnum extends com.ibm.ccd.common.enum_.Enum
{
    private WorkEntryStateEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    /**
     * Position i here, in intValues and in enums describes one state. The static block loops over
     * this array's length, so a name added here without an entry in enums makes class
     * initialization fail with an index out of range.
     */
    public static final String dbNames[] = {
            "ALREADY_CHECKEDOUT",
            "ATTRIBUTE_LOCKED",
            "CHECKOUT_FAILED",
            "CHECKOUT_SUCCESSFUL",
            "DB_SYNC",
            "ENTRY_LOCKED",
            "PROCESSING",
            "RELEASE_FAILED",
            "RELEASE_SUCCESSFUL",
            "RESERVE_SUCCESSFUL",
            "RESERVE_FAILED",
            "NEW",
            "SAVE_SUCCESSFUL",
            "SAVE_FAILED"
    };

    /**
     * Each number equals its position and the matching int constant below, so PROCESSING is 6 at
     * index 6.
     */
    public static final int intValues[] = {
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10,
            11,
            12,
            13
    };

    private static final WorkEntryStateEnum enums[] =
    {
         new WorkEntryStateEnum (dbNames[0], -1, intValues[0]),
         new WorkEntryStateEnum (dbNames[1], -1, intValues[1]),
         new WorkEntryStateEnum (dbNames[2], -1, intValues[2]),
         new WorkEntryStateEnum (dbNames[3], -1, intValues[3]),
         new WorkEntryStateEnum (dbNames[4], -1, intValues[4]),
         new WorkEntryStateEnum (dbNames[5], -1, intValues[5]),
         new WorkEntryStateEnum (dbNames[6], -1, intValues[6]),
         new WorkEntryStateEnum (dbNames[7], -1, intValues[7]),
         new WorkEntryStateEnum (dbNames[8], -1, intValues[8]),
         new WorkEntryStateEnum (dbNames[9], -1, intValues[9]),
         new WorkEntryStateEnum (dbNames[10], -1, intValues[10]),
         new WorkEntryStateEnum (dbNames[11], -1, intValues[11]),
         new WorkEntryStateEnum (dbNames[12], -1, intValues[12]),
         new WorkEntryStateEnum (dbNames[13], -1, intValues[13])
    };

    /**
     * Returns the class's own array, the one the _ENUM constants and both maps were built from.
     */
    public static final WorkEntryStateEnum getEnums()[]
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
     * Codes are per class: NEW is 11 here but 2 in WorkflowEventStatusEnum.
     */
    public static final int ALREADY_CHECKEDOUT = 0;
    public static final int ATTRIBUTE_LOCKED = 1;
    public static final int CHECKOUT_FAILED = 2;
    public static final int CHECKOUT_SUCCESSFUL = 3;
    public static final int DB_SYNC = 4;
    public static final int ENTRY_LOCKED = 5;
    public static final int PROCESSING = 6;
    public static final int RELEASE_FAILED = 7;
    public static final int RELEASE_SUCCESSFUL = 8;
    public static final int RESERVE_SUCCESSFUL = 9;
    public static final int RESERVE_FAILED = 10;
    public static final int NEW = 11;
    public static final int SAVE_SUCCESSFUL = 12;
    public static final int SAVE_FAILED = 13;

    public static final WorkEntryStateEnum ALREADY_CHECKEDOUT_ENUM = enums[0];
    public static final WorkEntryStateEnum ATTRIBUTE_LOCKED_ENUM = enums[1];
    public static final WorkEntryStateEnum CHECKOUT_FAILED_ENUM = enums[2];
    public static final WorkEntryStateEnum CHECKOUT_SUCCESSFUL_ENUM = enums[3];
    public static final WorkEntryStateEnum DB_SYNC_ENUM = enums[4];
    public static final WorkEntryStateEnum ENTRY_LOCKED_ENUM = enums[5];
    public static final WorkEntryStateEnum PROCESSING_ENUM = enums[6];
    public static final WorkEntryStateEnum RELEASE_FAILED_ENUM = enums[7];
    public static final WorkEntryStateEnum RELEASE_SUCCESSFUL_ENUM = enums[8];
    public static final WorkEntryStateEnum RESERVE_SUCCESSFUL_ENUM = enums[9];
    public static final WorkEntryStateEnum RESERVE_FAILED_ENUM = enums[10];
    public static final WorkEntryStateEnum NEW_ENUM = enums[11];
    public static final WorkEntryStateEnum SAVE_SUCCESSFUL_ENUM = enums[12];
    public static final WorkEntryStateEnum SAVE_FAILED_ENUM = enums[13];

    /**
     * Both maps exist before the static block below runs, because static initializers execute in
     * source order. Moving the block above these lines would leave them null. A repeated db name
     * would overwrite the earlier entry.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Keys are the number's decimal text, so 4 is stored as "4". This lets
            // getEnumFromStrValue use the same map for a string.
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final WorkEntryStateEnum getEnumFromDbName(String dbName)
    {
        return (WorkEntryStateEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Returns null for a number with no state, such as 14 or -1.
     */
    public static final WorkEntryStateEnum getEnumFromIntValue(int intValue)
    {
        return (WorkEntryStateEnum) intValueToEnum.get(intValue + "");
    }

    /**
     * The state stored as text (its db name, or its number).
     */
    public static final WorkEntryStateEnum getEnumFromStrValue(String sValue)
    {
        WorkEntryStateEnum e = getEnumFromDbName(sValue);
        // Tries the db name first, then the trimmed text as a number, so " 5 " becomes "5" and
        // gives ENTRY_LOCKED_ENUM. Matching is exact: "processing" or "05" yields null. A null
        // input returns null without being trimmed.
        return (null != e || null == sValue) ? e : (WorkEntryStateEnum) intValueToEnum.get(sValue.trim());
    }
}
