/*
 * Names nine per-user settings as shared instances. Each instance holds a database name, its
 * position as int value, and -1 as string index. The dbNames, intValues and enums arrays are
 * parallel and in alphabetical order of name, and the int and _ENUM constants point into them. A
 * static block builds two string-keyed maps, so a stored name or position resolves back to the
 * single instance.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration UserSetting.
 *
 */
public final class UserSettingEnum extends com.ibm.ccd.common.enum_.Enum
{
    private UserSettingEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    /**
     * getEnumFromDbName matches these names exactly, so a lookup has to use the spelling shown
     * here, MULTIEDIT_DROPDOWN_THRESHHOLD included.
     */
    public static final String dbNames[] = {
            "ATTRIB_DISPLAY_TYPE",
            "DATETIMEINPUTFORMAT",
            "DATETIMEOUTPUTFORMAT",
            "MULTIEDIT_DROPDOWN_THRESHHOLD",
            "SHOW_CATEGORY_SPECS_MULTI_EDIT",
            "SHOW_DISPLAY_ATTRIBUTE_MULTI_EDIT",
            "SHOW_HIERARCHY_MAPPINGS_MULTI_EDIT",
            "TIMEZONE",
            "USE_DATA_ENTRY_SCREEN"
    };

    /**
     * Positions 0 to 8, matching the index of each name above and of each instance in enums.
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
            8
    };

    /**
     * Entry i pairs dbNames[i] with intValues[i]; adding a setting means adding it at the same
     * index in all three arrays and renumbering the constants after it.
     */
    private static final UserSettingEnum enums[] =
    {
         new UserSettingEnum (dbNames[0], -1, intValues[0]),
         new UserSettingEnum (dbNames[1], -1, intValues[1]),
         new UserSettingEnum (dbNames[2], -1, intValues[2]),
         new UserSettingEnum (dbNames[3], -1, intValues[3]),
         new UserSettingEnum (dbNames[4], -1, intValues[4]),
         new UserSettingEnum (dbNames[5], -1, intValues[5]),
         new UserSettingEnum (dbNames[6], -1, intValues[6]),
         new UserSettingEnum (dbNames[7], -1, intValues[7]),
         new UserSettingEnum (dbNames[8], -1, intValues[8])
    };

    public static final UserSettingEnum getEnums()[]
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
     * Each value is the index of its setting, e.g. TIMEZONE is 7 and dbNames[7] is "TIMEZONE".
     */
    public static final int ATTRIB_DISPLAY_TYPE = 0;
    public static final int DATETIMEINPUTFORMAT = 1;
    public static final int DATETIMEOUTPUTFORMAT = 2;
    public static final int MULTIEDIT_DROPDOWN_THRESHHOLD = 3;
    public static final int SHOW_CATEGORY_SPECS_MULTI_EDIT = 4;
    public static final int SHOW_DISPLAY_ATTRIBUTE_MULTI_EDIT = 5;
    public static final int SHOW_HIERARCHY_MAPPINGS_MULTI_EDIT = 6;
    public static final int TIMEZONE = 7;
    public static final int USE_DATA_ENTRY_SCREEN = 8;

    /**
     * These read enums by index and must stay after the array's declaration, since Java rejects
     * the forward reference in a static initializer.
     */
    public static final UserSettingEnum ATTRIB_DISPLAY_TYPE_ENUM = enums[0];
    public static final UserSettingEnum DATETIMEINPUTFORMAT_ENUM = enums[1];
    public static final UserSettingEnum DATETIMEOUTPUTFORMAT_ENUM = enums[2];
    public static final UserSettingEnum MULTIEDIT_DROPDOWN_THRESHHOLD_ENUM = enums[3];
    public static final UserSettingEnum SHOW_CATEGORY_SPECS_MULTI_EDIT_ENUM = enums[4];
    public static final UserSettingEnum SHOW_DISPLAY_ATTRIBUTE_MULTI_EDIT_ENUM = enums[5];
    public static final UserSettingEnum SHOW_HIERARCHY_MAPPINGS_MULTI_EDIT_ENUM = enums[6];
    public static final UserSettingEnum TIMEZONE_ENUM = enums[7];
    public static final UserSettingEnum USE_DATA_ENTRY_SCREEN_ENUM = enums[8];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        // Keys the position map by decimal text, so 7 is stored as "7"; getEnumFromIntValue builds
        // its key the same way.
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    /**
     * Unknown names, a different letter case such as "timezone", or null return null.
     */
    public static final UserSettingEnum getEnumFromDbName(String dbName)
    {
        return (UserSettingEnum) dbNameToEnum.get(dbName);
    }

    /**
     * 8 returns USE_DATA_ENTRY_SCREEN_ENUM; 9 or a negative number returns null.
     */
    public static final UserSettingEnum getEnumFromIntValue(int intValue)
    {
        return (UserSettingEnum) intValueToEnum.get(intValue + "");
    }
}
