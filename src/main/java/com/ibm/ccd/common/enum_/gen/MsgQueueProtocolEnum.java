/*
 * Defines four fixed MsgQueueProtocolEnum instances, HTTP, JMS, MQ and SOAP, with lookups from a
 * name or int back to the shared instance. dbNames, intValues and enums are parallel arrays, and
 * the static block copies each index's name and int into two maps that point at the same instance.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration MsgQueueProtocol.
 *
 */
public final class MsgQueueProtocolEnum extends com.ibm.ccd.common.enum_.Enum
{
    private MsgQueueProtocolEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "HTTP",
            "JMS",
            "MQ",
            "SOAP"
    };

    /**
     * Each value equals its index, so the int constants below can also index enums; for example
     * enums[SOAP] is SOAP_ENUM.
     */
    public static final int intValues[] = {
            0,
            1,
            2,
            3
    };

    private static final MsgQueueProtocolEnum enums[] =
    {
         new MsgQueueProtocolEnum (dbNames[0], -1, intValues[0]),
         new MsgQueueProtocolEnum (dbNames[1], -1, intValues[1]),
         new MsgQueueProtocolEnum (dbNames[2], -1, intValues[2]),
         new MsgQueueProtocolEnum (dbNames[3], -1, intValues[3])
    };

    public static final MsgQueueProtocolEnum getEnums()[]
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

    public static final int HTTP = 0;
    public static final int JMS = 1;
    public static final int MQ = 2;
    public static final int SOAP = 3;

    public static final MsgQueueProtocolEnum HTTP_ENUM = enums[0];
    public static final MsgQueueProtocolEnum JMS_ENUM = enums[1];
    public static final MsgQueueProtocolEnum MQ_ENUM = enums[2];
    public static final MsgQueueProtocolEnum SOAP_ENUM = enums[3];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        // Puts four entries in each map; a fifth protocol needs a new element in dbNames,
        // intValues and enums, or the loop reads past the end of a shorter array.
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final MsgQueueProtocolEnum getEnumFromDbName(String dbName)
    {
        // Returns null for names not listed, such as lower-case "http".
        return (MsgQueueProtocolEnum) dbNameToEnum.get(dbName);
    }

    public static final MsgQueueProtocolEnum getEnumFromIntValue(int intValue)
    {
        return (MsgQueueProtocolEnum) intValueToEnum.get(intValue + "");
    }
}
