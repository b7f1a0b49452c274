/*
 * Defines nine fixed ExportTypeEnum instances, each a name and an int, with lookups by either. The
 * name list is not alphabetical, yet its position decides the int: index i gets int i, so SPEC,
 * listed seventh, has value 6. A static block puts each instance into one map keyed by name and
 * one keyed by the int's text.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration ExportType.
 *
 */
public final class ExportTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private ExportTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    /**
     * Order matters: intValues, enums and the int and _ENUM constants below all assume this
     * position for each name, and a new name must go at the same position in each of them.
     */
    public static final String dbNames[] = {
            "COLLABAREACONTENT",
            "COMPANYATTR",
            "MYSETTINGS",
            "SUBSPEC",
            "UDL",
            "UDL_CONTENT",
            "SPEC",
            "CATALOGCONTENT",
            "HIERARCHYCONTENT"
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
     * Each instance reads index i of both arrays; strIndex is given as -1 for all nine.
     */
    private static final ExportTypeEnum enums[] =
    {
         new ExportTypeEnum (dbNames[0], -1, intValues[0]),
         new ExportTypeEnum (dbNames[1], -1, intValues[1]),
         new ExportTypeEnum (dbNames[2], -1, intValues[2]),
         new ExportTypeEnum (dbNames[3], -1, intValues[3]),
         new ExportTypeEnum (dbNames[4], -1, intValues[4]),
         new ExportTypeEnum (dbNames[5], -1, intValues[5]),
         new ExportTypeEnum (dbNames[6], -1, intValues[6]),
         new ExportTypeEnum (dbNames[7], -1, intValues[7]),
         new ExportTypeEnum (dbNames[8], -1, intValues[8])
    };

    public static final ExportTypeEnum getEnums()[]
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
     * Each equals the matching intValues entry, so callers can switch on an int and still fetch
     * its instance, for example getEnumFromIntValue(SPEC) returns SPEC_ENUM.
     */
    public static final int COLLABAREACONTENT = 0;
    public static final int COMPANYATTR = 1;
    public static final int MYSETTINGS = 2;
    public static final int SUBSPEC = 3;
    public static final int UDL = 4;
    public static final int UDL_CONTENT = 5;
    public static final int SPEC = 6;
    public static final int CATALOGCONTENT = 7;
    public static final int HIERARCHYCONTENT = 8;

    public static final ExportTypeEnum COLLABAREACONTENT_ENUM = enums[0];
    public static final ExportTypeEnum COMPANYATTR_ENUM = enums[1];
    public static final ExportTypeEnum MYSETTINGS_ENUM = enums[2];
    public static final ExportTypeEnum SUBSPEC_ENUM = enums[3];
    public static final ExportTypeEnum UDL_ENUM = enums[4];
    public static final ExportTypeEnum UDL_CONTENT_ENUM = enums[5];
    public static final ExportTypeEnum SPEC_ENUM = enums[6];
    public static final ExportTypeEnum CATALOGCONTENT_ENUM = enums[7];
    public static final ExportTypeEnum HIERARCHYCONTENT_ENUM = enums[8];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        // Runs once at class initialization, after the enums array and both maps exist, which
        // their earlier text position guarantees.
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final ExportTypeEnum getEnumFromDbName(String dbName)
    {
        return (ExportTypeEnum) dbNameToEnum.get(dbName);
    }

    public static final ExportTypeEnum getEnumFromIntValue(int intValue)
    {
        return (ExportTypeEnum) intValueToEnum.get(intValue + "");
    }
}
