/*
 * Holds a closed set of 36 currencies named by three-letter codes, each built from one index of
 * the parallel dbNames and intValues arrays. The codes are in alphabetical order, and each int
 * value equals its index, from AED at 0 through ZAR at 35. Every currency is published as an int
 * constant and as an instance constant. Two maps, filled once at class load, turn a code or an int
 * value back into the shared instance. Lookups that match nothing return null.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration Currency.
 *
 */
public final class CurrencyEnum extends com.ibm.ccd.common.enum_.Enum
{
    /**
     * Private, so the 36 entries of enums are the only CurrencyEnum objects; each is made with -1
     * as strIndex.
     */
    private CurrencyEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    /**
     * Lookup by these codes is exact and case-sensitive: "EUR" finds EUR_ENUM, but "eur" finds
     * nothing.
     */
    public static final String dbNames[] = {
            "AED",
            "ARS",
            "AUD",
            "BRL",
            "CAD",
            "CHF",
            "CLP",
            "CNY",
            "COP",
            "CZK",
            "DKK",
            "EGP",
            "EUR",
            "GBP",
            "HKD",
            "HUF",
            "IDR",
            "ILS",
            "INR",
            "JPY",
            "KRW",
            "MXN",
            "MYR",
            "NOK",
            "NZD",
            "PHP",
            "PLN",
            "RUB",
            "SAR",
            "SEK",
            "SGD",
            "THB",
            "TRY",
            "TWD",
            "USD",
            "ZAR"
    };

    /**
     * Each value must stay at the same index as its code; here value i sits at index i for all 36
     * entries, e.g. 12 with "EUR".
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
            24,
            25,
            26,
            27,
            28,
            29,
            30,
            31,
            32,
            33,
            34,
            35
    };

    /**
     * Entry i is built from dbNames[i] and intValues[i], so the arrays must cover the same
     * indexes. If intValues were shorter, the array index error would surface as an
     * ExceptionInInitializerError when the class loads.
     */
    private static final CurrencyEnum enums[] =
    {
         new CurrencyEnum (dbNames[0], -1, intValues[0]),
         new CurrencyEnum (dbNames[1], -1, intValues[1]),
         new CurrencyEnum (dbNames[2], -1, intValues[2]),
         new CurrencyEnum (dbNames[3], -1, intValues[3]),
         new CurrencyEnum (dbNames[4], -1, intValues[4]),
         new CurrencyEnum (dbNames[5], -1, intValues[5]),
         new CurrencyEnum (dbNames[6], -1, intValues[6]),
         new CurrencyEnum (dbNames[7], -1, intValues[7]),
         new CurrencyEnum (dbNames[8], -1, intValues[8]),
         new CurrencyEnum (dbNames[9], -1, intValues[9]),
         new CurrencyEnum (dbNames[10], -1, intValues[10]),
         new CurrencyEnum (dbNames[11], -1, intValues[11]),
         new CurrencyEnum (dbNames[12], -1, intValues[12]),
         new CurrencyEnum (dbNames[13], -1, intValues[13]),
         new CurrencyEnum (dbNames[14], -1, intValues[14]),
         new CurrencyEnum (dbNames[15], -1, intValues[15]),
         new CurrencyEnum (dbNames[16], -1, intValues[16]),
         new CurrencyEnum (dbNames[17], -1, intValues[17]),
         new CurrencyEnum (dbNames[18], -1, intValues[18]),
         new CurrencyEnum (dbNames[19], -1, intValues[19]),
         new CurrencyEnum (dbNames[20], -1, intValues[20]),
         new CurrencyEnum (dbNames[21], -1, intValues[21]),
         new CurrencyEnum (dbNames[22], -1, intValues[22]),
         new CurrencyEnum (dbNames[23], -1, intValues[23]),
         new CurrencyEnum (dbNames[24], -1, intValues[24]),
         new CurrencyEnum (dbNames[25], -1, intValues[25]),
         new CurrencyEnum (dbNames[26], -1, intValues[26]),
         new CurrencyEnum (dbNames[27], -1, intValues[27]),
         new CurrencyEnum (dbNames[28], -1, intValues[28]),
         new CurrencyEnum (dbNames[29], -1, intValues[29]),
         new CurrencyEnum (dbNames[30], -1, intValues[30]),
         new CurrencyEnum (dbNames[31], -1, intValues[31]),
         new CurrencyEnum (dbNames[32], -1, intValues[32]),
         new CurrencyEnum (dbNames[33], -1, intValues[33]),
         new CurrencyEnum (dbNames[34], -1, intValues[34]),
         new CurrencyEnum (dbNames[35], -1, intValues[35])
    };

    /**
     * Returns the class's own array, not a copy, ordered like dbNames.
     */
    public static final CurrencyEnum getEnums()[]
    {
        return enums;
    }

    /**
     * This is the same array the maps were built from; its order matches getIntValues and getEnums
     * index for index.
     */
    public static final String getDbNames()[]
    {
        return dbNames;
    }

    public static final int getIntValues()[]
    {
        return intValues;
    }

    /**
     * Plain int constants fixed at compile time; each equals the value at its code's index, e.g.
     * USD is 34 and "USD" sits at index 34.
     */
    public static final int AED = 0;
    public static final int ARS = 1;
    public static final int AUD = 2;
    public static final int BRL = 3;
    public static final int CAD = 4;
    public static final int CHF = 5;
    public static final int CLP = 6;
    public static final int CNY = 7;
    public static final int COP = 8;
    public static final int CZK = 9;
    public static final int DKK = 10;
    public static final int EGP = 11;
    public static final int EUR = 12;
    public static final int GBP = 13;
    public static final int HKD = 14;
    public static final int HUF = 15;
    public static final int IDR = 16;
    public static final int ILS = 17;
    public static final int INR = 18;
    public static final int JPY = 19;
    public static final int KRW = 20;
    public static final int MXN = 21;
    public static final int MYR = 22;
    public static final int NOK = 23;
    public static final int NZD = 24;
    public static final int PHP = 25;
    public static final int PLN = 26;
    public static final int RUB = 27;
    public static final int SAR = 28;
    public static final int SEK = 29;
    public static final int SGD = 30;
    public static final int THB = 31;
    public static final int TRY = 32;
    public static final int TWD = 33;
    public static final int USD = 34;
    public static final int ZAR = 35;

    /**
     * Each reads enums by position, so these fields must follow the enums array in the file;
     * USD_ENUM is enums[34].
     */
    public static final CurrencyEnum AED_ENUM = enums[0];
    public static final CurrencyEnum ARS_ENUM = enums[1];
    public static final CurrencyEnum AUD_ENUM = enums[2];
    public static final CurrencyEnum BRL_ENUM = enums[3];
    public static final CurrencyEnum CAD_ENUM = enums[4];
    public static final CurrencyEnum CHF_ENUM = enums[5];
    public static final CurrencyEnum CLP_ENUM = enums[6];
    public static final CurrencyEnum CNY_ENUM = enums[7];
    public static final CurrencyEnum COP_ENUM = enums[8];
    public static final CurrencyEnum CZK_ENUM = enums[9];
    public static final CurrencyEnum DKK_ENUM = enums[10];
    public static final CurrencyEnum EGP_ENUM = enums[11];
    public static final CurrencyEnum EUR_ENUM = enums[12];
    public static final CurrencyEnum GBP_ENUM = enums[13];
    public static final CurrencyEnum HKD_ENUM = enums[14];
    public static final CurrencyEnum HUF_ENUM = enums[15];
    public static final CurrencyEnum IDR_ENUM = enums[16];
    public static final CurrencyEnum ILS_ENUM = enums[17];
    public static final CurrencyEnum INR_ENUM = enums[18];
    public static final CurrencyEnum JPY_ENUM = enums[19];
    public static final CurrencyEnum KRW_ENUM = enums[20];
    public static final CurrencyEnum MXN_ENUM = enums[21];
    public static final CurrencyEnum MYR_ENUM = enums[22];
    public static final CurrencyEnum NOK_ENUM = enums[23];
    public static final CurrencyEnum NZD_ENUM = enums[24];
    public static final CurrencyEnum PHP_ENUM = enums[25];
    public static final CurrencyEnum PLN_ENUM = enums[26];
    public static final CurrencyEnum RUB_ENUM = enums[27];
    public static final CurrencyEnum SAR_ENUM = enums[28];
    public static final CurrencyEnum SEK_ENUM = enums[29];
    public static final CurrencyEnum SGD_ENUM = enums[30];
    public static final CurrencyEnum THB_ENUM = enums[31];
    public static final CurrencyEnum TRY_ENUM = enums[32];
    public static final CurrencyEnum TWD_ENUM = enums[33];
    public static final CurrencyEnum USD_ENUM = enums[34];
    public static final CurrencyEnum ZAR_ENUM = enums[35];

    /**
     * One map goes from code to instance, the other from value text to instance; both are private
     * and are filled only by the static block below.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Placed after the map fields because static initializers run in text order and both maps must
     * exist before the loop fills them.
     */
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The key is the value's decimal text, so 35 is stored as "35", and an int lookup
            // needs that same form.
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    /**
     * getEnumFromDbName("JPY") returns JPY_ENUM, which has value 19; a null or unlisted code
     * returns null.
     */
    public static final CurrencyEnum getEnumFromDbName(String dbName)
    {
        return (CurrencyEnum) dbNameToEnum.get(dbName);
    }

    /**
     * getEnumFromIntValue(7) builds "7" and returns CNY_ENUM; 36 or any negative number returns
     * null.
     */
    public static final CurrencyEnum getEnumFromIntValue(int intValue)
    {
        return (CurrencyEnum) intValueToEnum.get(intValue + "");
    }
}
