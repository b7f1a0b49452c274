/*
 * Keeps the message keys as int constants and turns a key into display text from a properties
 * bundle. When the class is initialized, a static block uses reflection to read every public
 * static int field into two maps, one from value to name and one from name to value. After that
 * the private maps are only read. format goes from key to field name to the bundle's text, then
 * through MessageFormat when arguments are given. MessageBundle.Message relies on this: both its
 * toString methods call format. Adding a message needs a constant with an unused value and a
 * bundle entry under the constant's name.
 */
package com.ibm.ccd.common.locale;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The keys of the server's messages. Each key is an int constant; its text is the entry of the
 * same name in the bundle com/ibm/ccd/common/locale/messages.properties, with {0}, {1} ... for
 * its arguments.
 */
public class ResourceList {

    /**
     * The base name passed to ResourceBundle.getBundle, in dotted form; it is a String, so the int
     * filter in the static block skips it.
     */
    public static final String BUNDLE_NAME = "com.ibm.ccd.common.locale.messages";

    /**
     * The values run without gaps from 0 to 188, each used once. getKeyName can only find one name
     * per value, so two constants with the same value would make one of them show the other's
     * text.
     */
    public static final int ADMIN_INFO_ACTIVITY_HISTORY_TXT = 0;
    public static final int AGGREGATION_INFO_CATALOG_UPLOAD_TO_DB_FROM_FILE_ON = 1;
    public static final int AGGREGATION_INFO_MANUAL_CHANGES_TO_CATALOG_ON = 2;
    public static final int ATTRIBUTE_INFO_ERROR_VALIDATING_UNIQUENESS = 3;
    public static final int ATTRIBUTE_INFO_EXCEPTION_EVALUATING = 4;
    public static final int AUSTINBEANS_INFO_NONE = 5;
    public static final int AUSTINBEANS_MAP_USE_DEFAULT_PORT = 6;
    public static final int CATALOG_ERROR_FIELD_REQUIRED = 7;
    public static final int CATALOG_ERROR_INVALID_FIELD_DATA = 8;
    public static final int CATALOG_ERROR_PATTERN_MATCH_FAILURE = 9;
    public static final int CATALOG_ERROR_RENDERING_VALUE = 10;
    public static final int CATALOG_INFO_ATTRIBUTES_TXT = 11;
    public static final int CATALOG_INFO_INPUT_DATE_FORMAT = 12;
    public static final int CATALOG_INFO_PROCESSING = 13;
    public static final int CATALOG_INFO_SELECTED = 14;
    public static final int CATALOG_INFO_SYSTEM_DEFAULT = 15;
    public static final int CATALOG_INFO_VERSION_INFO = 16;
    public static final int CATEGORY_INFO_SELECTED_CATEGORIES = 17;
    public static final int CATEGORY_INFO_SELECT_A_CATEGORY = 18;
    public static final int COMMON_IMAGE_CALENDAR_ICON = 19;
    public static final int COMMON_IMAGE_DELETE_BUTTON = 20;
    public static final int DATA_ENTRY_IMAGE_AUTO_FIT_COL_MAX = 21;
    public static final int DATA_ENTRY_IMAGE_AUTO_FIT_COL_MIN = 22;
    public static final int DATA_ENTRY_IMAGE_MINIMIZE_ROW = 23;
    public static final int DATA_ENTRY_IMAGE_SORT_ASCENDING = 24;
    public static final int DATA_ENTRY_IMAGE_SORT_DESCENDING = 25;
    public static final int DATA_ENTRY_IMAGE_SPACER = 26;
    public static final int ENQUEUE_INFO_FTPFILEMOVED = 27;
    public static final int ENUM_ERROR_NO_STRING_FOUND = 28;
    public static final int EVENTS_INFO_COMPANY_EVENT_LIST_NOT_CONFIGURED = 29;
    public static final int EXCEPTION_INFO_SCRIPT_PARSING_FAIL = 30;
    public static final int EXCEPTION_INFO_SCRIPT_UNDEFINED_OPERATION = 31;
    public static final int FILE_ERROR_EXCEL_ERROR = 32;
    public static final int FILE_INFO_RETRIEVE_DATA_FROM_REMOTE_DATABASE = 33;
    public static final int FILE_INFO_RETRIEVE_FILE_FROM_FTP = 34;
    public static final int FILE_INFO_UNABLE_TO_SAVE_FILE = 35;
    public static final int FILE_INFO_UPLOAD_FAILED = 36;
    public static final int FILE_INFO_UPLOAD_SUCCESSFUL = 37;
    public static final int GENERAL_INFO_NONE = 38;
    public static final int GENERAL_INFO_SCRIPT_ENGINE_ERROR_PARAM = 39;
    public static final int GENERAL_INFO_SEARCH = 40;
    public static final int GENERAL_INFO_SHOW_CALENDAR = 41;
    public static final int GENERAL_INFO_YEAR_MONTH = 42;
    public static final int GENERIC_ERROR_INVALID_NAME = 43;
    public static final int HIERARCHY_INFO_MAPPED_HIERARCHY_NODES = 44;
    public static final int ITEM_INFO_ERROR_NUMERIC_FORMAT = 45;
    public static final int ITEM_INFO_ERROR_NUMERIC_FORMAT1 = 46;
    public static final int ITEM_INFO_ITEM_ALREADY_EXIST = 47;
    public static final int ITEM_INFO_NOT_AVAILABLE = 48;
    public static final int LOOKUP_INFO_NONE = 49;
    public static final int PAGE_OBJ_CAL_COMPANY_PREFERENCE = 50;
    public static final int PAGE_OBJ_CATEGORY_DATA_ENTRY = 51;
    public static final int PAGE_OBJ_INVOKER = 52;
    public static final int PAGE_OBJ_ITEM_DATA_ENTRY = 53;
    public static final int PAGE_OBJ_ITEM_LIST_POPUP = 54;
    public static final int PAGE_OBJ_ITEM_WORKFLOW_STEP = 55;
    public static final int RE_ERROR_INVALID_REGEXP = 56;
    public static final int SCRIPTTYPEENUM_ENUM_STR_AGGREGATE_UPDATE = 57;
    public static final int SCRIPTTYPEENUM_ENUM_STR_CATALOG = 58;
    public static final int SCRIPTTYPEENUM_ENUM_STR_CATALOG_PREVIEW = 59;
    public static final int SCRIPTTYPEENUM_ENUM_STR_CATEGORY_TREE = 60;
    public static final int SCRIPTTYPEENUM_ENUM_STR_CTG_DIFF_EXPORT = 61;
    public static final int SCRIPTTYPEENUM_ENUM_STR_CTG_EXPORT = 62;
    public static final int SCRIPTTYPEENUM_ENUM_STR_CTG_IMPORT = 63;
    public static final int SCRIPTTYPEENUM_ENUM_STR_CTLG_CTLG_EXPORT = 64;
    public static final int SCRIPTTYPEENUM_ENUM_STR_CTR_IMPORT = 65;
    public static final int SCRIPTTYPEENUM_ENUM_STR_DISTRIBUTION = 66;
    public static final int SCRIPTTYPEENUM_ENUM_STR_ENTRY_BUILD = 67;
    public static final int SCRIPTTYPEENUM_ENUM_STR_ENTRY_MACRO = 68;
    public static final int SCRIPTTYPEENUM_ENUM_STR_ENTRY_PREVIEW = 69;
    public static final int SCRIPTTYPEENUM_ENUM_STR_IMG_DIFF_EXPORT = 70;
    public static final int SCRIPTTYPEENUM_ENUM_STR_IMG_EXPORT = 71;
    public static final int SCRIPTTYPEENUM_ENUM_STR_LKP_IMPORT = 72;
    public static final int SCRIPTTYPEENUM_ENUM_STR_LOGIN = 73;
    public static final int SCRIPTTYPEENUM_ENUM_STR_LOGOUT = 74;
    public static final int SCRIPTTYPEENUM_ENUM_STR_PO_EXPORT = 75;
    public static final int SCRIPTTYPEENUM_ENUM_STR_PO_IMPORT = 76;
    public static final int SCRIPTTYPEENUM_ENUM_STR_PO_STATUS_UPDATE_IMPORT = 77;
    public static final int SCRIPTTYPEENUM_ENUM_STR_QMSG_PROCESSOR = 78;
    public static final int SCRIPTTYPEENUM_ENUM_STR_REPORT = 79;
    public static final int SCRIPTTYPEENUM_ENUM_STR_SECURE_TRIGGER = 80;
    public static final int SCRIPTTYPEENUM_ENUM_STR_TRIGGER = 81;
    public static final int SCRIPTTYPEENUM_ENUM_STR_TRIGO_APP = 82;
    public static final int SCRIPTTYPEENUM_ENUM_STR_WBS = 83;
    public static final int SCRIPTTYPEENUM_ENUM_STR_WORKFLOW_STEP = 84;
    public static final int SEARCH_INFO_NO_SEARCH_RESULTS_FOUND = 85;
    public static final int SEARCH_INFO_SEARCH_ON = 86;
    public static final int SEARCH_INFO_SEARCH_ON_OPTIONS1 = 87;
    public static final int SEARCH_INFO_SEARCH_ON_OPTIONS2 = 88;
    public static final int SEARCH_INFO_SEARCH_RESULTS = 89;
    public static final int SEARCH_INFO_SEARCH_RESULT_MATCHES = 90;
    public static final int SEARCH_INFO_SEARCH_STRING = 91;
    public static final int SPECS_IMAGE_INHERITTED = 92;
    public static final int SPECS_IMAGE_OVERRIDE = 93;
    public static final int SPEC_INFO_ASO_HRY = 94;
    public static final int SPEC_INFO_ASSOCIATED_CATALOGS = 95;
    public static final int SPEC_INFO_ERROR_NO_OBJECT = 96;
    public static final int SPEC_INFO_NO_OBJECTS_ASSOCIATED = 97;
    public static final int SYSSTATUS_INFO_BLOCK = 98;
    public static final int SYSSTATUS_INFO_BLOCKED = 99;
    public static final int SYSSTATUS_INFO_CREATED = 100;
    public static final int SYSSTATUS_INFO_DB_CONNECTION_STATUS = 101;
    public static final int SYSSTATUS_INFO_DB_POOL_STATUS = 102;
    public static final int SYSSTATUS_INFO_DB_THREAD_STATUS = 103;
    public static final int SYSSTATUS_INFO_HELD_BY = 104;
    public static final int SYSSTATUS_INFO_ID = 105;
    public static final int SYSSTATUS_INFO_MAX = 106;
    public static final int SYSSTATUS_INFO_NAME = 107;
    public static final int SYSSTATUS_INFO_POOL = 108;
    public static final int SYSSTATUS_INFO_SINCE = 109;
    public static final int SYSSTATUS_INFO_SIZE = 110;
    public static final int SYSSTATUS_INFO_USED = 111;
    public static final int UTIL_ERROR_INVALID_DATA_FORMAT = 112;
    public static final int WIDGETS_ERROR_VALIDATION_ERRORS_CLICK_ICON = 113;
    public static final int WIDGETS_INFO_ANY = 114;
    public static final int WIDGETS_INFO_ATTRIBUTE_READ_ONLY = 115;
    public static final int WIDGETS_INFO_AUTOSIZE_COLUMN_WIDTH = 116;
    public static final int WIDGETS_INFO_BRING = 117;
    public static final int WIDGETS_INFO_BRING_TOP = 118;
    public static final int WIDGETS_INFO_CANCEL = 119;
    public static final int WIDGETS_INFO_CLEAR_SEARCH = 120;
    public static final int WIDGETS_INFO_CLICK_ARROW_TO_SET_VALUE = 121;
    public static final int WIDGETS_INFO_CTRL_ALT = 122;
    public static final int WIDGETS_INFO_DONE = 123;
    public static final int WIDGETS_INFO_DOUBLE_CLICK_TO_BROWSE = 124;
    public static final int WIDGETS_INFO_ENTRY_RESERVED_INFO = 125;
    public static final int WIDGETS_INFO_FAILED = 126;
    public static final int WIDGETS_INFO_HIDE_CATEGORIES = 127;
    public static final int WIDGETS_INFO_LEVEL = 128;
    public static final int WIDGETS_INFO_MAPPING_IN = 129;
    public static final int WIDGETS_INFO_MODIFIED = 130;
    public static final int WIDGETS_INFO_MULTIPLE_EDIT = 131;
    public static final int WIDGETS_INFO_NONMODIFIED = 132;
    public static final int WIDGETS_INFO_PATH = 133;
    public static final int WIDGETS_INFO_PROCESSING = 134;
    public static final int WIDGETS_INFO_REDUCE_COLUMN_WIDTH = 135;
    public static final int WIDGETS_INFO_RICH_SEARCH = 136;
    public static final int WIDGETS_INFO_SELECT = 137;
    public static final int WIDGETS_INFO_SELECT_UNSELECT_TOOLTIP = 138;
    public static final int WIDGETS_INFO_SHOW_CATEGORIES = 139;
    public static final int WIDGETS_INFO_SINGLE_EDIT = 140;
    public static final int WIDGETS_INFO_SPACE = 141;
    public static final int WORKFLOW_INFO_CHECKED_IN_ENTRIES = 142;
    public static final int WORKFLOW_INFO_MOVE_TO_OTHER_DROP = 143;
    public static final int WORKFLOW_INFO_NEW = 144;

    // Time zones (TimezoneEnum): the description of each.
    public static final int TIMEZONE_ENUM_STR_GMT_MINUS_1200 = 145;
    public static final int TIMEZONE_ENUM_STR_GMT_MINUS_1100 = 146;
    public static final int TIMEZONE_ENUM_STR_GMT_MINUS_1000 = 147;
    public static final int TIMEZONE_ENUM_STR_GMT_MINUS_0930 = 148;
    public static final int TIMEZONE_ENUM_STR_GMT_MINUS_0900 = 149;
    public static final int TIMEZONE_ENUM_STR_GMT_MINUS_0800 = 150;
    public static final int TIMEZONE_ENUM_STR_GMT_MINUS_0700 = 151;
    public static final int TIMEZONE_ENUM_STR_GMT_MINUS_0600 = 152;
    public static final int TIMEZONE_ENUM_STR_GMT_MINUS_0500 = 153;
    public static final int TIMEZONE_ENUM_STR_GMT_MINUS_0400 = 154;
    public static final int TIMEZONE_ENUM_STR_GMT_MINUS_0330 = 155;
    public static final int TIMEZONE_ENUM_STR_GMT_MINUS_0300 = 156;
    public static final int TIMEZONE_ENUM_STR_GMT_MINUS_0200 = 157;
    public static final int TIMEZONE_ENUM_STR_GMT_MINUS_0100 = 158;
    public static final int TIMEZONE_ENUM_STR_GMT = 159;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_0100 = 160;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_0200 = 161;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_0300 = 162;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_0330 = 163;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_0400 = 164;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_0430 = 165;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_0500 = 166;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_0530 = 167;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_0545 = 168;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_0600 = 169;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_0630 = 170;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_0700 = 171;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_0800 = 172;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_0845 = 173;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_0900 = 174;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_0930 = 175;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_1000 = 176;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_1030 = 177;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_1100 = 178;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_1200 = 179;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_1245 = 180;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_1300 = 181;
    public static final int TIMEZONE_ENUM_STR_GMT_PLUS_1400 = 182;

    // Help pages: the message is the page's address, KEY.title its title,
    // KEY.desc its text.
    public static final int HELP_PAGE_INTRO = 183;
    public static final int HELP_PAGE_WIDGETS = 184;
    public static final int HELP_PAGE_ENTRIES = 185;

    // Texts and images of the widgets of pages.
    public static final int DATA_ENTRY_IMAGE_AUTO_FIT_ROW = 186;
    /**
     * These keys carry the next numbers after the help pages rather than sitting beside related
     * keys; the maps below depend only on each value being unique, not on order or grouping.
     */
    public static final int WIDGETS_INFO_LEFT_SQUARE_BRACKET = 187;
    public static final int WIDGETS_INFO_RIGHT_SQUARE_BRACKET = 188;

    /**
     * The number of keys, one past the last.
     */
    public static final int LAST_PAGE = 189;

    /**
     * Value-to-name map filled by the static block; format uses it to find the bundle entry name
     * for a key.
     */
    private static final HashMap m_hmKeyNames = new HashMap();

    /**
     * Reverse map from constant name to value, read by getKey; its lookups are case-sensitive.
     */
    private static final HashMap m_hmKeys = new HashMap();

    static {
        // getFields returns public fields only, so the private maps are never seen here. It
        // includes LAST_PAGE, which therefore also gets registered: getKeyName(189) is
        // "LAST_PAGE". If a new key took 189 without LAST_PAGE being raised, the two would clash.
        Field[] af = ResourceList.class.getFields();
        for (int i = 0; i < af.length; i++) {
            // Only static int fields count as keys, so the String BUNDLE_NAME and any instance
            // fields are left out.
            if ((int.class == af[i].getType()) && Modifier.isStatic(af[i].getModifiers())) {
                try {
                    // getFields returns fields in no particular order, so with duplicate values it
                    // is not defined which name ends up in this map.
                    m_hmKeyNames.put(new Integer(af[i].getInt(null)), af[i].getName());
                    m_hmKeys.put(af[i].getName(), new Integer(af[i].getInt(null)));
                }
                catch (IllegalAccessException e) {
                    // only public fields are read
                }
            }
        }
    }

    /**
     * The name of the constant that has the given value, e.g. "WIDGETS_INFO_DONE".
     */
    public static String getKeyName(int nKey) {
        // Returns null for a value that no constant has, such as -1 or 500; format relies on that
        // null.
        return (String) m_hmKeyNames.get(new Integer(nKey));
    }

    /**
     * The key of the constant of the name; -1 when there is none.
     */
    public static int getKey(String sName) {
        // -1 never clashes with a real key, because every constant here is 0 or greater.
        Integer n = (Integer) m_hmKeys.get(sName);
        return (null == n) ? -1 : n.intValue();
    }

    /**
     * The text of the key in the default locale, with its arguments filled in; the key's name when
     * the bundle has no text for it.
     */
    public static String format(int nKey, Object[] aoArgs) {
        // For example, 123 gives "WIDGETS_INFO_DONE", the entry name that is then looked up in the
        // bundle.
        String sName = getKeyName(nKey);
        String sText;
        try {
            // getBundle picks the bundle for the JVM default locale, not the context's locale, and
            // runs on every call. If the bundle or the entry is missing, MissingResourceException
            // is thrown.
            sText = ResourceBundle.getBundle(BUNDLE_NAME).getString(sName);
        }
        catch (MissingResourceException e) {
            // A missing bundle or entry shows the key's name, so a forgotten property appears on
            // the page as its constant name rather than failing.
            sText = sName;
        }
        catch (NullPointerException e) {
            // An unknown key leaves sName null, and getString throws NullPointerException for a
            // null key, so the page shows the bare number, e.g. "500".
            sText = "" + nKey;
        }
        // Without arguments the text is returned raw. With arguments it goes through
        // MessageFormat, where {0}, {1} are filled in and a single quote starts quoted text. An
        // entry used with arguments must therefore double its apostrophes, and a malformed pattern
        // throws IllegalArgumentException. The name or number fallbacks contain no placeholders,
        // so they come back unchanged.
        return (null == aoArgs) ? sText : MessageFormat.format(sText, aoArgs);
    }
}
