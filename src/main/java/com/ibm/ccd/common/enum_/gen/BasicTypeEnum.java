/*
 * Defines 21 BasicType values as unlabeled singleton Enums. The db names are in alphabetical order
 * while their numbers are assigned separately, so an instance's position in enums differs from its
 * num for several values. The int constants repeat each num, and the _ENUM fields pick each
 * instance by position. getEnumFromDbName and getEnumFromIntValue reach the same instances through
 * maps built in the static block. Code that stores or switches on the number must use num or the
 * int constants, never the array index.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration BasicType.
 *
 */
public final class BasicTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private BasicTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "BINARY",
            "CURRENCY",
            "DATE",
            "FLAG",
            "GROUPING",
            "IMAGE",
            "IMAGE_URL",
            "INTEGER",
            "LOOKUP_TABLE",
            "NUMBER",
            "NUMBER_ENUMERATION",
            "PASSWORD",
            "PERIOD",
            "RELATIONSHIP",
            "SEQUENCE",
            "STRING",
            "STRING_ENUMERATION",
            "THUMBNAIL_IMAGE",
            "THUMBNAIL_IMAGE_URL",
            "TIMEZONE",
            "URL"
    };

    /**
     * Parallel to dbNames by position: STRING at index 15 has number 0 and TIMEZONE at index 19
     * has number 4. The numbers 0 through 20 each occur exactly once, which keeps the number map
     * free of collisions.
     */
    public static final int intValues[] = {
            1,
            2,
            3,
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
            0,
            18,
            17,
            19,
            4,
            20
    };

    /**
     * Each entry pairs dbNames[i] with intValues[i], so reordering either array without the other
     * would give names the wrong numbers.
     */
    private static final BasicTypeEnum enums[] =
    {
         new BasicTypeEnum (dbNames[0], -1, intValues[0]),
         new BasicTypeEnum (dbNames[1], -1, intValues[1]),
         new BasicTypeEnum (dbNames[2], -1, intValues[2]),
         new BasicTypeEnum (dbNames[3], -1, intValues[3]),
         new BasicTypeEnum (dbNames[4], -1, intValues[4]),
         new BasicTypeEnum (dbNames[5], -1, intValues[5]),
         new BasicTypeEnum (dbNames[6], -1, intValues[6]),
         new BasicTypeEnum (dbNames[7], -1, intValues[7]),
         new BasicTypeEnum (dbNames[8], -1, intValues[8]),
         new BasicTypeEnum (dbNames[9], -1, intValues[9]),
         new BasicTypeEnum (dbNames[10], -1, intValues[10]),
         new BasicTypeEnum (dbNames[11], -1, intValues[11]),
         new BasicTypeEnum (dbNames[12], -1, intValues[12]),
         new BasicTypeEnum (dbNames[13], -1, intValues[13]),
         new BasicTypeEnum (dbNames[14], -1, intValues[14]),
         new BasicTypeEnum (dbNames[15], -1, intValues[15]),
         new BasicTypeEnum (dbNames[16], -1, intValues[16]),
         new BasicTypeEnum (dbNames[17], -1, intValues[17]),
         new BasicTypeEnum (dbNames[18], -1, intValues[18]),
         new BasicTypeEnum (dbNames[19], -1, intValues[19]),
         new BasicTypeEnum (dbNames[20], -1, intValues[20])
    };

    /**
     * Ordered by position, not by number: getEnums()[0] is BINARY with num 1, and getEnums()[15]
     * is STRING with num 0.
     */
    public static final BasicTypeEnum getEnums()[]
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

    public static final int BINARY = 1;
    public static final int CURRENCY = 2;
    public static final int DATE = 3;
    public static final int FLAG = 5;
    public static final int GROUPING = 6;
    public static final int IMAGE = 7;
    public static final int IMAGE_URL = 8;
    public static final int INTEGER = 9;
    public static final int LOOKUP_TABLE = 10;
    public static final int NUMBER = 11;
    public static final int NUMBER_ENUMERATION = 12;
    public static final int PASSWORD = 13;
    public static final int PERIOD = 14;
    public static final int RELATIONSHIP = 15;
    public static final int SEQUENCE = 16;
    /**
     * STRING holds 0 although it is sixteenth in the arrays; it must agree with intValues[15], the
     * number that STRING_ENUM carries.
     */
    public static final int STRING = 0;
    public static final int STRING_ENUMERATION = 18;
    public static final int THUMBNAIL_IMAGE = 17;
    public static final int THUMBNAIL_IMAGE_URL = 19;
    public static final int TIMEZONE = 4;
    public static final int URL = 20;

    public static final BasicTypeEnum BINARY_ENUM = enums[0];
    public static final BasicTypeEnum CURRENCY_ENUM = enums[1];
    public static final BasicTypeEnum DATE_ENUM = enums[2];
    public static final BasicTypeEnum FLAG_ENUM = enums[3];
    public static final BasicTypeEnum GROUPING_ENUM = enums[4];
    public static final BasicTypeEnum IMAGE_ENUM = enums[5];
    public static final BasicTypeEnum IMAGE_URL_ENUM = enums[6];
    public static final BasicTypeEnum INTEGER_ENUM = enums[7];
    public static final BasicTypeEnum LOOKUP_TABLE_ENUM = enums[8];
    public static final BasicTypeEnum NUMBER_ENUM = enums[9];
    public static final BasicTypeEnum NUMBER_ENUMERATION_ENUM = enums[10];
    public static final BasicTypeEnum PASSWORD_ENUM = enums[11];
    public static final BasicTypeEnum PERIOD_ENUM = enums[12];
    public static final BasicTypeEnum RELATIONSHIP_ENUM = enums[13];
    public static final BasicTypeEnum SEQUENCE_ENUM = enums[14];
    /**
     * Index 15 is the STRING instance, whose num is 0; STRING_ENUM.num equals the STRING constant,
     * not its index.
     */
    public static final BasicTypeEnum STRING_ENUM = enums[15];
    public static final BasicTypeEnum STRING_ENUMERATION_ENUM = enums[16];
    public static final BasicTypeEnum THUMBNAIL_IMAGE_ENUM = enums[17];
    public static final BasicTypeEnum THUMBNAIL_IMAGE_URL_ENUM = enums[18];
    public static final BasicTypeEnum TIMEZONE_ENUM = enums[19];
    public static final BasicTypeEnum URL_ENUM = enums[20];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Walks the arrays by position. For example, getEnumFromIntValue(0) finds key "0", stored from
     * intValues[15], and returns STRING_ENUM, while getEnumFromIntValue(4) returns TIMEZONE_ENUM.
     */
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    /**
     * Matches the stored name exactly and case-sensitively, so "string" or null gives null rather
     * than STRING_ENUM.
     */
    public static final BasicTypeEnum getEnumFromDbName(String dbName)
    {
        return (BasicTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Numbers outside 0 through 20 have no key and return null.
     */
    public static final BasicTypeEnum getEnumFromIntValue(int intValue)
    {
        return (BasicTypeEnum) intValueToEnum.get(intValue + "");
    }
}
