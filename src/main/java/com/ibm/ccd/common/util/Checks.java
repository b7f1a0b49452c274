/*
 * Every isXIdValid test below hands its id to isIdValid, and every checkXId hands its text to
 * checkId with that kind's default constant. Changing the rule in isIdValid, or the parsing in
 * checkId, therefore changes it for every kind of id at once. A typical use reads an id from
 * request text with checkXId and then tests it with the matching isXIdValid, so a missing id falls
 * through to "no object".
 */
package com.ibm.ccd.common.util;

/**
 * Checks of object ids: each kind of id has a default value (-1, no object), an isXIdValid test
 * (true for ids above 0) and a checkXId that reads an id from text, giving the default for a
 * missing or malformed one.
 */
public class Checks {

    /**
     * Every default is -1, which isIdValid rejects, so an id that fell back to its default never
     * passes an isXIdValid test.
     */
    public static final int ATTR_GROUP_ID_DEFAULT_VALUE = -1;
    public static final int CATALOG_ID_DEFAULT_VALUE = -1;
    public static final int CATEGORY_ID_DEFAULT_VALUE = -1;
    public static final int CATEGORY_TREE_ID_DEFAULT_VALUE = -1;
    public static final int COLLABORATION_AREA_ID_DEFAULT_VALUE = -1;
    public static final int COMPANY_ID_DEFAULT_VALUE = -1;
    public static final int FEED_ID_DEFAULT_VALUE = -1;
    public static final int ITEM_ID_DEFAULT_VALUE = -1;
    public static final int NODE_ID_DEFAULT_VALUE = -1;
    public static final int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
    public static final int OBJECT_TYPE_ID_DEFAULT_VALUE = -1;
    public static final int PATH_ID_DEFAULT_VALUE = -1;
    public static final int ROLE_ID_DEFAULT_VALUE = -1;
    public static final int SPEC_ID_DEFAULT_VALUE = -1;
    public static final int TAB_VIEW_ID_DEFAULT_VALUE = -1;
    public static final int USER_ID_DEFAULT_VALUE = -1;
    public static final int VERSION_ID_DEFAULT_VALUE = -1;

    /**
     * true for an id above 0.
     */
    public static boolean isIdValid(int nId) {
        // Zero counts as invalid, like the negatives: isIdValid(0) and isIdValid(-1) are false,
        // isIdValid(1) is true.
        return nId > 0;
    }

    /**
     * The id written in s, or nDefault when s is null or not a whole number.
     */
    public static int checkId(String s, int nDefault) {
        // The parsed value is not passed through isIdValid here, so a caller that needs a real
        // object id must still test the result.
        return StringUtils.checkInt(s, nDefault);
    }

    /**
     * Each isXIdValid test below applies the same rule, ids above 0, whatever the kind of object.
     */
    public static boolean isAttrGroupIdValid(int nId) {
        return isIdValid(nId);
    }

    public static boolean isCatalogIdValid(int nId) {
        return isIdValid(nId);
    }

    public static boolean isCollaborationAreaIdValid(int nId) {
        return isIdValid(nId);
    }

    public static boolean isCtgViewIdValid(int nId) {
        return isIdValid(nId);
    }

    public static boolean isEntryIdValid(int nId) {
        return isIdValid(nId);
    }

    public static boolean isFeedIdValid(int nId) {
        return isIdValid(nId);
    }

    public static boolean isItemIdValid(int nId) {
        return isIdValid(nId);
    }

    public static boolean isJobIdValid(int nId) {
        return isIdValid(nId);
    }

    public static boolean isLockIdValid(int nId) {
        return isIdValid(nId);
    }

    public static boolean isNodeIdValid(int nId) {
        return isIdValid(nId);
    }

    public static boolean isScheduleIdValid(int nId) {
        return isIdValid(nId);
    }

    public static boolean isSpecIdValid(int nId) {
        return isIdValid(nId);
    }

    public static boolean isUserIdValid(int nId) {
        return isIdValid(nId);
    }

    public static boolean isVersionIdValid(int nId) {
        return isIdValid(nId);
    }

    public static boolean isWorkflowIdValid(int nId) {
        return isIdValid(nId);
    }

    /**
     * Each checkXId below passes its kind's default of -1, so a null or malformed text gives an id
     * that the isXIdValid tests reject.
     */
    public static int checkCategoryId(String s) {
        return checkId(s, CATEGORY_ID_DEFAULT_VALUE);
    }

    public static int checkCompanyId(String s) {
        return checkId(s, COMPANY_ID_DEFAULT_VALUE);
    }

    public static int checkFeedId(String s) {
        return checkId(s, FEED_ID_DEFAULT_VALUE);
    }

    public static int checkObjectTypeId(String s) {
        return checkId(s, OBJECT_TYPE_ID_DEFAULT_VALUE);
    }

    public static int checkRoleId(String s) {
        return checkId(s, ROLE_ID_DEFAULT_VALUE);
    }

    public static int checkSpecId(String s) {
        return checkId(s, SPEC_ID_DEFAULT_VALUE);
    }

    public static int checkUserId(String s) {
        return checkId(s, USER_ID_DEFAULT_VALUE);
    }

    public static int checkVersionId(String s) {
        return checkId(s, VERSION_ID_DEFAULT_VALUE);
    }
}
