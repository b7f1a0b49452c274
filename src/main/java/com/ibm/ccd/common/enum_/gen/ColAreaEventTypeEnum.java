/*
 * Defines ten ColAreaEventType values as unlabeled singleton Enums, numbered 0 to 9 in array order
 * from ENDSTEP to MOVETOOTHERCOLLABORATIONAREA. The int constants serve code that stores or
 * switches on numbers, and the _ENUM fields give the instances. getEnumFromDbName and
 * getEnumFromIntValue map database names or stored numbers back to those instances through maps
 * filled by the static block.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration ColAreaEventType.
 *
 */
public final class ColAreaEventTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private ColAreaEventTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    /**
     * The names are paired with intValues by position, not sorted: ENDSTEP is first and gets 0,
     * and BEGINSTEP gets 1.
     */
    public static final String dbNames[] = {
            "ENDSTEP",
            "BEGINSTEP",
            "CHECKIN",
            "CHECKOUT",
            "DROP",
            "FAILEDCHECKIN",
            "SAVEENTRY",
            "RESERVE_ACTIVE_LOCK",
            "RELEASE_ACTIVE_LOCK",
            "MOVETOOTHERCOLLABORATIONAREA"
    };

    /**
     * Numbers equal positions. Adding a value at the end of all three arrays with number 10 leaves
     * the existing numbers and _ENUM indexes unchanged.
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
            9
    };

    private static final ColAreaEventTypeEnum enums[] =
    {
         new ColAreaEventTypeEnum (dbNames[0], -1, intValues[0]),
         new ColAreaEventTypeEnum (dbNames[1], -1, intValues[1]),
         new ColAreaEventTypeEnum (dbNames[2], -1, intValues[2]),
         new ColAreaEventTypeEnum (dbNames[3], -1, intValues[3]),
         new ColAreaEventTypeEnum (dbNames[4], -1, intValues[4]),
         new ColAreaEventTypeEnum (dbNames[5], -1, intValues[5]),
         new ColAreaEventTypeEnum (dbNames[6], -1, intValues[6]),
         new ColAreaEventTypeEnum (dbNames[7], -1, intValues[7]),
         new ColAreaEventTypeEnum (dbNames[8], -1, intValues[8]),
         new ColAreaEventTypeEnum (dbNames[9], -1, intValues[9])
    };

    public static final ColAreaEventTypeEnum getEnums()[]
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

    public static final int ENDSTEP = 0;
    public static final int BEGINSTEP = 1;
    public static final int CHECKIN = 2;
    public static final int CHECKOUT = 3;
    public static final int DROP = 4;
    public static final int FAILEDCHECKIN = 5;
    public static final int SAVEENTRY = 6;
    public static final int RESERVE_ACTIVE_LOCK = 7;
    public static final int RELEASE_ACTIVE_LOCK = 8;
    public static final int MOVETOOTHERCOLLABORATIONAREA = 9;

    public static final ColAreaEventTypeEnum ENDSTEP_ENUM = enums[0];
    public static final ColAreaEventTypeEnum BEGINSTEP_ENUM = enums[1];
    public static final ColAreaEventTypeEnum CHECKIN_ENUM = enums[2];
    public static final ColAreaEventTypeEnum CHECKOUT_ENUM = enums[3];
    public static final ColAreaEventTypeEnum DROP_ENUM = enums[4];
    public static final ColAreaEventTypeEnum FAILEDCHECKIN_ENUM = enums[5];
    public static final ColAreaEventTypeEnum SAVEENTRY_ENUM = enums[6];
    public static final ColAreaEventTypeEnum RESERVE_ACTIVE_LOCK_ENUM = enums[7];
    public static final ColAreaEventTypeEnum RELEASE_ACTIVE_LOCK_ENUM = enums[8];
    public static final ColAreaEventTypeEnum MOVETOOTHERCOLLABORATIONAREA_ENUM = enums[9];

    /**
     * Both maps are filled once at class load and are only read afterwards, by the lookup methods.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The key is the decimal text of the number, such as "7" for RESERVE_ACTIVE_LOCK_ENUM,
            // because getEnumFromIntValue builds its key the same way.
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final ColAreaEventTypeEnum getEnumFromDbName(String dbName)
    {
        // An unknown or misspelled name, such as "CHECK_IN", returns null.
        return (ColAreaEventTypeEnum) dbNameToEnum.get(dbName);
    }

    public static final ColAreaEventTypeEnum getEnumFromIntValue(int intValue)
    {
        // getEnumFromIntValue(9) returns MOVETOOTHERCOLLABORATIONAREA_ENUM; 10 or -1 return null.
        return (ColAreaEventTypeEnum) intValueToEnum.get(intValue + "");
    }
}
