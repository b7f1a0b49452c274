/*
 * Holds the fixed set of bean type names as string constants, with no logic. Each value is the
 * exact text that stands for one type, so a comparison must match case and spaces.
 */
package com.ibm.ccd.common.locale;

/**
 * The types of the beans a page works on (INamed.getType()).
 */
public class AvailableBeanTypes {

    /**
     * These are compile-time constants, so Java copies their values into every class that uses
     * them; after a value changes, those classes must be recompiled to see it.
     */
    public static final String TYPE_ACCESS_CONTROL_GROUP = "Access Control Group";
    public static final String TYPE_CATALOG = "Catalog";
    public static final String TYPE_CATALOG_TO_CATALOG_MAPPING = "Catalog to Catalog Mapping";
    public static final String TYPE_CATALOG_TO_DESTINATION_MAPPING = "Catalog to Destination Mapping";
    public static final String TYPE_DOCUMENT = "Document";
    public static final String TYPE_FILE_TO_CATALOG_MAPPING = "File to Catalog Mapping";
    public static final String TYPE_GROUP_OF_ITEMS = "Group of Items";
    public static final String TYPE_LOOKUP_TABLE = "Lookup Table";
    public static final String TYPE_MAPPING = "Mapping";
    /**
     * Marketplace and Marketplaces differ only by the final "s", so they are two separate types;
     * keep both values distinct when editing either one.
     */
    public static final String TYPE_MARKETPLACE = "Marketplace";
    public static final String TYPE_MARKETPLACES = "Marketplaces";
    public static final String TYPE_MARKET_CATEG_TREE = "Marketplace Category Tree";
    public static final String TYPE_OBJECT = "Object";
    public static final String TYPE_OBJECT_TYPE = "Object Type";
    public static final String TYPE_PO_STATUS = "PO Status";
    public static final String TYPE_REMOTE_DATA = "Remote Data";
    public static final String TYPE_ROLE = "Role";
    public static final String TYPE_SERVER_INFO = "Server Info";
    public static final String TYPE_SPEC_ATTRIBUTE = "Spec Attribute";
    public static final String TYPE_SPEC_MAP_TYPE = "Spec Map Type";
    public static final String TYPE_SPEC_TYPE = "Spec Type";
    public static final String TYPE_SYNDICATION_TYPE = "Syndication Type";
    public static final String TYPE_USERS = "Users";
    public static final String TYPE_VERSION = "Version";
    public static final String TYPE_WORKFLOW = "Workflow";
    public static final String TYPE_WORKFLOW_INSTANCE = "Workflow Instance";
}
