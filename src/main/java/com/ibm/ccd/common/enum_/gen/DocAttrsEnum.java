/*
 * Defines nine fixed DocAttrsEnum instances, each a name and an int, with lookups from either back
 * to the shared instance. The name list, the int list and the instance array are read by the same
 * index, and the static block copies that pairing into two hash maps at class initialization. Int
 * values run 0 to 8 in array order, so each int constant also equals the index of its instance in
 * enums.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration DocAttrs.
 *
 */
public final class DocAttrsEnum extends com.ibm.ccd.common.enum_.Enum
{
    private DocAttrsEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    /**
     * Entry i is the name of enums[i] and the key that maps back to it, so adding a value means
     * appending here, to intValues, to enums and to both constant lists at the same position.
     */
    public static final String dbNames[] = {
            "ATTR_INPUT_TYPE",
            "ATTR_JSPLIKE",
            "ATTR_LOOKUP_ID",
            "ATTR_SPEC_ID",
            "ATTR_TYPE",
            "CHARSET",
            "DELETE_AFTER_DISTRIBUTION",
            "FEED_ID",
            "SPEC_ID"
    };

    public static final int intValues[] = {
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8
    };

    /**
     * The _ENUM constants below take their instances from fixed positions here, so reordering
     * these lines without them would attach a constant to an instance with a different name.
     */
    private static final DocAttrsEnum enums[] =
    {
         new DocAttrsEnum (dbNames[0], -1, intValues[0]),
         new DocAttrsEnum (dbNames[1], -1, intValues[1]),
         new DocAttrsEnum (dbNames[2], -1, intValues[2]),
         new DocAttrsEnum (dbNames[3], -1, intValues[3]),
         new DocAttrsEnum (dbNames[4], -1, intValues[4]),
         new DocAttrsEnum (dbNames[5], -1, intValues[5]),
         new DocAttrsEnum (dbNames[6], -1, intValues[6]),
         new DocAttrsEnum (dbNames[7], -1, intValues[7]),
         new DocAttrsEnum (dbNames[8], -1, intValues[8])
    };

    public static final DocAttrsEnum getEnums()[]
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

    public static final int ATTR_INPUT_TYPE = 0;
    public static final int ATTR_JSPLIKE = 1;
    public static final int ATTR_LOOKUP_ID = 2;
    public static final int ATTR_SPEC_ID = 3;
    public static final int ATTR_TYPE = 4;
    public static final int CHARSET = 5;
    public static final int DELETE_AFTER_DISTRIBUTION = 6;
    public static final int FEED_ID = 7;
    public static final int SPEC_ID = 8;

    public static final DocAttrsEnum ATTR_INPUT_TYPE_ENUM = enums[0];
    public static final DocAttrsEnum ATTR_JSPLIKE_ENUM = enums[1];
    public static final DocAttrsEnum ATTR_LOOKUP_ID_ENUM = enums[2];
    public static final DocAttrsEnum ATTR_SPEC_ID_ENUM = enums[3];
    public static final DocAttrsEnum ATTR_TYPE_ENUM = enums[4];
    public static final DocAttrsEnum CHARSET_ENUM = enums[5];
    public static final DocAttrsEnum DELETE_AFTER_DISTRIBUTION_ENUM = enums[6];
    public static final DocAttrsEnum FEED_ID_ENUM = enums[7];
    public static final DocAttrsEnum SPEC_ID_ENUM = enums[8];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The int is stored as a string key, for example 7 becomes "7" for FEED_ID, and
            // getEnumFromIntValue builds its key the same way.
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    /**
     * Returns null when the name is not one of the nine, so callers must check the result before
     * use.
     */
    public static final DocAttrsEnum getEnumFromDbName(String dbName)
    {
        return (DocAttrsEnum) dbNameToEnum.get(dbName);
    }

    public static final DocAttrsEnum getEnumFromIntValue(int intValue)
    {
        return (DocAttrsEnum) intValueToEnum.get(intValue + "");
    }
}
