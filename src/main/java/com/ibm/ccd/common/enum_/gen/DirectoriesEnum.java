/*
 * Defines ten fixed DirectoriesEnum instances, each pairing a name and an int with a directory
 * path string, plus lookups by name or by int. dbNames, intValues and strs are parallel arrays
 * read by index to build enums, and the static block indexes the same instances in two maps. Here
 * the int values match their array positions, 0 to 9, so AGGREGATED_DIR, the int 0, lines up with
 * enums[0] and strs[0].
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration Directories.
 * Hand-edited: each value also has str, the directory's path (document store paths begin with
 * "/"; those without are joined to another directory or base; all end with "/").
 */
public final class DirectoriesEnum extends com.ibm.ccd.common.enum_.Enum
{
    /**
     * Set once in the constructor and read directly by callers; for FEED_DIR_ENUM it is
     * "feed_files/", and for DOCSTORE_DIR_ENUM it is "/".
     */
    public final String str;

    /**
     * Passes the first three arguments to the superclass constructor, which Java requires to run
     * before the path can be stored.
     */
    private DirectoriesEnum (String dbName, int strIndex, int intValue, String str)
    {
        super (dbName, strIndex, intValue);
        this.str = str;
    }

    public static final String dbNames[] = {
            "AGGREGATED_DIR",
            "AGGREGATED_FILES_SUBDIR",
            "CATALOG_DIR",
            "CTG_IMPORT_SCRIPTS_DIR",
            "CTR_IMPORT_SCRIPTS_DIR",
            "DOCSTORE_DIR",
            "FEED_DIR",
            "LKP_UPLOADED_DIR",
            "PUBLIC_HTML_DIR",
            "WORKFLOW_SCRIPTS_DIR"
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
            8,
            9
    };

    /**
     * Must keep the same order and length as dbNames, since entry i becomes the path of enums[i];
     * strs[3] belongs to CTG_IMPORT_SCRIPTS_DIR.
     */
    public static final String strs[] = {
            "aggregated/",
            "aggregated_files/",
            "ctg_files/",
            "/scripts/import/catalog/",
            "/scripts/import/category_tree/",
            "/",
            "feed_files/",
            "lkp_files/",
            "/public_html/",
            "/scripts/workflow/"
    };

    /**
     * Each instance is built from index i of all three arrays; strIndex is given as -1 for all
     * ten.
     */
    private static final DirectoriesEnum enums[] =
    {
         new DirectoriesEnum (dbNames[0], -1, intValues[0], strs[0]),
         new DirectoriesEnum (dbNames[1], -1, intValues[1], strs[1]),
         new DirectoriesEnum (dbNames[2], -1, intValues[2], strs[2]),
         new DirectoriesEnum (dbNames[3], -1, intValues[3], strs[3]),
         new DirectoriesEnum (dbNames[4], -1, intValues[4], strs[4]),
         new DirectoriesEnum (dbNames[5], -1, intValues[5], strs[5]),
         new DirectoriesEnum (dbNames[6], -1, intValues[6], strs[6]),
         new DirectoriesEnum (dbNames[7], -1, intValues[7], strs[7]),
         new DirectoriesEnum (dbNames[8], -1, intValues[8], strs[8]),
         new DirectoriesEnum (dbNames[9], -1, intValues[9], strs[9])
    };

    public static final DirectoriesEnum getEnums()[]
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

    public static final int AGGREGATED_DIR = 0;
    public static final int AGGREGATED_FILES_SUBDIR = 1;
    public static final int CATALOG_DIR = 2;
    public static final int CTG_IMPORT_SCRIPTS_DIR = 3;
    public static final int CTR_IMPORT_SCRIPTS_DIR = 4;
    public static final int DOCSTORE_DIR = 5;
    public static final int FEED_DIR = 6;
    public static final int LKP_UPLOADED_DIR = 7;
    public static final int PUBLIC_HTML_DIR = 8;
    public static final int WORKFLOW_SCRIPTS_DIR = 9;

    public static final DirectoriesEnum AGGREGATED_DIR_ENUM = enums[0];
    public static final DirectoriesEnum AGGREGATED_FILES_SUBDIR_ENUM = enums[1];
    public static final DirectoriesEnum CATALOG_DIR_ENUM = enums[2];
    public static final DirectoriesEnum CTG_IMPORT_SCRIPTS_DIR_ENUM = enums[3];
    public static final DirectoriesEnum CTR_IMPORT_SCRIPTS_DIR_ENUM = enums[4];
    public static final DirectoriesEnum DOCSTORE_DIR_ENUM = enums[5];
    public static final DirectoriesEnum FEED_DIR_ENUM = enums[6];
    public static final DirectoriesEnum LKP_UPLOADED_DIR_ENUM = enums[7];
    public static final DirectoriesEnum PUBLIC_HTML_DIR_ENUM = enums[8];
    public static final DirectoriesEnum WORKFLOW_SCRIPTS_DIR_ENUM = enums[9];

    /**
     * Java runs static initializers in text order, so these maps must be created, and enums
     * filled, before the static block below puts into them; moving either after the block would
     * fail with a NullPointerException when the class is initialized.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        // The loop is bounded by dbNames' length and assumes intValues and enums are at least as
        // long; a name or int listed twice would leave only the later instance in its map.
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final DirectoriesEnum getEnumFromDbName(String dbName)
    {
        // Exact, case-sensitive match on the name; an unknown name or null gives null.
        return (DirectoriesEnum) dbNameToEnum.get(dbName);
    }

    public static final DirectoriesEnum getEnumFromIntValue(int intValue)
    {
        return (DirectoriesEnum) intValueToEnum.get(intValue + "");
    }
}
