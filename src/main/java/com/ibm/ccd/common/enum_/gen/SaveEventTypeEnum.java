/*
 * Holds seven fixed values, each a singleton built from the name and int code at matching
 * positions in dbNames and intValues. The named int constants and the instance constants mirror
 * those positions. Two HashMaps are filled once at class initialization, and they let callers turn
 * a stored name or code back into the shared instance.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration SaveEventType.
 *
 */
public final class SaveEventTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private SaveEventTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "CA_WORKFLOW",
            "DATA_ENTRY",
            "DELETE",
            "IMPORT_EXPORT_TOOL",
            "SCRIPT_DELETE_ITEM",
            "SCRIPT_SAVE_CTR",
            "SCRIPT_SAVE_ITEM"
    };

    /**
     * Codes equal array positions here, 0 through 6, so SCRIPT_SAVE_CTR with code 5 is also
     * enums[5]. A new entry has to be appended to dbNames, intValues and enums together, or the
     * positional pairing breaks.
     */
    public static final int intValues[] = {
            0,
            1,
            2,
            3,
            4,
            5,
            6
    };

    private static final SaveEventTypeEnum enums[] =
    {
         new SaveEventTypeEnum (dbNames[0], -1, intValues[0]),
         new SaveEventTypeEnum (dbNames[1], -1, intValues[1]),
         new SaveEventTypeEnum (dbNames[2], -1, intValues[2]),
         new SaveEventTypeEnum (dbNames[3], -1, intValues[3]),
         new SaveEventTypeEnum (dbNames[4], -1, intValues[4]),
         new SaveEventTypeEnum (dbNames[5], -1, intValues[5]),
         new SaveEventTypeEnum (dbNames[6], -1, intValues[6])
    };

    /**
     * Returns the class's own array field itself, so every caller holds the same instance that the
     * constants and maps were built from.
     */
    public static final SaveEventTypeEnum getEnums()[]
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

    public static final int CA_WORKFLOW = 0;
    public static final int DATA_ENTRY = 1;
    public static final int DELETE = 2;
    public static final int IMPORT_EXPORT_TOOL = 3;
    public static final int SCRIPT_DELETE_ITEM = 4;
    public static final int SCRIPT_SAVE_CTR = 5;
    public static final int SCRIPT_SAVE_ITEM = 6;

    public static final SaveEventTypeEnum CA_WORKFLOW_ENUM = enums[0];
    public static final SaveEventTypeEnum DATA_ENTRY_ENUM = enums[1];
    public static final SaveEventTypeEnum DELETE_ENUM = enums[2];
    public static final SaveEventTypeEnum IMPORT_EXPORT_TOOL_ENUM = enums[3];
    public static final SaveEventTypeEnum SCRIPT_DELETE_ITEM_ENUM = enums[4];
    public static final SaveEventTypeEnum SCRIPT_SAVE_CTR_ENUM = enums[5];
    public static final SaveEventTypeEnum SCRIPT_SAVE_ITEM_ENUM = enums[6];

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

    /**
     * Matches the exact, case-sensitive string, so "DELETE" returns DELETE_ENUM. "delete" or null
     * returns null, because nothing is stored under those keys.
     */
    public static final SaveEventTypeEnum getEnumFromDbName(String dbName)
    {
        return (SaveEventTypeEnum) dbNameToEnum.get(dbName);
    }

    public static final SaveEventTypeEnum getEnumFromIntValue(int intValue)
    {
        return (SaveEventTypeEnum) intValueToEnum.get(intValue + "");
    }
}
