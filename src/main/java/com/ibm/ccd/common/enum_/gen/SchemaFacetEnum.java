/*
 * Defines twenty-five fixed values, each a singleton pairing an upper-case name with an int code.
 * Three arrays are declared in order: dbNames, then intValues, then enums, which is built from the
 * other two by index. The int constants and the _ENUM constants repeat those positions. After the
 * constants, a static block copies each pairing into two HashMaps, and the two getEnumFrom methods
 * answer from those maps. Every part relies on the same index meaning the same value across all
 * arrays and constants.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration SchemaFacet.
 *
 */
public final class SchemaFacetEnum extends com.ibm.ccd.common.enum_.Enum
{
    private SchemaFacetEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    /**
     * Twenty-five names in alphabetical order. A name's position here is the index used in
     * intValues and enums, so inserting one in the middle shifts every later pairing unless all
     * three arrays and the constants below change together.
     */
    public static final String dbNames[] = {
            "CATEGORY_DELIMITER",
            "COUNTRY_CODE",
            "CURRENCY",
            "DATEONLY",
            "DEFAULT_VALUE",
            "HELP_URL",
            "LANGUAGE_CODE",
            "LOCALIZED",
            "LOOKUP_TABLE",
            "MAXLENGTH",
            "MAX_OCCURRENCE",
            "MINLENGTH",
            "MIN_OCCURRENCE",
            "NUMBER_ENUMERATION",
            "OCCURRENCES_TO_DISPLAY",
            "PATTERN",
            "PRECISION",
            "SEQUENCE_INCREMENT",
            "SEQUENCE_START",
            "STRING_ENUMERATION",
            "STRING_ENUMERATION_RULE",
            "TIMEZONE_DEFAULT",
            "TYPE",
            "VALIDATION_RULE",
            "VALUE_RULE"
    };

    /**
     * Each code equals its position, 0 to 24, which is what lets the int constants below serve as
     * indexes into enums.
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
            13,
            14,
            15,
            16,
            17,
            18,
            19,
            20,
            21,
            22,
            23,
            24
    };

    /**
     * Declared after both source arrays, since static fields initialize top to bottom and these
     * reads would otherwise see null. Every instance passes -1 as strIndex.
     */
    private static final SchemaFacetEnum enums[] =
    {
         new SchemaFacetEnum (dbNames[0], -1, intValues[0]),
         new SchemaFacetEnum (dbNames[1], -1, intValues[1]),
         new SchemaFacetEnum (dbNames[2], -1, intValues[2]),
         new SchemaFacetEnum (dbNames[3], -1, intValues[3]),
         new SchemaFacetEnum (dbNames[4], -1, intValues[4]),
         new SchemaFacetEnum (dbNames[5], -1, intValues[5]),
         new SchemaFacetEnum (dbNames[6], -1, intValues[6]),
         new SchemaFacetEnum (dbNames[7], -1, intValues[7]),
         new SchemaFacetEnum (dbNames[8], -1, intValues[8]),
         new SchemaFacetEnum (dbNames[9], -1, intValues[9]),
         new SchemaFacetEnum (dbNames[10], -1, intValues[10]),
         new SchemaFacetEnum (dbNames[11], -1, intValues[11]),
         new SchemaFacetEnum (dbNames[12], -1, intValues[12]),
         new SchemaFacetEnum (dbNames[13], -1, intValues[13]),
         new SchemaFacetEnum (dbNames[14], -1, intValues[14]),
         new SchemaFacetEnum (dbNames[15], -1, intValues[15]),
         new SchemaFacetEnum (dbNames[16], -1, intValues[16]),
         new SchemaFacetEnum (dbNames[17], -1, intValues[17]),
         new SchemaFacetEnum (dbNames[18], -1, intValues[18]),
         new SchemaFacetEnum (dbNames[19], -1, intValues[19]),
         new SchemaFacetEnum (dbNames[20], -1, intValues[20]),
         new SchemaFacetEnum (dbNames[21], -1, intValues[21]),
         new SchemaFacetEnum (dbNames[22], -1, intValues[22]),
         new SchemaFacetEnum (dbNames[23], -1, intValues[23]),
         new SchemaFacetEnum (dbNames[24], -1, intValues[24])
    };

    /**
     * Returns the array field itself, so callers share the one array that the _ENUM constants and
     * the lookup maps were built from.
     */
    public static final SchemaFacetEnum getEnums()[]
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
     * Each int constant repeats the code at its name's position. For example, MAXLENGTH = 9 pairs
     * with dbNames[9], "MAXLENGTH". These are compile-time constants, so Java inlines them into
     * code compiled against this class, and such code keeps the old number until it is recompiled.
     */
    public static final int CATEGORY_DELIMITER = 0;
    public static final int COUNTRY_CODE = 1;
    public static final int CURRENCY = 2;
    public static final int DATEONLY = 3;
    public static final int DEFAULT_VALUE = 4;
    public static final int HELP_URL = 5;
    public static final int LANGUAGE_CODE = 6;
    public static final int LOCALIZED = 7;
    public static final int LOOKUP_TABLE = 8;
    public static final int MAXLENGTH = 9;
    public static final int MAX_OCCURRENCE = 10;
    public static final int MINLENGTH = 11;
    public static final int MIN_OCCURRENCE = 12;
    public static final int NUMBER_ENUMERATION = 13;
    public static final int OCCURRENCES_TO_DISPLAY = 14;
    public static final int PATTERN = 15;
    public static final int PRECISION = 16;
    public static final int SEQUENCE_INCREMENT = 17;
    public static final int SEQUENCE_START = 18;
    public static final int STRING_ENUMERATION = 19;
    public static final int STRING_ENUMERATION_RULE = 20;
    public static final int TIMEZONE_DEFAULT = 21;
    public static final int TYPE = 22;
    public static final int VALIDATION_RULE = 23;
    public static final int VALUE_RULE = 24;

    /**
     * These run after enums is built, since they come later in source order. TYPE_ENUM, for
     * instance, is enums[22], whose name is "TYPE" and whose code is 22.
     */
    public static final SchemaFacetEnum CATEGORY_DELIMITER_ENUM = enums[0];
    public static final SchemaFacetEnum COUNTRY_CODE_ENUM = enums[1];
    public static final SchemaFacetEnum CURRENCY_ENUM = enums[2];
    public static final SchemaFacetEnum DATEONLY_ENUM = enums[3];
    public static final SchemaFacetEnum DEFAULT_VALUE_ENUM = enums[4];
    public static final SchemaFacetEnum HELP_URL_ENUM = enums[5];
    public static final SchemaFacetEnum LANGUAGE_CODE_ENUM = enums[6];
    public static final SchemaFacetEnum LOCALIZED_ENUM = enums[7];
    public static final SchemaFacetEnum LOOKUP_TABLE_ENUM = enums[8];
    public static final SchemaFacetEnum MAXLENGTH_ENUM = enums[9];
    public static final SchemaFacetEnum MAX_OCCURRENCE_ENUM = enums[10];
    public static final SchemaFacetEnum MINLENGTH_ENUM = enums[11];
    public static final SchemaFacetEnum MIN_OCCURRENCE_ENUM = enums[12];
    public static final SchemaFacetEnum NUMBER_ENUMERATION_ENUM = enums[13];
    public static final SchemaFacetEnum OCCURRENCES_TO_DISPLAY_ENUM = enums[14];
    public static final SchemaFacetEnum PATTERN_ENUM = enums[15];
    public static final SchemaFacetEnum PRECISION_ENUM = enums[16];
    public static final SchemaFacetEnum SEQUENCE_INCREMENT_ENUM = enums[17];
    public static final SchemaFacetEnum SEQUENCE_START_ENUM = enums[18];
    public static final SchemaFacetEnum STRING_ENUMERATION_ENUM = enums[19];
    public static final SchemaFacetEnum STRING_ENUMERATION_RULE_ENUM = enums[20];
    public static final SchemaFacetEnum TIMEZONE_DEFAULT_ENUM = enums[21];
    public static final SchemaFacetEnum TYPE_ENUM = enums[22];
    public static final SchemaFacetEnum VALIDATION_RULE_ENUM = enums[23];
    public static final SchemaFacetEnum VALUE_RULE_ENUM = enums[24];

    /**
     * Keys of the first map are the names. Keys of the second are the codes turned into strings,
     * so both lookups below must convert their argument the same way the static block does.
     */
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
     * Returns PATTERN_ENUM for "PATTERN". Names are matched exactly, so "pattern" or null returns
     * null. A name that also appears in another of these classes lives in that class's own map and
     * does not collide with this one.
     */
    public static final SchemaFacetEnum getEnumFromDbName(String dbName)
    {
        return (SchemaFacetEnum) dbNameToEnum.get(dbName);
    }

    /**
     * getEnumFromIntValue(16) looks up "16" and returns PRECISION_ENUM. Codes outside 0 to 24
     * return null.
     */
    public static final SchemaFacetEnum getEnumFromIntValue(int intValue)
    {
        return (SchemaFacetEnum) intValueToEnum.get(intValue + "");
    }
}
