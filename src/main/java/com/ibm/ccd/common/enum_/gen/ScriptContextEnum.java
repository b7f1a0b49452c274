/*
 * Defines the fixed set of 55 values, each a singleton that pairs a lowercase name with an int
 * code. dbNames and intValues are parallel tables that build enums by index. The int constants and
 * the _ENUM constants repeat those same positions, so each name, code, int constant and instance
 * constant must stay aligned. When the class initializes, a static block fills two HashMaps from
 * the tables. getEnumFromDbName and getEnumFromIntValue then answer with the shared instance, or
 * with null when nothing matches.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration ScriptContext.
 *
 */
public final class ScriptContextEnum extends com.ibm.ccd.common.enum_.Enum
{
    /**
     * Private, so the entries of enums are the only instances. Each one hands its name and code to
     * the base class together with -1 for strIndex.
     */
    private ScriptContextEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    /**
     * Fifty-five names, all lowercase and matched exactly by getEnumFromDbName. They are
     * alphabetical up to "xml_root"; "item" and "category" follow at positions 53 and 54. That
     * position, not alphabetical order, decides which code and constant each name gets.
     */
    public static final String dbNames[] = {
            "action",
            "all_itemset_fetch_category_specific_attrib",
            "all_itemset_fetch_linked_item",
            "all_itemset_readonly",
            "bypass_approval_workflow",
            "cat_delimiter",
            "charset",
            "ctg",
            "ctg_view_name",
            "ctr",
            "ctx",
            "current_collaboration_area",
            "current_entry",
            "current_entry_node",
            "current_workflow_steppath",
            "destination_catalog",
            "diff_status",
            "doc",
            "end_ver",
            "err",
            "err_lines",
            "exit_values",
            "file_row_number",
            "http_request",
            "inputs",
            "in_read",
            "in_size",
            "items",
            "item_merge_set",
            "line",
            "operation_stack_frames_map",
            "original_doc_folder",
            "out",
            "outs",
            "progress",
            "renderer",
            "rule_result",
            "rule_value",
            "save_event",
            "script_stats",
            "source_catalog",
            "special_outs",
            "specmap",
            "specmap_script",
            "specmap_script_dest_attrib",
            "stack_frames",
            "start_ver",
            "this",
            "udl_db_queues",
            "unknown",
            "validation_errors",
            "wrn",
            "xml_root",
            "item",
            "category"
    };

    /**
     * Codes equal positions, 0 to 54, so a name's code is its index in dbNames. For example, "ctx"
     * sits at 10 and has code 10.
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
            35,
            36,
            37,
            38,
            39,
            40,
            41,
            42,
            43,
            44,
            45,
            46,
            47,
            48,
            49,
            50,
            51,
            52,
            53,
            54
    };

    /**
     * Built from dbNames and intValues at the same index, so this declaration has to stay below
     * both. If it were moved above them, the arrays would still be null while it runs, and class
     * initialization would fail with a NullPointerException.
     */
    private static final ScriptContextEnum enums[] =
    {
         new ScriptContextEnum (dbNames[0], -1, intValues[0]),
         new ScriptContextEnum (dbNames[1], -1, intValues[1]),
         new ScriptContextEnum (dbNames[2], -1, intValues[2]),
         new ScriptContextEnum (dbNames[3], -1, intValues[3]),
         new ScriptContextEnum (dbNames[4], -1, intValues[4]),
         new ScriptContextEnum (dbNames[5], -1, intValues[5]),
         new ScriptContextEnum (dbNames[6], -1, intValues[6]),
         new ScriptContextEnum (dbNames[7], -1, intValues[7]),
         new ScriptContextEnum (dbNames[8], -1, intValues[8]),
         new ScriptContextEnum (dbNames[9], -1, intValues[9]),
         new ScriptContextEnum (dbNames[10], -1, intValues[10]),
         new ScriptContextEnum (dbNames[11], -1, intValues[11]),
         new ScriptContextEnum (dbNames[12], -1, intValues[12]),
         new ScriptContextEnum (dbNames[13], -1, intValues[13]),
         new ScriptContextEnum (dbNames[14], -1, intValues[14]),
         new ScriptContextEnum (dbNames[15], -1, intValues[15]),
         new ScriptContextEnum (dbNames[16], -1, intValues[16]),
         new ScriptContextEnum (dbNames[17], -1, intValues[17]),
         new ScriptContextEnum (dbNames[18], -1, intValues[18]),
         new ScriptContextEnum (dbNames[19], -1, intValues[19]),
         new ScriptContextEnum (dbNames[20], -1, intValues[20]),
         new ScriptContextEnum (dbNames[21], -1, intValues[21]),
         new ScriptContextEnum (dbNames[22], -1, intValues[22]),
         new ScriptContextEnum (dbNames[23], -1, intValues[23]),
         new ScriptContextEnum (dbNames[24], -1, intValues[24]),
         new ScriptContextEnum (dbNames[25], -1, intValues[25]),
         new ScriptContextEnum (dbNames[26], -1, intValues[26]),
         new ScriptContextEnum (dbNames[27], -1, intValues[27]),
         new ScriptContextEnum (dbNames[28], -1, intValues[28]),
         new ScriptContextEnum (dbNames[29], -1, intValues[29]),
         new ScriptContextEnum (dbNames[30], -1, intValues[30]),
         new ScriptContextEnum (dbNames[31], -1, intValues[31]),
         new ScriptContextEnum (dbNames[32], -1, intValues[32]),
         new ScriptContextEnum (dbNames[33], -1, intValues[33]),
         new ScriptContextEnum (dbNames[34], -1, intValues[34]),
         new ScriptContextEnum (dbNames[35], -1, intValues[35]),
         new ScriptContextEnum (dbNames[36], -1, intValues[36]),
         new ScriptContextEnum (dbNames[37], -1, intValues[37]),
         new ScriptContextEnum (dbNames[38], -1, intValues[38]),
         new ScriptContextEnum (dbNames[39], -1, intValues[39]),
         new ScriptContextEnum (dbNames[40], -1, intValues[40]),
         new ScriptContextEnum (dbNames[41], -1, intValues[41]),
         new ScriptContextEnum (dbNames[42], -1, intValues[42]),
         new ScriptContextEnum (dbNames[43], -1, intValues[43]),
         new ScriptContextEnum (dbNames[44], -1, intValues[44]),
         new ScriptContextEnum (dbNames[45], -1, intValues[45]),
         new ScriptContextEnum (dbNames[46], -1, intValues[46]),
         new ScriptContextEnum (dbNames[47], -1, intValues[47]),
         new ScriptContextEnum (dbNames[48], -1, intValues[48]),
         new ScriptContextEnum (dbNames[49], -1, intValues[49]),
         new ScriptContextEnum (dbNames[50], -1, intValues[50]),
         new ScriptContextEnum (dbNames[51], -1, intValues[51]),
         new ScriptContextEnum (dbNames[52], -1, intValues[52]),
         new ScriptContextEnum (dbNames[53], -1, intValues[53]),
         new ScriptContextEnum (dbNames[54], -1, intValues[54])
    };

    /**
     * Returns the array field itself, so every caller works with the same array that the _ENUM
     * constants were read from.
     */
    public static final ScriptContextEnum getEnums()[]
    {
        return enums;
    }

    /**
     * The returned name table lines up with getIntValues() and getEnums(), so index i in all three
     * describes one value.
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
     * Each int constant is its name in upper case, paired with that name's code; ACTION = 0
     * matches "action". Keep each constant equal to the code at its name's position, or
     * getEnumFromIntValue given the constant will return a different instance than the matching
     * _ENUM field.
     */
    public static final int ACTION = 0;
    public static final int ALL_ITEMSET_FETCH_CATEGORY_SPECIFIC_ATTRIB = 1;
    public static final int ALL_ITEMSET_FETCH_LINKED_ITEM = 2;
    public static final int ALL_ITEMSET_READONLY = 3;
    public static final int BYPASS_APPROVAL_WORKFLOW = 4;
    public static final int CAT_DELIMITER = 5;
    public static final int CHARSET = 6;
    public static final int CTG = 7;
    public static final int CTG_VIEW_NAME = 8;
    public static final int CTR = 9;
    public static final int CTX = 10;
    public static final int CURRENT_COLLABORATION_AREA = 11;
    public static final int CURRENT_ENTRY = 12;
    public static final int CURRENT_ENTRY_NODE = 13;
    public static final int CURRENT_WORKFLOW_STEPPATH = 14;
    public static final int DESTINATION_CATALOG = 15;
    public static final int DIFF_STATUS = 16;
    public static final int DOC = 17;
    public static final int END_VER = 18;
    public static final int ERR = 19;
    public static final int ERR_LINES = 20;
    public static final int EXIT_VALUES = 21;
    public static final int FILE_ROW_NUMBER = 22;
    public static final int HTTP_REQUEST = 23;
    public static final int INPUTS = 24;
    public static final int IN_READ = 25;
    public static final int IN_SIZE = 26;
    public static final int ITEMS = 27;
    public static final int ITEM_MERGE_SET = 28;
    public static final int LINE = 29;
    public static final int OPERATION_STACK_FRAMES_MAP = 30;
    public static final int ORIGINAL_DOC_FOLDER = 31;
    public static final int OUT = 32;
    public static final int OUTS = 33;
    public static final int PROGRESS = 34;
    public static final int RENDERER = 35;
    public static final int RULE_RESULT = 36;
    public static final int RULE_VALUE = 37;
    public static final int SAVE_EVENT = 38;
    public static final int SCRIPT_STATS = 39;
    public static final int SOURCE_CATALOG = 40;
    public static final int SPECIAL_OUTS = 41;
    public static final int SPECMAP = 42;
    public static final int SPECMAP_SCRIPT = 43;
    public static final int SPECMAP_SCRIPT_DEST_ATTRIB = 44;
    public static final int STACK_FRAMES = 45;
    public static final int START_VER = 46;
    public static final int THIS = 47;
    public static final int UDL_DB_QUEUES = 48;
    public static final int UNKNOWN = 49;
    public static final int VALIDATION_ERRORS = 50;
    public static final int WRN = 51;
    public static final int XML_ROOT = 52;
    /**
     * ITEM = 53 and CATEGORY = 54 follow the array order rather than alphabetical order, matching
     * "item" and "category" at the end of dbNames.
     */
    public static final int ITEM = 53;
    public static final int CATEGORY = 54;

    /**
     * Each instance constant reads enums at its code, since codes equal positions: ACTION_ENUM is
     * enums[0] and CATEGORY_ENUM is enums[54]. These run after enums is built and before the maps
     * are filled, so they do not depend on the maps.
     */
    public static final ScriptContextEnum ACTION_ENUM = enums[0];
    public static final ScriptContextEnum ALL_ITEMSET_FETCH_CATEGORY_SPECIFIC_ATTRIB_ENUM = enums[1];
    public static final ScriptContextEnum ALL_ITEMSET_FETCH_LINKED_ITEM_ENUM = enums[2];
    public static final ScriptContextEnum ALL_ITEMSET_READONLY_ENUM = enums[3];
    public static final ScriptContextEnum BYPASS_APPROVAL_WORKFLOW_ENUM = enums[4];
    public static final ScriptContextEnum CAT_DELIMITER_ENUM = enums[5];
    public static final ScriptContextEnum CHARSET_ENUM = enums[6];
    public static final ScriptContextEnum CTG_ENUM = enums[7];
    public static final ScriptContextEnum CTG_VIEW_NAME_ENUM = enums[8];
    public static final ScriptContextEnum CTR_ENUM = enums[9];
    public static final ScriptContextEnum CTX_ENUM = enums[10];
    public static final ScriptContextEnum CURRENT_COLLABORATION_AREA_ENUM = enums[11];
    public static final ScriptContextEnum CURRENT_ENTRY_ENUM = enums[12];
    public static final ScriptContextEnum CURRENT_ENTRY_NODE_ENUM = enums[13];
    public static final ScriptContextEnum CURRENT_WORKFLOW_STEPPATH_ENUM = enums[14];
    public static final ScriptContextEnum DESTINATION_CATALOG_ENUM = enums[15];
    public static final ScriptContextEnum DIFF_STATUS_ENUM = enums[16];
    public static final ScriptContextEnum DOC_ENUM = enums[17];
    public static final ScriptContextEnum END_VER_ENUM = enums[18];
    public static final ScriptContextEnum ERR_ENUM = enums[19];
    public static final ScriptContextEnum ERR_LINES_ENUM = enums[20];
    public static final ScriptContextEnum EXIT_VALUES_ENUM = enums[21];
    public static final ScriptContextEnum FILE_ROW_NUMBER_ENUM = enums[22];
    public static final ScriptContextEnum HTTP_REQUEST_ENUM = enums[23];
    public static final ScriptContextEnum INPUTS_ENUM = enums[24];
    public static final ScriptContextEnum IN_READ_ENUM = enums[25];
    public static final ScriptContextEnum IN_SIZE_ENUM = enums[26];
    public static final ScriptContextEnum ITEMS_ENUM = enums[27];
    public static final ScriptContextEnum ITEM_MERGE_SET_ENUM = enums[28];
    public static final ScriptContextEnum LINE_ENUM = enums[29];
    public static final ScriptContextEnum OPERATION_STACK_FRAMES_MAP_ENUM = enums[30];
    public static final ScriptContextEnum ORIGINAL_DOC_FOLDER_ENUM = enums[31];
    public static final ScriptContextEnum OUT_ENUM = enums[32];
    public static final ScriptContextEnum OUTS_ENUM = enums[33];
    public static final ScriptContextEnum PROGRESS_ENUM = enums[34];
    public static final ScriptContextEnum RENDERER_ENUM = enums[35];
    public static final ScriptContextEnum RULE_RESULT_ENUM = enums[36];
    public static final ScriptContextEnum RULE_VALUE_ENUM = enums[37];
    public static final ScriptContextEnum SAVE_EVENT_ENUM = enums[38];
    public static final ScriptContextEnum SCRIPT_STATS_ENUM = enums[39];
    public static final ScriptContextEnum SOURCE_CATALOG_ENUM = enums[40];
    public static final ScriptContextEnum SPECIAL_OUTS_ENUM = enums[41];
    public static final ScriptContextEnum SPECMAP_ENUM = enums[42];
    public static final ScriptContextEnum SPECMAP_SCRIPT_ENUM = enums[43];
    public static final ScriptContextEnum SPECMAP_SCRIPT_DEST_ATTRIB_ENUM = enums[44];
    public static final ScriptContextEnum STACK_FRAMES_ENUM = enums[45];
    public static final ScriptContextEnum START_VER_ENUM = enums[46];
    public static final ScriptContextEnum THIS_ENUM = enums[47];
    public static final ScriptContextEnum UDL_DB_QUEUES_ENUM = enums[48];
    /**
     * UNKNOWN_ENUM is an ordinary entry with name "unknown" and code 49. Neither lookup falls back
     * to it, so a name or code missing from the tables yields null, not this value.
     */
    public static final ScriptContextEnum UNKNOWN_ENUM = enums[49];
    public static final ScriptContextEnum VALIDATION_ERRORS_ENUM = enums[50];
    public static final ScriptContextEnum WRN_ENUM = enums[51];
    public static final ScriptContextEnum XML_ROOT_ENUM = enums[52];
    public static final ScriptContextEnum ITEM_ENUM = enums[53];
    public static final ScriptContextEnum CATEGORY_ENUM = enums[54];

    /**
     * One map is keyed by name and one by the code's decimal text. Both start empty and are only
     * filled by the static block below, which must come after these two lines.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Runs once, after every field above is assigned, because static initializers execute in
     * source order. If it ran earlier, it would call put on null maps or read unbuilt arrays.
     */
    static
    {
        // The loop is bounded by dbNames.length, so it needs intValues and enums to hold at least
        // as many entries; here all three have 55.
        for (int i = 0; i < dbNames.length; ++i)
        {
            // A repeated name would overwrite the earlier entry. The names here are all distinct,
            // even close pairs such as "item" and "items" or "out" and "outs", so each of the 55
            // resolves to its own instance.
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The code becomes a string key, so 47 is stored as "47" and maps to THIS_ENUM.
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    /**
     * Matches the exact string, so "current_entry" returns CURRENT_ENTRY_ENUM, while
     * "CURRENT_ENTRY" or null returns null.
     */
    public static final ScriptContextEnum getEnumFromDbName(String dbName)
    {
        return (ScriptContextEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Formats the code just as the static block did. getEnumFromIntValue(54) returns
     * CATEGORY_ENUM, and 55 or any negative value returns null.
     */
    public static final ScriptContextEnum getEnumFromIntValue(int intValue)
    {
        return (ScriptContextEnum) intValueToEnum.get(intValue + "");
    }
}
