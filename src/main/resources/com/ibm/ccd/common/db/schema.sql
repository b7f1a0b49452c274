-- The schema of the server's database (H2 in Oracle mode). It is run each time the server
-- process opens its first connection: every statement creates only what is absent.

-- The Oracle procedure that tags a session with its client info, kept as a session variable.
CREATE SCHEMA IF NOT EXISTS DBMS_APPLICATION_INFO;
CREATE ALIAS IF NOT EXISTS DBMS_APPLICATION_INFO.SET_CLIENT_INFO FOR 'com.ibm.ccd.common.db.AbstractDBManager.setClientInfo';

CREATE SEQUENCE IF NOT EXISTS seq_cmp_company_id START WITH 2;
CREATE SEQUENCE IF NOT EXISTS seq_scu_user_id START WITH 2;

CREATE TABLE IF NOT EXISTS tsec_cmp_company (
    cmp_company_id NUMBER(10) NOT NULL PRIMARY KEY,
    cmp_company_code VARCHAR2(64) NOT NULL,
    cmp_company_name VARCHAR2(255)
);
CREATE UNIQUE INDEX IF NOT EXISTS icmp_company_code ON tsec_cmp_company (cmp_company_code);

CREATE TABLE IF NOT EXISTS tsec_scu_user (
    scu_user_id NUMBER(10) NOT NULL PRIMARY KEY,
    scu_company_id NUMBER(10) NOT NULL,
    scu_username VARCHAR2(64) NOT NULL
);
-- The given SQL reads scu_username; a database made before had scu_user_name.
ALTER TABLE tsec_scu_user ALTER COLUMN IF EXISTS scu_user_name RENAME TO scu_username;
CREATE UNIQUE INDEX IF NOT EXISTS iscu_company_user ON tsec_scu_user (scu_company_id, scu_username);

-- The company trigo and its Admin.
INSERT INTO tsec_cmp_company (cmp_company_id, cmp_company_code, cmp_company_name)
    SELECT 1, 'trigo', 'trigo' FROM DUAL
    WHERE NOT EXISTS (SELECT 1 FROM tsec_cmp_company WHERE cmp_company_code = 'trigo');
INSERT INTO tsec_scu_user (scu_user_id, scu_company_id, scu_username)
    SELECT 1, 1, 'Admin' FROM DUAL
    WHERE NOT EXISTS (SELECT 1 FROM tsec_scu_user WHERE scu_company_id = 1 AND scu_username = 'Admin');

-- Users, roles, companies, access control groups and their privileges.
ALTER TABLE tsec_scu_user ADD COLUMN IF NOT EXISTS scu_password VARCHAR2(255);
ALTER TABLE tsec_scu_user ADD COLUMN IF NOT EXISTS scu_first_name VARCHAR2(255);
ALTER TABLE tsec_scu_user ADD COLUMN IF NOT EXISTS scu_last_name VARCHAR2(255);
ALTER TABLE tsec_scu_user ADD COLUMN IF NOT EXISTS scu_user_email VARCHAR2(255);
ALTER TABLE tsec_scu_user ADD COLUMN IF NOT EXISTS scu_user_address VARCHAR2(1000);
ALTER TABLE tsec_scu_user ADD COLUMN IF NOT EXISTS scu_user_phone VARCHAR2(64);
ALTER TABLE tsec_scu_user ADD COLUMN IF NOT EXISTS scu_user_fax VARCHAR2(64);
ALTER TABLE tsec_scu_user ADD COLUMN IF NOT EXISTS scu_user_title VARCHAR2(255);
ALTER TABLE tsec_scu_user ADD COLUMN IF NOT EXISTS scu_active CHAR(1) DEFAULT 'Y' NOT NULL;
ALTER TABLE tsec_scu_user ADD COLUMN IF NOT EXISTS scu_ldap_flag CHAR(1) DEFAULT 'N' NOT NULL;
ALTER TABLE tsec_scu_user ADD COLUMN IF NOT EXISTS scu_ldap_entry_dn VARCHAR2(1000);
ALTER TABLE tsec_scu_user ADD COLUMN IF NOT EXISTS scu_ldap_svr_url VARCHAR2(1000);

-- A company's locales and currencies: comma-separated codes (en_US, USD); no locales set means
-- the default locale only.
ALTER TABLE tsec_cmp_company ADD COLUMN IF NOT EXISTS cmp_locales VARCHAR2(4000);
ALTER TABLE tsec_cmp_company ADD COLUMN IF NOT EXISTS cmp_currencies VARCHAR2(4000);

CREATE SEQUENCE IF NOT EXISTS seq_rol_role_id START WITH 1;
CREATE TABLE IF NOT EXISTS tsec_rol_role (
    rol_role_id NUMBER(10) NOT NULL PRIMARY KEY,
    rol_company_id NUMBER(10) NOT NULL,
    rol_role_name VARCHAR2(255) NOT NULL,
    rol_role_desc VARCHAR2(1000)
);
CREATE UNIQUE INDEX IF NOT EXISTS irol_company_name ON tsec_rol_role (rol_company_id, rol_role_name);

-- Attributes of a role: its locales (ROLE_LOCALES, ROLE_LOCALES_CATALOG_<id>, ...).
CREATE TABLE IF NOT EXISTS tsec_rat_role_attribute (
    rat_role_id NUMBER(10) NOT NULL,
    rat_name VARCHAR2(255) NOT NULL,
    rat_value VARCHAR2(4000),
    PRIMARY KEY (rat_role_id, rat_name)
);

CREATE TABLE IF NOT EXISTS tsec_urm_user_role_map (
    urm_company_id NUMBER(10) NOT NULL,
    urm_user_id NUMBER(10) NOT NULL,
    urm_role_id NUMBER(10) NOT NULL,
    PRIMARY KEY (urm_user_id, urm_role_id)
);
CREATE INDEX IF NOT EXISTS iurm_role ON tsec_urm_user_role_map (urm_role_id);

-- Settings of a user (DATETIMEOUTPUTFORMAT, TIMEZONE, ...) by instance.
CREATE TABLE IF NOT EXISTS tsec_ust_user_setting (
    ust_company_id NUMBER(10) NOT NULL,
    ust_user_id NUMBER(10) NOT NULL,
    ust_setting VARCHAR2(255) NOT NULL,
    ust_instance VARCHAR2(255) NOT NULL,
    ust_value VARCHAR2(4000),
    PRIMARY KEY (ust_user_id, ust_setting, ust_instance)
);

-- Access control groups.
CREATE SEQUENCE IF NOT EXISTS seq_obg_id START WITH 1;
CREATE TABLE IF NOT EXISTS tsec_obg_object_group (
    obg_id NUMBER(10) NOT NULL PRIMARY KEY,
    obg_company_id NUMBER(10) NOT NULL,
    obg_name VARCHAR2(255) NOT NULL,
    obg_description VARCHAR2(1000)
);
CREATE UNIQUE INDEX IF NOT EXISTS iobg_company_name ON tsec_obg_object_group (obg_company_id, obg_name);

-- The object types an access control group governs.
CREATE TABLE IF NOT EXISTS tsec_ogt_object_group_type (
    ogt_company_id NUMBER(10) NOT NULL,
    ogt_obg_id NUMBER(10) NOT NULL,
    ogt_object_type_id NUMBER(10) NOT NULL,
    PRIMARY KEY (ogt_obg_id, ogt_object_type_id)
);

-- The privileges a role holds on an access control group (roa_obg_id -1: company-wide).
CREATE TABLE IF NOT EXISTS tsec_roa_role_object_action (
    roa_company_id NUMBER(10) NOT NULL,
    roa_role_id NUMBER(10) NOT NULL,
    roa_obg_id NUMBER(10) NOT NULL,
    roa_oac_id NUMBER(10) NOT NULL,
    PRIMARY KEY (roa_role_id, roa_obg_id, roa_oac_id)
);

-- The privileges (object actions) the server knows, as ObjectActionInfo loads them: the
-- catalogue of the names ObjectActionInfo declares, with the object type of each (1 Catalog,
-- 2 Hierarchy, 3 Selection, 4 Spec, 5 Import, 6 SelectionMembers, 7 Screen, 8 DocStore,
-- 9 Script, 10 Scheduler, 11 Security, 12 Admin, 13 Workflow, 14 CollaborationArea).
CREATE TABLE IF NOT EXISTS tsec_oac_object_action (
    oac_id NUMBER(10) NOT NULL PRIMARY KEY,
    oac_name VARCHAR2(255) NOT NULL,
    oac_desc VARCHAR2(1000),
    oac_object_type_id NUMBER(10),
    oac_company_type VARCHAR2(64),
    oac_default_obg VARCHAR2(255)
);
INSERT INTO tsec_oac_object_action (oac_id, oac_name, oac_object_type_id)
    SELECT * FROM (VALUES
    (0, 'Catalog__list', 1),
    (1, 'Catalog__edit_catalog_views', 1),
    (2, 'Catalog__view_items', 1),
    (3, 'Catalog__add_items', 1),
    (4, 'Catalog__modify_items', 1),
    (5, 'Catalog__delete_items', 1),
    (6, 'Catalog__recategorize_items', 1),
    (7, 'Catalog__summary_items', 1),
    (8, 'Catalog__export', 1),
    (9, 'Catalog__attributes', 1),
    (10, 'Catalog__differences', 1),
    (11, 'Catalog__rollback', 1),
    (12, 'Catalog__search', 1),
    (13, 'Catalog__delete', 1),
    (14, 'Catalog__run_preview_script', 1),
    (15, 'Hierarchy__list', 2),
    (16, 'Hierarchy__edit_hierarchy_views', 2),
    (17, 'Hierarchy__view_hierarchy_nodes', 2),
    (18, 'Hierarchy__add_hierarchy_nodes', 2),
    (19, 'Hierarchy__modify_hierarchy_node_attributes', 2),
    (20, 'Hierarchy__delete_hierarchy_nodes', 2),
    (21, 'Hierarchy__recategorize_hierarchy_nodes', 2),
    (22, 'Hierarchy__summary_hierarchy_nodes', 2),
    (23, 'Hierarchy__specmap_hierarchy_nodes', 2),
    (24, 'Hierarchy__attributes', 2),
    (25, 'Hierarchy__rollback', 2),
    (26, 'Hierarchy__delete', 2),
    (27, 'Selection__list', 3),
    (28, 'Selection__edit_rule', 3),
    (29, 'Selection__delete', 3),
    (30, 'Spec__modify_spec', 4),
    (31, 'Spec__modify_spec_map', 4),
    (32, 'Import__list', 5),
    (33, 'Import__perform_import', 5),
    (34, 'Import__delete', 5),
    (35, 'SelectionMembers__view_items', 6),
    (36, 'SelectionMembers__add_items', 6),
    (37, 'SelectionMembers__modify_items', 6),
    (38, 'SelectionMembers__delete_items', 6),
    (39, 'SelectionMembers__recategorize_items', 6),
    (40, 'SelectionMembers__view_hierarchy_nodes', 6),
    (41, 'SelectionMembers__add_hierarchy_nodes', 6),
    (42, 'SelectionMembers__modify_hierarchy_node_attributes', 6),
    (43, 'SelectionMembers__delete_hierarchy_nodes', 6),
    (44, 'SelectionMembers__recategorize_hierarchy_nodes', 6),
    (45, 'SelectionMembers__specmap_hierarchy_nodes', 6),
    (46, 'Screen__view', 7),
    (47, 'DocStore__view_files', 8),
    (48, 'DocStore__delete_files', 8),
    (49, 'Script__create_modify_scripts', 9),
    (50, 'Scheduler__view_company_jobs', 10),
    (51, 'PAGE_OBJ_DEFAULT_LAYOUT_HOME_TAB__view', 7),
    (52, 'PAGE_OBJ_MY_HOME__view', 7),
    (53, 'PAGE_OBJ_MY_TASKLIST__view', 7),
    (54, 'PAGE_OBJ_CUSTOMIZE__view', 7),
    (55, 'PAGE_OBJ_SAVE_CUSTOMIZE__view', 7),
    (56, 'PAGE_OBJ_EDIT_PARAMS__view', 7),
    (57, 'PAGE_OBJ_SAVE_PARAMS__view', 7),
    (58, 'PAGE_OBJ_REQUEST_DETAIL__view', 7),
    (59, 'PAGE_OBJ_ALERT_ACTIONABLES__view', 7),
    (60, 'PAGE_OBJ_CUSTOM_PAGE__view', 7),
    (61, 'PAGE_OBJ_USER_SETTINGS__view', 7),
    (62, 'PAGE_OBJ_ADM_USER_VIEW__view', 7),
    (63, 'PAGE_OBJ_CONFIGURE_TABLE__view', 7),
    (64, 'PAGE_OBJ_SIGN_OUT__view', 7),
    (65, 'PAGE_OBJ_HELP_INTRO__view', 7),
    (66, 'PAGE_OBJ_DEFAULT_LAYOUT_CONTENT_MGMT__view', 7),
    (67, 'PAGE_OBJ_CATALOG_PARENT__view', 7),
    (68, 'PAGE_OBJ_CTG_CONSOLE__view', 7),
    (69, 'PAGE_OBJ_CAT_CREATE__view', 7),
    (70, 'PAGE_OBJ_CTG_TAB_VIEW__view', 7),
    (71, 'PAGE_OBJ_CAT_FULL_SEARCH__view', 7),
    (72, 'PAGE_OBJ_ITEM_ROLLBACK__view', 7),
    (73, 'PAGE_OBJ_CAT_ITEM_LIST__view', 7),
    (74, 'PAGE_OBJ_ITEM_LIST_POPUP__view', 7),
    (75, 'PAGE_OBJ_CAT_ADD_MOD_ITEM__view', 7),
    (76, 'PAGE_OBJ_ITEM_DATA_ENTRY__view', 7),
    (77, 'PAGE_OBJ_DATA_ENTRY_VIEW_SEARCH__view', 7),
    (78, 'PAGE_OBJ_DATA_ENTRY_VALIDATION__view', 7),
    (79, 'PAGE_OBJ_CATEGORY_DATA_ENTRY__view', 7),
    (80, 'PAGE_OBJ_CAT_BULK_EDIT__view', 7),
    (81, 'PAGE_OBJ_IMAGE_UPLOADER__view', 7),
    (82, 'PAGE_OBJ_ENTRY_PREVIEW__view', 7),
    (83, 'PAGE_OBJ_SHOW_INHERITANCE_PATHS__view', 7),
    (84, 'PAGE_OBJ_SHOW_INHERITANCE_ENTRIES__view', 7),
    (85, 'PAGE_OBJ_CAT_ROLLBACK__view', 7),
    (86, 'PAGE_OBJ_CTG_VIEW__view', 7),
    (87, 'PAGE_OBJ_CTR_VIEW__view', 7),
    (88, 'PAGE_OBJ_CATALOG_DETAIL__view', 7),
    (89, 'PAGE_OBJ_CONTAINER_PREVIEW__view', 7),
    (90, 'PAGE_OBJ_CATALOG_VERSION_STATISTICS__view', 7),
    (91, 'PAGE_OBJ_CAT_DIFFERENCES__view', 7),
    (92, 'PAGE_OBJ_CAT_ITEM_DIFFERENCES__view', 7),
    (93, 'PAGE_OBJ_SELECT_DIFF_CAT_ITEMS__view', 7),
    (94, 'PAGE_OBJ_SELECT_DIFF_TYPE__view', 7),
    (95, 'PAGE_OBJ_CAT_DELETE__view', 7),
    (96, 'PAGE_OBJ_CAT_USER_DEFINED_LOGS__view', 7),
    (97, 'PAGE_OBJ_CAT_RUN_PREVIEW_SCRIPT__view', 7),
    (98, 'PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_MAIN__view', 7),
    (99, 'PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_CONSOLE__view', 7),
    (100, 'PAGE_OBJ_NEW_CATALOG_TO_CATALOG_EXPORT__view', 7),
    (101, 'PAGE_OBJ_CAT_CONTENT__view', 7),
    (102, 'PAGE_OBJ_CATEGORY_TREE_CONSOLE__view', 7),
    (103, 'PAGE_OBJ_CTR_CREATE__view', 7),
    (104, 'PAGE_OBJ_CTR_ROLLBACK__view', 7),
    (105, 'PAGE_OBJ_CTR_DELETE__view', 7),
    (106, 'PAGE_OBJ_CATEGORY_TREE_DETAIL__view', 7),
    (107, 'PAGE_OBJ_SELECT_MKT_CATEGORY__view', 7),
    (108, 'PAGE_OBJ_SELECT_SPEC_ATTRIB__view', 7),
    (109, 'PAGE_OBJ_CATEGORY_TREE_MAP_PARENT__view', 7),
    (110, 'PAGE_OBJ_CATEGORY_TREE_MAP_CONSOLE__view', 7),
    (111, 'PAGE_OBJ_CAT_MAP_CAT_GENERIC__view', 7),
    (112, 'PAGE_OBJ_LOAD_CCM_MAP__view', 7),
    (113, 'PAGE_OBJ_SELECTIONS_PARENT__view', 7),
    (114, 'PAGE_OBJ_SELECTIONS_CONSOLE__view', 7),
    (115, 'PAGE_OBJ_CAT_PREVIEW_SELECT__view', 7),
    (116, 'PAGE_OBJ_CAT_BROWSE_SELECT__view', 7),
    (117, 'PAGE_OBJ_CAT_ITEM_LIST_POPUP__view', 7),
    (118, 'PAGE_OBJ_CAT_BROWSE_SELECT_POPUP__view', 7),
    (119, 'PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC__view', 7),
    (120, 'PAGE_OBJ_EXPRESSION_EDITOR__view', 7),
    (121, 'PAGE_OBJ_VALIDATION_RULE_EDITOR__view', 7),
    (122, 'PAGE_OBJ_CAT_AGGREGATE_UPDATE__view', 7),
    (123, 'PAGE_OBJ_REPORTS__view', 7),
    (124, 'PAGE_OBJ_REPORT_CONSOLE__view', 7),
    (125, 'PAGE_OBJ_REPORT_DEF__view', 7),
    (126, 'PAGE_OBJ_REPORT_VIEW__view', 7),
    (127, 'PAGE_OBJ_USER_DEFINED_LOGS_CONSOLE__view', 7),
    (128, 'PAGE_OBJ_USER_DEFINED_LOGS_DETAIL__view', 7),
    (129, 'PAGE_OBJ_USER_DEFINED_LOGS_FOR_ENTRY__view', 7),
    (130, 'PAGE_OBJ_SUPPLIER_HISTORY__view', 7),
    (131, 'PAGE_OBJ_LKP_PARENT__view', 7),
    (132, 'PAGE_OBJ_LKP_MAIN__view', 7),
    (133, 'PAGE_OBJ_LKP_ADD__view', 7),
    (134, 'PAGE_OBJ_LKP_TABLE_POPUP__view', 7),
    (135, 'PAGE_OBJ_LKP_IMPORT_RES__view', 7),
    (136, 'PAGE_OBJ_DEFAULT_LAYOUT_CONNECTIVITY__view', 7),
    (137, 'PAGE_OBJ_FEEDS_MAIN__view', 7),
    (138, 'PAGE_OBJ_IMPORT_CENTER__view', 7),
    (139, 'PAGE_OBJ_ADD_NEW_FEED__view', 7),
    (140, 'PAGE_OBJ_FEED_FETCH_HANDLER__view', 7),
    (141, 'PAGE_OBJ_FETCH_PROCESS_PUSH_WWW__view', 7),
    (142, 'PAGE_OBJ_LOAD_PROCESS__view', 7),
    (143, 'PAGE_OBJ_SYNDICATION_MAIN__view', 7),
    (144, 'PAGE_OBJ_EXPORT_CENTER__view', 7),
    (145, 'PAGE_OBJ_CAT_CTG_TO_MKT_UPLOAD__view', 7),
    (146, 'PAGE_OBJ_COLLABORATION_TOP__view', 7),
    (147, 'PAGE_OBJ_COLLABORATION_CONSOLE__view', 7),
    (148, 'PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES__view', 7),
    (149, 'PAGE_OBJ_COLLABORATION_AREA_SETUP__view', 7),
    (150, 'PAGE_OBJ_QUEUE_TOP__view', 7),
    (151, 'PAGE_OBJ_QUEUE_CONSOLE__view', 7),
    (152, 'PAGE_OBJ_MESSAGE_CONSOLE__view', 7),
    (153, 'PAGE_OBJ_QUEUE_DETAIL__view', 7),
    (154, 'PAGE_OBJ_QUEUE_MSG_LIST__view', 7),
    (155, 'PAGE_OBJ_QUEUE_MSG_TYPE_DETAIL__view', 7),
    (156, 'PAGE_OBJ_INVOKE_QUEUE__view', 7),
    (157, 'PAGE_OBJ_WBS_TOP__view', 7),
    (158, 'PAGE_OBJ_WBS_CONSOLE__view', 7),
    (159, 'PAGE_OBJ_TRANSACTION_CONSOLE__view', 7),
    (160, 'PAGE_OBJ_WBS_DETAIL__view', 7),
    (161, 'PAGE_OBJ_ADM_BROWSE_DOCSTORE__view', 7),
    (162, 'PAGE_OBJ_EDIT_SCRIPT__view', 7),
    (163, 'PAGE_OBJ_EDIT_INPUT_PARAMS__view', 7),
    (164, 'PAGE_OBJ_EDIT_DOC_ACCESS__view', 7),
    (165, 'PAGE_OBJ_EDIT_SUBSCRIPT__view', 7),
    (166, 'PAGE_OBJ_ADM_VIEW_DOCUMENT__view', 7),
    (167, 'PAGE_OBJ_ADM_VIEW_DOCUMENT_CONTENT__view', 7),
    (168, 'PAGE_OBJ_ADM_INVALIDATE_SCRIPT__view', 7),
    (169, 'PAGE_OBJ_INVOKER__view', 7),
    (170, 'PAGE_OBJ_SECURE_INVOKER__view', 7),
    (171, 'PAGE_OBJ_DATA_SRC_PARENT__view', 7),
    (172, 'PAGE_OBJ_DATA_SRC_CONSOLE__view', 7),
    (173, 'PAGE_OBJ_DATA_SOURCE_CREATE__view', 7),
    (174, 'PAGE_OBJ_DISTRIBUTION_PARENT__view', 7),
    (175, 'PAGE_OBJ_DISTRIBUTION_TABLE__view', 7),
    (176, 'PAGE_OBJ_DISTRIBUTION__view', 7),
    (177, 'PAGE_OBJ_SELECT_DISTRIBUTION__view', 7),
    (178, 'PAGE_OBJ_DISTRIBUTION_GROUP__view', 7),
    (179, 'PAGE_OBJ_GENERATED_FILES__view', 7),
    (180, 'PAGE_OBJ_DEFAULT_LAYOUT_SETUP__view', 7),
    (181, 'PAGE_OBJ_SCHEDULE_MAIN_PAGE__view', 7),
    (182, 'PAGE_OBJ_JOB_CONSOLE__view', 7),
    (183, 'PAGE_OBJ_JOB_DETAILS__view', 7),
    (184, 'PAGE_OBJ_SCH_SCHEDULE_MAIN__view', 7),
    (185, 'PAGE_OBJ_SCHEDULE_POPUP__view', 7),
    (186, 'PAGE_OBJ_COMPLETE_STATUS__view', 7),
    (187, 'PAGE_OBJ_UPDATE_SCHEDULE__view', 7),
    (188, 'PAGE_OBJ_ENTRY_PROCESSOR_RUNS__view', 7),
    (189, 'PAGE_OBJ_SCH_SCHEDULE_STATUS__view', 7),
    (190, 'PAGE_OBJ_SCHEDULE_RUN_INFO__view', 7),
    (191, 'PAGE_OBJ_SCHEDULE_RUN_PERF_INFO__view', 7),
    (192, 'PAGE_OBJ_SCHEDULE_RUN_DEBUG_INFO__view', 7),
    (193, 'PAGE_OBJ_SCHEDULE_RUN_PROGRESS_INFO__view', 7),
    (194, 'PAGE_OBJ_SCHEDULE_RUN_PROGRESS_COMPARE__view', 7),
    (195, 'PAGE_OBJ_SCHEDULE_STOP__view', 7),
    (196, 'PAGE_OBJ_CAT_SPEC__view', 7),
    (197, 'PAGE_OBJ_SPECS_CONSOLE__view', 7),
    (198, 'PAGE_OBJ_SPEC_TREE__view', 7),
    (199, 'PAGE_OBJ_ENTER_SPEC_TO_DB__view', 7),
    (200, 'PAGE_OBJ_SPEC_ENUM_POPUP__view', 7),
    (201, 'PAGE_OBJ_SUB_SPEC_POPUP__view', 7),
    (202, 'PAGE_OBJ_NODE_GROUP_ASSOCIATIONS__view', 7),
    (203, 'PAGE_OBJ_SUBNODE_SPEC_ASSOCIATIONS__view', 7),
    (204, 'PAGE_OBJ_NODE_TAB_TABULAR_ASSOCIATIONS__view', 7),
    (205, 'PAGE_OBJ_IMPORT_SPEC__view', 7),
    (206, 'PAGE_OBJ_IMPEXP_SPEC__view', 7),
    (207, 'PAGE_OBJ_SPEC_MAP_PARENT__view', 7),
    (208, 'PAGE_OBJ_MAPPING_CONSOLE__view', 7),
    (209, 'PAGE_OBJ_SPEC_MAP__view', 7),
    (210, 'PAGE_OBJ_INHERITANCE_RULE_CONSOLE__view', 7),
    (211, 'PAGE_OBJ_CREATE_INHERITANCE_RULE__view', 7),
    (212, 'PAGE_OBJ_ATTRIBUTE_GROUPS_PARENT__view', 7),
    (213, 'PAGE_OBJ_ATTRIBUTE_GROUP_CONSOLE__view', 7),
    (214, 'PAGE_OBJ_EDIT_ATTRIBUTE_GROUP__view', 7),
    (215, 'PAGE_OBJ_SCRIPTS_PAGES__view', 7),
    (216, 'PAGE_OBJ_SCRIPTS_CONSOLE__view', 7),
    (217, 'PAGE_OBJ_ADM_SCRIPT_SANDBOX__view', 7),
    (218, 'PAGE_OBJ_ADM_ORG_USER__view', 7),
    (219, 'PAGE_OBJ_ADM_DISPLAY_USERS__view', 7),
    (220, 'PAGE_OBJ_ADM_SEC_USER_ROLE_MAP__view', 7),
    (221, 'PAGE_OBJ_ADM_USR_PROFILE__view', 7),
    (222, 'PAGE_OBJ_USER_BRIEF_VIEW__view', 7),
    (223, 'PAGE_OBJ_ADM_SEC_ROLES__view', 7),
    (224, 'PAGE_OBJ_ADM_DISPLAY_USERS_FOR_ROLE__view', 7),
    (225, 'PAGE_OBJ_ROLE_SECURITY_ACCESS__view', 7),
    (226, 'PAGE_OBJ_EDIT_SCREEN_ACCESS_POPUP__view', 7),
    (227, 'PAGE_OBJ_ADM_ROLE_CONTROLLER__view', 7),
    (228, 'PAGE_OBJ_ROLE_TO_SCRIPT_MAP__view', 7),
    (229, 'PAGE_OBJ_MAP_CONTAINER_TO_LOCALES__view', 7),
    (230, 'PAGE_OBJ_ADM_COMPANY_ATTRIBUTES__view', 7),
    (231, 'PAGE_OBJ_ACG_PARENT__view', 7),
    (232, 'PAGE_OBJ_MAP_OBJECT_TO_ACCESS_CONTROL_GROUP__view', 7),
    (233, 'PAGE_OBJ_ACCESS_CONTROL_GROUP_CONSOLE__view', 7),
    (234, 'PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP__view', 7),
    (235, 'PAGE_OBJ_EDIT_SYSTEM_WIDE_ACCESS__view', 7),
    (236, 'PAGE_OBJ_ACCESS_PARENT__view', 7),
    (237, 'PAGE_OBJ_CTG_ACCESS_CONSOLE__view', 7),
    (238, 'PAGE_OBJ_CTG_ACCESS_PRV__view', 7),
    (239, 'PAGE_OBJ_CTR_ACCESS_CONSOLE__view', 7),
    (240, 'PAGE_OBJ_CTR_ACCESS_PRV__view', 7),
    (241, 'PAGE_OBJ_ADM_ALG_PARENT__view', 7),
    (242, 'PAGE_OBJ_ADM_ALG_MAIN__view', 7),
    (243, 'PAGE_OBJ_ADM_ALG_VIEWLOG__view', 7),
    (244, 'PAGE_OBJ_ADM_LOGIN_HISTORY_VIEW__view', 7),
    (245, 'PAGE_OBJ_CAL_COMPANY_PREFERENCE__view', 7),
    (246, 'PAGE_OBJ_EVENT_DETAILS__view', 7),
    (247, 'PAGE_OBJ_SITE_MAP__view', 7),
    (248, 'PAGE_OBJ_NO_PRIVILEGE__view', 7),
    (249, 'PAGE_OBJ_RENDERER__view', 7),
    (250, 'PAGE_OBJ_TEST_WIDGETS__view', 7),
    (251, 'PAGE_OBJ_CONSOLES__view', 7),
    (252, 'PAGE_OBJ_CHANGE_LOOK__view', 7),
    (253, 'PAGE_OBJ_ALERTS__view', 7),
    (254, 'PAGE_OBJ_SHOW_ALERT_SUBS__view', 7),
    (255, 'PAGE_OBJ_ALERT_SUB_DETAIL__view', 7),
    (256, 'PAGE_OBJ_SUBSCRIBE_ALERTS__view', 7),
    (257, 'PAGE_OBJ_SELECT_USER_IDS__view', 7),
    (258, 'PAGE_OBJ_ALERTS_DISPLAY__view', 7),
    (259, 'PAGE_OBJ_ALERT_DETAIL__view', 7),
    (260, 'PAGE_OBJ_STAGING_AREA_PARENT__view', 7),
    (261, 'PAGE_OBJ_STAGING_AREA_CONSOLE__view', 7),
    (262, 'PAGE_OBJ_STAGING_AREA_CREATE__view', 7),
    (263, 'PAGE_OBJ_WFL_TOP__view', 7),
    (264, 'PAGE_OBJ_WORKFLOW_CONSOLE__view', 7),
    (265, 'PAGE_OBJ_WORKFLOW_STEP_SETUP__view', 7),
    (266, 'PAGE_OBJ_SELECT_PERFORMERS__view', 7),
    (267, 'PAGE_OBJ_SELECT_ATTR_GROUPS_FOR_WFL_STEP__view', 7),
    (268, 'PAGE_OBJ_DISPLAY_WFL_NODES__view', 7),
    (269, 'PAGE_OBJ_ADD_NEXT_STEPS_FOR_WFL_EXIT_VALUES__view', 7),
    (270, 'PAGE_OBJ_WORKFLOW_EDIT_GUI__view', 7),
    (271, 'PAGE_OBJ_WORKFLOW_VIEW_GUI__view', 7),
    (272, 'PAGE_OBJ_WORKFLOW_SETUP__view', 7),
    (273, 'PAGE_OBJ_ITEM_WORKFLOW_STEP__view', 7),
    (274, 'PAGE_OBJ_DEFAULT_LAYOUT_ADMIN_TAB__view', 7),
    (275, 'PAGE_OBJ_AUD_SEARCH__view', 7),
    (276, 'PAGE_OBJ_ADM_DB_QUERY_DETAIL__view', 7),
    (277, 'PAGE_OBJ_ANALYZE_DB__view', 7),
    (278, 'PAGE_OBJ_ADM_PERF_MAIN__view', 7),
    (279, 'PAGE_OBJ_ADM_PERF_PROFILE__view', 7),
    (280, 'PAGE_OBJ_ADM_PERF_PROFILE_ANALYSIS__view', 7),
    (281, 'PAGE_OBJ_ADM_PERF_INFO__view', 7),
    (282, 'PAGE_OBJ_ADM_DB_PERF_INFO__view', 7),
    (283, 'PAGE_OBJ_SPEC_CACHE__view', 7),
    (284, 'PAGE_OBJ_ADM_CFG_PROPERTIES__view', 7),
    (285, 'PAGE_OBJ_TAIL_LOG__view', 7),
    (286, 'PAGE_OBJ_PROC_TAIL__view', 7),
    (287, 'PAGE_OBJ_ADM_SYSTEM_STATUS__view', 7),
    (288, 'PAGE_OBJ_IMPORT_ENV_MAIN__view', 7),
    (289, 'PAGE_OBJ_FETCH_EXECUTE__view', 7),
    (290, 'PAGE_OBJ_ADM_BLOB_SIZE_DIST__view', 7),
    (291, 'PAGE_OBJ_ADM_EFF_COMPANY__view', 7),
    (292, 'PAGE_OBJ_WIDGETS_UNIT_TESTS__view', 7),
    (293, 'PAGE_OBJ_SPELL_RENDERER__view', 7),
    (294, 'PAGE_OBJ_ATTR_GROUP_CREATE__view', 7),
    (295, 'PAGE_OBJ_SHOPPING_CART__view', 7),
    (296, 'PAGE_OBJ_CTM_DETAIL__view', 7),
    (297, 'PAGE_OBJ_UST_MKT_ATTRIB__view', 7),
    (298, 'PAGE_OBJ_CAT_UP_RESPONSE__view', 7),
    (299, 'PAGE_OBJ_CATEGORY_ATTR__view', 7),
    (300, 'PAGE_OBJ_DISTRIBUTION_TOP__view', 7),
    (301, 'PAGE_OBJ_HELP_FOOTER__view', 7),
    (302, 'PAGE_OBJ_USAGE_REPORT__view', 7),
    (303, 'PAGE_OBJ_CAT_VERSIONS_SUMMARY__view', 7),
    (304, 'PAGE_OBJ_ALERTS_SERVER__view', 7),
    (305, 'PAGE_OBJ_CHANGE_SUP_CMP_CODE__view', 7),
    (306, 'PAGE_OBJ_ADM_SEC_USERS__view', 7),
    (307, 'PAGE_OBJ_CTM_CONSOLE__view', 7),
    (308, 'PAGE_OBJ_DATA_ENTRY_ERROR__view', 7),
    (309, 'PAGE_OBJ_ENTER_LOGIN__view', 7),
    (310, 'PAGE_OBJ_ADM_USER_DETAILS__view', 7),
    (311, 'PAGE_OBJ_CATEGORY_TREE_PARENT__view', 7),
    (312, 'PAGE_OBJ_STATIC_ERROR__view', 7),
    (313, 'PAGE_OBJ_CTM_RULE_DETAIL__view', 7),
    (314, 'PAGE_OBJ_USAGE__view', 7),
    (315, 'PAGE_OBJ_CAT_UP_CTG_RESPONSE__view', 7),
    (316, 'PAGE_OBJ_HELP_HEADER__view', 7),
    (317, 'PAGE_OBJ_DISTRIBUTE_MGR__view', 7),
    (318, 'PAGE_OBJ_TRIGO_APPLICATION__view', 7),
    (319, 'PAGE_OBJ_SUPPLIERS__view', 7),
    (320, 'PAGE_OBJ_SUPPLIER_DETAIL__view', 7),
    (321, 'PAGE_OBJ_ACTIONABLE_ENTRY_PREVIEW__view', 7),
    (322, 'PAGE_OBJ_CAT_ATTRIBS__view', 7),
    (323, 'PAGE_OBJ_USG_DTLS__view', 7),
    (324, 'PAGE_OBJ_ADMIN_TOP__view', 7),
    (325, 'PAGE_OBJ_TRIGO_ENTERPRISE__view', 7),
    (326, 'PAGE_OBJ_LOAD_MGR__view', 7),
    (327, 'PAGE_OBJ_BOOKMARK_SERVER__view', 7),
    (328, 'PAGE_OBJ_TRIGO_MAIN__view', 7),
    (329, 'PAGE_OBJ_CTG_LEFT_NAV_PANE__view', 7),
    (330, 'PAGE_OBJ_LKP_DETAIL__view', 7),
    (331, 'PAGE_OBJ_MENU_RIGHT_PANE__view', 7),
    (332, 'PAGE_OBJ_ADM_RUN_EXEC__view', 7),
    (333, 'PAGE_OBJ_SELECTION_SERVER__view', 7),
    (334, 'PAGE_OBJ_CTM_LKP_TABLE__view', 7),
    (335, 'PAGE_OBJ_ADM_LOG_INFO__view', 7),
    (336, 'PAGE_OBJ_DATA_SOURCE_HANDLER__view', 7),
    (337, 'PAGE_OBJ_LKP_IMPORT__view', 7),
    (338, 'PAGE_OBJ_VIEW_SPEC__view', 7),
    (339, 'PAGE_OBJ_ATTRIBUTE_SELECTION_SERVER__view', 7),
    (340, 'PAGE_OBJ_MODULE_STATE_SERVER__view', 7),
    (341, 'PAGE_OBJ_ERROR_DISPLAY__view', 7),
    (342, 'PAGE_OBJ_PRODUCT_HELP_POPUP__view', 7),
    (343, 'PAGE_OBJ_IMPEXP_WIDGETS__view', 7),
    (344, 'PAGE_OBJ_CATALOG_EXPLORER_SERVER__view', 7),
    (345, 'PAGE_OBJ_ADM_AUSTIN_ONLY__view', 7),
    (346, 'PAGE_OBJ_SC_SELECT_ITEMS__view', 7),
    (347, 'PAGE_OBJ_GATEWAY_MGR__view', 7),
    (348, 'Security__modify_users', 11),
    (349, 'Security__modify_roles_access', 11),
    (350, 'Admin__access', 12),
    (351, 'Workflow__list', 13),
    (352, 'Workflow__edit', 13),
    (353, 'Workflow__delete', 13),
    (354, 'CollaborationArea__list', 14),
    (355, 'CollaborationArea__checkout_entries', 14)
    ) WHERE NOT EXISTS (SELECT 1 FROM tsec_oac_object_action);

-- The document store: a document of a company by its path, with its content and attributes.
CREATE SEQUENCE IF NOT EXISTS seq_doc_id START WITH 1;
CREATE TABLE IF NOT EXISTS tdoc_doc_document (
    doc_document_id NUMBER(10) NOT NULL PRIMARY KEY,
    doc_company_id NUMBER(10) NOT NULL,
    doc_path VARCHAR2(1024) NOT NULL,
    doc_object_group_id NUMBER(10) DEFAULT 0 NOT NULL,
    doc_size NUMBER(19) DEFAULT 0 NOT NULL,
    doc_content BLOB,
    doc_created TIMESTAMP NOT NULL,
    doc_modified TIMESTAMP NOT NULL,
    UNIQUE (doc_company_id, doc_path)
);
CREATE TABLE IF NOT EXISTS tdoc_dat_doc_attribute (
    dat_document_id NUMBER(10) NOT NULL,
    dat_name VARCHAR2(255) NOT NULL,
    dat_value VARCHAR2(4000),
    PRIMARY KEY (dat_document_id, dat_name)
);

-- Specs, their nodes, attribute groups and spec maps. The columns of tctg_noa_node_attributes stay
-- in this order: the given SQL inserts into it without a column list. spc, spa, nod and noa are the
-- short names the given SQL also uses for these tables.
CREATE SEQUENCE IF NOT EXISTS seq_spc_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_nod_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_atg_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_spm_id START WITH 1;
CREATE TABLE IF NOT EXISTS tctg_spc_specification (
    spc_id NUMBER(10) NOT NULL PRIMARY KEY,
    spc_company_id NUMBER(10) NOT NULL,
    spc_name VARCHAR2(255) NOT NULL,
    UNIQUE (spc_company_id, spc_name)
);
CREATE TABLE IF NOT EXISTS tctg_spa_spec_attributes (
    spa_company_id NUMBER(10) NOT NULL,
    spa_spec_id NUMBER(10) NOT NULL,
    spa_name VARCHAR2(64) NOT NULL,
    spa_value VARCHAR2(4000),
    spa_order NUMBER(10) NOT NULL,
    spa_version_id NUMBER(10) NOT NULL,
    spa_next_version_id NUMBER(10) NOT NULL,
    PRIMARY KEY (spa_spec_id, spa_name, spa_order, spa_version_id)
);
CREATE TABLE IF NOT EXISTS tctg_nod_node (
    nod_id NUMBER(10) NOT NULL PRIMARY KEY,
    nod_company_id NUMBER(10) NOT NULL,
    nod_spec_id NUMBER(10) NOT NULL,
    nod_parent_id NUMBER(10),
    nod_name VARCHAR2(255) NOT NULL,
    nod_type VARCHAR2(32),
    nod_order NUMBER(10) NOT NULL
);
CREATE TABLE IF NOT EXISTS tctg_noa_node_attributes (
    noa_company_id NUMBER(10) NOT NULL,
    noa_spec_id NUMBER(10) NOT NULL,
    noa_node_id NUMBER(10) NOT NULL,
    noa_name VARCHAR2(64) NOT NULL,
    noa_value VARCHAR2(4000),
    noa_order NUMBER(10) NOT NULL,
    noa_version_id NUMBER(10) NOT NULL,
    noa_next_version_id NUMBER(10) NOT NULL,
    PRIMARY KEY (noa_spec_id, noa_node_id, noa_name, noa_order, noa_version_id)
);
CREATE OR REPLACE VIEW spc AS SELECT * FROM tctg_spc_specification;
CREATE OR REPLACE VIEW spa AS SELECT * FROM tctg_spa_spec_attributes;
CREATE OR REPLACE VIEW nod AS SELECT * FROM tctg_nod_node;
CREATE OR REPLACE VIEW noa AS SELECT * FROM tctg_noa_node_attributes;
CREATE TABLE IF NOT EXISTS tctg_atg_attribute_group (
    atg_id NUMBER(10) NOT NULL PRIMARY KEY,
    atg_company_id NUMBER(10) NOT NULL,
    atg_name VARCHAR2(255) NOT NULL,
    atg_type VARCHAR2(32) NOT NULL,
    atg_description VARCHAR2(4000),
    atg_generated CHAR(1) NOT NULL,
    atg_locales VARCHAR2(4000),
    UNIQUE (atg_company_id, atg_name)
);
CREATE TABLE IF NOT EXISTS tctg_agm_attr_group_member (
    agm_attr_group_id NUMBER(10) NOT NULL,
    agm_company_id NUMBER(10) NOT NULL,
    agm_kind CHAR(1) NOT NULL,
    agm_spec_id NUMBER(10) NOT NULL,
    agm_node_id NUMBER(10) NOT NULL,
    PRIMARY KEY (agm_attr_group_id, agm_kind, agm_spec_id, agm_node_id)
);
CREATE TABLE IF NOT EXISTS tctg_spm_spec_map (
    spm_id NUMBER(10) NOT NULL PRIMARY KEY,
    spm_company_id NUMBER(10) NOT NULL,
    spm_name VARCHAR2(255) NOT NULL,
    spm_type VARCHAR2(64) NOT NULL,
    spm_src_object_id NUMBER(10) NOT NULL,
    spm_dst_object_id NUMBER(10) NOT NULL,
    UNIQUE (spm_company_id, spm_name)
);
CREATE TABLE IF NOT EXISTS tctg_smn_spec_map_node (
    smn_spec_map_id NUMBER(10) NOT NULL,
    smn_company_id NUMBER(10) NOT NULL,
    smn_order NUMBER(10) NOT NULL,
    smn_src_object_id NUMBER(10) NOT NULL,
    smn_src_node_id NUMBER(10) NOT NULL,
    smn_dst_object_id NUMBER(10) NOT NULL,
    smn_dst_node_id NUMBER(10) NOT NULL,
    smn_script VARCHAR2(4000),
    PRIMARY KEY (smn_spec_map_id, smn_order)
);

-- Catalogs, items, their values, versions and sequences. Rows that versions see hold the
-- versions they belong to, *_version_id to *_next_version_id, 999999999 while current. The item
-- attribute rows are keyed by node id, parent order and order (the absolute orders of the item's
-- picture). The category tables hold what the catalog side reads of category trees and categories.
CREATE SEQUENCE IF NOT EXISTS seq_ctg_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_itm_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_ver_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_seq_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_inr_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_ctr_id START WITH 1;
CREATE TABLE IF NOT EXISTS tctg_ctg_catalog (
    ctg_id NUMBER(10) NOT NULL PRIMARY KEY,
    ctg_company_id NUMBER(10) NOT NULL,
    ctg_name VARCHAR2(255) NOT NULL,
    ctg_type VARCHAR2(32) NOT NULL,
    ctg_object_group_id NUMBER(10) DEFAULT 0 NOT NULL,
    UNIQUE (ctg_company_id, ctg_name)
);
CREATE TABLE IF NOT EXISTS tctg_caa_catalog_attributes (
    caa_company_id NUMBER(10) NOT NULL,
    caa_catalog_id NUMBER(10) NOT NULL,
    caa_name VARCHAR2(64) NOT NULL,
    caa_value VARCHAR2(4000),
    caa_order NUMBER(10) NOT NULL,
    caa_version_id NUMBER(10) NOT NULL,
    caa_next_version_id NUMBER(10) NOT NULL
);
CREATE INDEX IF NOT EXISTS icaa_catalog ON tctg_caa_catalog_attributes (caa_catalog_id, caa_name);
CREATE TABLE IF NOT EXISTS tctg_ver_version (
    ver_id NUMBER(10) NOT NULL PRIMARY KEY,
    ver_company_id NUMBER(10) NOT NULL,
    ver_container_id NUMBER(10) NOT NULL,
    ver_container_type VARCHAR2(32) NOT NULL,
    ver_name VARCHAR2(1024),
    ver_type VARCHAR2(64),
    ver_date TIMESTAMP NOT NULL
);
CREATE TABLE IF NOT EXISTS tctg_itm_item (
    itm_id NUMBER(10) NOT NULL,
    itm_company_id NUMBER(10) NOT NULL,
    itm_container_id NUMBER(10) NOT NULL,
    itm_primary_key VARCHAR2(4000),
    itm_status VARCHAR2(255),
    itm_collab_info VARCHAR2(4000),
    itm_version_id NUMBER(10) NOT NULL,
    itm_next_version_id NUMBER(10) NOT NULL,
    PRIMARY KEY (itm_id, itm_version_id)
);
CREATE INDEX IF NOT EXISTS iitm_container_pk ON tctg_itm_item (itm_container_id, itm_primary_key);
CREATE TABLE IF NOT EXISTS tctg_ita_item_attributes (
    ita_company_id NUMBER(10) NOT NULL,
    ita_catalog_id NUMBER(10) NOT NULL,
    ita_item_id NUMBER(10) NOT NULL,
    ita_node_id NUMBER(10) NOT NULL,
    ita_parent_order NUMBER(10) NOT NULL,
    ita_order NUMBER(10) NOT NULL,
    ita_value_string VARCHAR2(4000),
    ita_value_numeric NUMBER,
    ita_value_date TIMESTAMP,
    ita_version_id NUMBER(10) NOT NULL,
    ita_next_version_id NUMBER(10) NOT NULL,
    ita_modified TIMESTAMP,
    ita_modified_by NUMBER(10)
);
CREATE INDEX IF NOT EXISTS iita_item ON tctg_ita_item_attributes (ita_item_id, ita_node_id);
CREATE INDEX IF NOT EXISTS iita_catalog_node ON tctg_ita_item_attributes (ita_catalog_id, ita_node_id);
CREATE TABLE IF NOT EXISTS tctg_icm_item_category_map (
    icm_company_id NUMBER(10) NOT NULL,
    icm_catalog_id NUMBER(10) NOT NULL,
    icm_item_id NUMBER(10) NOT NULL,
    icm_category_tree_id NUMBER(10) NOT NULL,
    icm_category_id NUMBER(10) NOT NULL,
    icm_version_id NUMBER(10) NOT NULL,
    icm_next_version_id NUMBER(10) NOT NULL
);
CREATE TABLE IF NOT EXISTS tcnt_eem_entry_entry_map (
    eem_company_id NUMBER(10) NOT NULL,
    eem_src_entry_id NUMBER(10) NOT NULL,
    eem_src_container_id NUMBER(10) NOT NULL,
    eem_dst_entry_id NUMBER(10) NOT NULL,
    eem_dst_container_id NUMBER(10) NOT NULL,
    eem_version_id NUMBER(10) NOT NULL,
    eem_next_version_id NUMBER(10) NOT NULL,
    eem_type VARCHAR2(16) NOT NULL
);
CREATE TABLE IF NOT EXISTS tctg_seq_sequence (
    seq_id NUMBER(10) NOT NULL PRIMARY KEY,
    seq_company_id NUMBER(10) NOT NULL,
    seq_name VARCHAR2(255) NOT NULL,
    seq_value NUMBER(19) NOT NULL,
    seq_increment NUMBER(19) NOT NULL,
    seq_object_type VARCHAR2(64),
    seq_object_name VARCHAR2(255),
    UNIQUE (seq_company_id, seq_name)
);
CREATE TABLE IF NOT EXISTS tctg_inr_inheritance_rule (
    inr_id NUMBER(10) NOT NULL PRIMARY KEY,
    inr_company_id NUMBER(10) NOT NULL,
    inr_name VARCHAR2(255) NOT NULL,
    inr_source_id NUMBER(10) NOT NULL,
    inr_source_type VARCHAR2(32) NOT NULL,
    UNIQUE (inr_company_id, inr_name)
);
CREATE TABLE IF NOT EXISTS tctg_irt_rule_target (
    irt_rule_id NUMBER(10) NOT NULL,
    irt_order NUMBER(10) NOT NULL,
    irt_container_id NUMBER(10) NOT NULL,
    irt_container_type VARCHAR2(32) NOT NULL,
    PRIMARY KEY (irt_rule_id, irt_order)
);
CREATE TABLE IF NOT EXISTS tctg_irg_rule_group (
    irg_rule_id NUMBER(10) NOT NULL,
    irg_attr_group_id NUMBER(10) NOT NULL,
    PRIMARY KEY (irg_rule_id, irg_attr_group_id)
);
CREATE TABLE IF NOT EXISTS tctg_irf_rule_flat (
    irf_company_id NUMBER(10) NOT NULL,
    irf_target_id NUMBER(10) NOT NULL,
    irf_target_type VARCHAR2(32) NOT NULL,
    irf_node_id NUMBER(10) NOT NULL,
    irf_rule_id NUMBER(10) NOT NULL,
    irf_source_id NUMBER(10) NOT NULL,
    irf_source_type VARCHAR2(32) NOT NULL,
    irf_order NUMBER(10) NOT NULL,
    irf_accumulated CHAR(1) NOT NULL
);
CREATE TABLE IF NOT EXISTS tctg_ctr_category_tree (
    ctr_id NUMBER(10) NOT NULL PRIMARY KEY,
    ctr_company_id NUMBER(10) NOT NULL,
    ctr_name VARCHAR2(255) NOT NULL,
    ctr_type VARCHAR2(32) NOT NULL,
    ctr_object_group_id NUMBER(10) DEFAULT 0 NOT NULL,
    UNIQUE (ctr_company_id, ctr_name)
);
CREATE TABLE IF NOT EXISTS tctg_cta_categ_tree_attribute (
    cta_company_id NUMBER(10) NOT NULL,
    cta_cat_tree_id NUMBER(10) NOT NULL,
    cta_name VARCHAR2(64) NOT NULL,
    cta_value VARCHAR2(4000),
    cta_order NUMBER(10) NOT NULL,
    cta_version_id NUMBER(10) NOT NULL,
    cta_next_version_id NUMBER(10) NOT NULL
);
CREATE TABLE IF NOT EXISTS tctg_cat_category (
    cat_id NUMBER(10) NOT NULL,
    cat_company_id NUMBER(10) NOT NULL,
    cat_container_id NUMBER(10) NOT NULL,
    cat_primary_key VARCHAR2(4000),
    cat_collab_info VARCHAR2(4000),
    cat_version_id NUMBER(10) NOT NULL,
    cat_next_version_id NUMBER(10) NOT NULL,
    PRIMARY KEY (cat_id, cat_version_id)
);
CREATE TABLE IF NOT EXISTS tctg_cab_category_attributes (
    cab_company_id NUMBER(10) NOT NULL,
    cab_category_tree_id NUMBER(10) NOT NULL,
    cab_category_id NUMBER(10) NOT NULL,
    cab_node_id NUMBER(10) NOT NULL,
    cab_parent_order NUMBER(10) NOT NULL,
    cab_order NUMBER(10) NOT NULL,
    cab_value_string VARCHAR2(4000),
    cab_value_numeric NUMBER,
    cab_value_date TIMESTAMP,
    cab_version_id NUMBER(10) NOT NULL,
    cab_next_version_id NUMBER(10) NOT NULL
);
CREATE TABLE IF NOT EXISTS tctg_chi_category_hierarchy (
    chi_company_id NUMBER(10) NOT NULL,
    chi_category_tree_id NUMBER(10) NOT NULL,
    chi_parent_id NUMBER(10) NOT NULL,
    chi_child_id NUMBER(10) NOT NULL,
    chi_version_id NUMBER(10) NOT NULL,
    chi_next_version_id NUMBER(10) NOT NULL
);
CREATE SEQUENCE IF NOT EXISTS seq_sel_id START WITH 1;
CREATE TABLE IF NOT EXISTS tctg_sel_selection (
    sel_id NUMBER(10) NOT NULL PRIMARY KEY,
    sel_company_id NUMBER(10) NOT NULL,
    sel_name VARCHAR2(255) NOT NULL,
    sel_catalog_id NUMBER(10) NOT NULL,
    sel_type VARCHAR2(32) NOT NULL,
    sel_rule VARCHAR2(4000),
    sel_category_tree_id NUMBER(10),
    sel_object_group_id NUMBER(10) DEFAULT 0 NOT NULL,
    UNIQUE (sel_company_id, sel_name)
);
CREATE TABLE IF NOT EXISTS tctg_sli_selection_item (
    sli_selection_id NUMBER(10) NOT NULL,
    sli_kind CHAR(1) NOT NULL,
    sli_entry_id NUMBER(10) NOT NULL,
    PRIMARY KEY (sli_selection_id, sli_kind, sli_entry_id)
);
CREATE SEQUENCE IF NOT EXISTS seq_cvi_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_ctb_id START WITH 1;
CREATE TABLE IF NOT EXISTS tsec_cvi_ctg_view (
    cvi_view_id NUMBER(10) NOT NULL PRIMARY KEY,
    cvi_company_id NUMBER(10) NOT NULL,
    cvi_object_id NUMBER(10) NOT NULL,
    cvi_object_type VARCHAR2(32) NOT NULL,
    cvi_view_name VARCHAR2(255) NOT NULL
);
CREATE TABLE IF NOT EXISTS tctg_cvg_view_attr_group (
    cvg_view_id NUMBER(10) NOT NULL,
    cvg_subview VARCHAR2(32) NOT NULL,
    cvg_attr_group_id NUMBER(10) NOT NULL,
    cvg_viewable CHAR(1) NOT NULL,
    cvg_order NUMBER(10) NOT NULL
);
CREATE TABLE IF NOT EXISTS tctg_ctb_ctg_tab (
    ctb_tab_id NUMBER(10) NOT NULL PRIMARY KEY,
    ctb_view_id NUMBER(10) NOT NULL,
    ctb_subview VARCHAR2(32) NOT NULL,
    ctb_name VARCHAR2(255) NOT NULL,
    ctb_order NUMBER(10) NOT NULL
);
CREATE TABLE IF NOT EXISTS tctg_ctt_tab_attr_group (
    ctt_tab_id NUMBER(10) NOT NULL,
    ctt_attr_group_id NUMBER(10) NOT NULL,
    ctt_order NUMBER(10) NOT NULL
);
CREATE TABLE IF NOT EXISTS tctg_ctw_tab_row (
    ctw_tab_id NUMBER(10) NOT NULL,
    ctw_order NUMBER(10) NOT NULL,
    ctw_spec_id NUMBER(10) NOT NULL,
    ctw_node_id NUMBER(10) NOT NULL,
    ctw_tabular CHAR(1) NOT NULL
);
CREATE TABLE IF NOT EXISTS tsec_cdu_default_view_user (
    cdu_company_id NUMBER(10) NOT NULL,
    cdu_user_id NUMBER(10) NOT NULL,
    cdu_object_id NUMBER(10) NOT NULL,
    cdu_object_type VARCHAR2(32) NOT NULL,
    cdu_view_id NUMBER(10) NOT NULL
);

-- Connectivity: web services and their transactions, message queues, their messages and
-- attachments (the documents are in the document store), and actionable alerts.
CREATE SEQUENCE IF NOT EXISTS seq_wbs_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_wbs_txn_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_mqu_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_msg_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_alt_id START WITH 1;
CREATE TABLE IF NOT EXISTS twbs_wbs_web_service (
    wbs_id NUMBER(10) NOT NULL PRIMARY KEY,
    wbs_company_id NUMBER(10) NOT NULL,
    wbs_name VARCHAR2(255) NOT NULL,
    wbs_desc VARCHAR2(4000),
    wbs_wsdl_doc_path VARCHAR2(1024),
    wbs_protocol VARCHAR2(32),
    wbs_style VARCHAR2(32),
    wbs_impl_script_path VARCHAR2(1024),
    wbs_store_incoming CHAR(1) DEFAULT 'N' NOT NULL,
    wbs_store_outgoing CHAR(1) DEFAULT 'N' NOT NULL,
    wbs_deployed CHAR(1) DEFAULT 'N' NOT NULL,
    UNIQUE (wbs_company_id, wbs_name)
);
CREATE TABLE IF NOT EXISTS twbs_wbt_web_service_txn (
    wbt_txn_id NUMBER(10) NOT NULL PRIMARY KEY,
    wbt_company_id NUMBER(10) NOT NULL,
    wbt_wbs_id NUMBER(10) NOT NULL,
    wbt_operation VARCHAR2(255),
    wbt_status VARCHAR2(32) NOT NULL,
    wbt_request_doc_path VARCHAR2(1024),
    wbt_response_doc_path VARCHAR2(1024),
    wbt_created TIMESTAMP NOT NULL
);
CREATE TABLE IF NOT EXISTS tque_mqu_msg_queue (
    mqu_queue_id NUMBER(10) NOT NULL PRIMARY KEY,
    mqu_company_id NUMBER(10) NOT NULL,
    mqu_name VARCHAR2(255) NOT NULL,
    mqu_desc VARCHAR2(4000),
    mqu_protocol VARCHAR2(32) NOT NULL,
    mqu_sync_script_path VARCHAR2(1024),
    UNIQUE (mqu_company_id, mqu_name)
);
CREATE TABLE IF NOT EXISTS tque_msg_message (
    msg_message_id NUMBER(10) NOT NULL PRIMARY KEY,
    msg_company_id NUMBER(10) NOT NULL,
    msg_queue_id NUMBER(10) NOT NULL,
    msg_direction VARCHAR2(3) NOT NULL,
    msg_doc_path VARCHAR2(1024),
    msg_protocol_response_doc_path VARCHAR2(1024),
    msg_app_response_doc_path VARCHAR2(1024),
    msg_in_response_to NUMBER(10),
    msg_processable CHAR(1) DEFAULT 'N' NOT NULL,
    msg_processed CHAR(1) DEFAULT 'N' NOT NULL,
    msg_created TIMESTAMP NOT NULL
);
CREATE TABLE IF NOT EXISTS tque_mat_msg_attachment (
    mat_message_id NUMBER(10) NOT NULL,
    mat_order NUMBER(10) NOT NULL,
    mat_doc_path VARCHAR2(1024) NOT NULL,
    PRIMARY KEY (mat_message_id, mat_order)
);
CREATE TABLE IF NOT EXISTS tevt_alt_alert (
    alt_alert_id NUMBER(10) NOT NULL PRIMARY KEY,
    alt_company_id NUMBER(10) NOT NULL,
    alt_user_id NUMBER(10) NOT NULL,
    alt_type VARCHAR2(64),
    alt_action VARCHAR2(255),
    alt_comment VARCHAR2(4000),
    alt_message_id NUMBER(10),
    alt_state VARCHAR2(64),
    alt_created TIMESTAMP NOT NULL
);

-- Jobs, reports, distributions and feeds: a job names the executable class it runs
-- and its parameters; a schedule runs a job once (sch_enabled E waiting, R taken by a scheduler,
-- D done); each run of a schedule leaves a status row; a run going on has a running row, kept
-- fresh by the scheduler service and worker thread running it; commands (stop a worker's job)
-- wait in tadm_cmd_command for the service they name; a scheduler service serving all jobs keeps
-- its row of tadm_svc_service fresh. Reports run a script and hand its output to
-- a distribution; feeds take files from a data source into the document store.
CREATE SEQUENCE IF NOT EXISTS seq_job_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_sch_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_sst_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_cmd_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_rpi_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_dst_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_dsr_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_fee_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_ftf_id START WITH 1;
CREATE TABLE IF NOT EXISTS tsch_job_job (
    job_id NUMBER(10) NOT NULL PRIMARY KEY,
    job_company_id NUMBER(10) NOT NULL,
    job_user_id NUMBER(10) NOT NULL,
    job_name VARCHAR2(255) NOT NULL,
    job_type VARCHAR2(32) NOT NULL,
    job_executable VARCHAR2(255) NOT NULL,
    job_description VARCHAR2(1000),
    UNIQUE (job_company_id, job_type, job_name)
);
CREATE TABLE IF NOT EXISTS tsch_jbp_job_parameter (
    jbp_job_id NUMBER(10) NOT NULL,
    jbp_name VARCHAR2(255) NOT NULL,
    jbp_value VARCHAR2(4000),
    PRIMARY KEY (jbp_job_id, jbp_name)
);
CREATE TABLE IF NOT EXISTS tsch_sch_schedule (
    sch_id NUMBER(10) NOT NULL PRIMARY KEY,
    sch_start_time TIMESTAMP NOT NULL,
    sch_description VARCHAR2(1000),
    sch_type VARCHAR2(32) NOT NULL,
    sch_job_id NUMBER(10) NOT NULL,
    sch_next_run TIMESTAMP NOT NULL,
    sch_company_id NUMBER(10) NOT NULL,
    sch_user_id NUMBER(10) NOT NULL,
    sch_enabled CHAR(1) NOT NULL
);
CREATE INDEX IF NOT EXISTS isch_due ON tsch_sch_schedule (sch_enabled, sch_next_run);
CREATE TABLE IF NOT EXISTS tsch_sst_schedule_status (
    sst_id NUMBER(10) NOT NULL PRIMARY KEY,
    sst_schedule_id NUMBER(10) NOT NULL,
    sst_company_id NUMBER(10) NOT NULL,
    sst_status VARCHAR2(32) NOT NULL,
    sst_start TIMESTAMP NOT NULL,
    sst_end TIMESTAMP,
    sst_return_value VARCHAR2(4000)
);
CREATE INDEX IF NOT EXISTS isst_schedule ON tsch_sst_schedule_status (sst_schedule_id);
CREATE TABLE IF NOT EXISTS tsch_run_running (
    run_schedule_id NUMBER(10) NOT NULL PRIMARY KEY,
    run_sst_id NUMBER(10) NOT NULL,
    run_svc_short_name VARCHAR2(64) NOT NULL,
    run_thread_index NUMBER(10) NOT NULL,
    run_percent NUMBER(3) DEFAULT 0 NOT NULL,
    run_heartbeat TIMESTAMP NOT NULL
);
CREATE TABLE IF NOT EXISTS tadm_cmd_command (
    cmd_id NUMBER(10) NOT NULL PRIMARY KEY,
    cmd_svc_short_name VARCHAR2(64) NOT NULL,
    cmd_name VARCHAR2(32) NOT NULL,
    cmd_arg VARCHAR2(4000),
    cmd_thread_index NUMBER(10) NOT NULL,
    cmd_created TIMESTAMP NOT NULL
);
CREATE TABLE IF NOT EXISTS tadm_svc_service (
    svc_short_name VARCHAR2(64) NOT NULL PRIMARY KEY,
    svc_host VARCHAR2(255),
    svc_heartbeat TIMESTAMP NOT NULL
);
CREATE TABLE IF NOT EXISTS trpt_rpi_report_instance (
    rpi_id NUMBER(10) NOT NULL PRIMARY KEY,
    rpi_company_id NUMBER(10) NOT NULL,
    rpi_script_name VARCHAR2(1024) NOT NULL,
    rpi_name VARCHAR2(255) NOT NULL,
    rpi_distribution_id NUMBER(10) NOT NULL,
    rpi_job_id NUMBER(10) NOT NULL,
    UNIQUE (rpi_company_id, rpi_name)
);
CREATE TABLE IF NOT EXISTS tctg_dst_distribution (
    dst_id NUMBER(10) NOT NULL PRIMARY KEY,
    dst_company_id NUMBER(10) NOT NULL,
    dst_name VARCHAR2(255) NOT NULL,
    dst_type VARCHAR2(32) NOT NULL,
    UNIQUE (dst_company_id, dst_name)
);
CREATE TABLE IF NOT EXISTS tctg_dia_distribution_attribute (
    dia_distribution_id NUMBER(10) NOT NULL,
    dia_name VARCHAR2(255) NOT NULL,
    dia_value VARCHAR2(4000),
    PRIMARY KEY (dia_distribution_id, dia_name)
);
CREATE TABLE IF NOT EXISTS tctg_dsr_data_source (
    dsr_id NUMBER(10) NOT NULL PRIMARY KEY,
    dsr_company_id NUMBER(10) NOT NULL,
    dsr_name VARCHAR2(255) NOT NULL,
    dsr_type VARCHAR2(32) NOT NULL,
    UNIQUE (dsr_company_id, dsr_name)
);
CREATE TABLE IF NOT EXISTS tctg_dsa_data_source_attribute (
    dsa_data_source_id NUMBER(10) NOT NULL,
    dsa_name VARCHAR2(255) NOT NULL,
    dsa_value VARCHAR2(4000),
    PRIMARY KEY (dsa_data_source_id, dsa_name)
);
CREATE TABLE IF NOT EXISTS tctg_fee_feed (
    fee_id NUMBER(10) NOT NULL PRIMARY KEY,
    fee_company_id NUMBER(10) NOT NULL,
    fee_name VARCHAR2(255) NOT NULL,
    fee_type VARCHAR2(64) NOT NULL,
    fee_semantic VARCHAR2(64),
    fee_data_source_id NUMBER(10) DEFAULT -1 NOT NULL,
    fee_file_spec_id NUMBER(10) DEFAULT -1 NOT NULL,
    fee_catalog_id NUMBER(10) DEFAULT -1 NOT NULL,
    fee_spec_map_id NUMBER(10) DEFAULT -1 NOT NULL,
    fee_category_tree_id NUMBER(10) DEFAULT -1 NOT NULL,
    fee_script_path VARCHAR2(1024),
    fee_approver_user_id NUMBER(10) DEFAULT -1 NOT NULL,
    fee_charset_name VARCHAR2(64),
    fee_params_doc_path VARCHAR2(1024),
    fee_object_group_id NUMBER(10) DEFAULT 0 NOT NULL,
    fee_step_path VARCHAR2(1024),
    fee_load_job_id NUMBER(10) DEFAULT -1 NOT NULL,
    fee_fetch_job_id NUMBER(10) DEFAULT -1 NOT NULL,
    UNIQUE (fee_company_id, fee_name)
);
CREATE TABLE IF NOT EXISTS tctg_ftf_feed_file (
    ftf_id NUMBER(10) NOT NULL PRIMARY KEY,
    ftf_company_id NUMBER(10) NOT NULL,
    ftf_feed_id NUMBER(10) NOT NULL,
    ftf_file_name VARCHAR2(1024) NOT NULL,
    ftf_doc_path VARCHAR2(1024) NOT NULL,
    ftf_created TIMESTAMP NOT NULL
);
-- Exports (syndications) of a catalog's items (or a selection's) through an export script, to a
-- distribution; a difference export remembers the catalog version it last went up to.
CREATE SEQUENCE IF NOT EXISTS seq_syn_id START WITH 1;
CREATE TABLE IF NOT EXISTS tctg_syn_syndication (
    syn_id NUMBER(10) NOT NULL PRIMARY KEY,
    syn_company_id NUMBER(10) NOT NULL,
    syn_name VARCHAR2(255) NOT NULL,
    syn_type VARCHAR2(32) NOT NULL,
    syn_market_spec_id NUMBER(10) DEFAULT -1 NOT NULL,
    syn_catalog_id NUMBER(10) NOT NULL,
    syn_spec_map_name VARCHAR2(255),
    syn_script_path VARCHAR2(1024) NOT NULL,
    syn_approver_user_id NUMBER(10) DEFAULT -1 NOT NULL,
    syn_charset_name VARCHAR2(64),
    syn_params_doc_path VARCHAR2(1024),
    syn_distribution_id NUMBER(10) DEFAULT -1 NOT NULL,
    syn_distribution_group VARCHAR2(255),
    syn_selection_name VARCHAR2(255),
    syn_diff_type VARCHAR2(64),
    syn_last_version_id NUMBER(10) DEFAULT -1 NOT NULL,
    syn_job_id NUMBER(10) DEFAULT -1 NOT NULL,
    UNIQUE (syn_company_id, syn_name)
);
-- Jobs run for the entries of a collaboration area step (runStepJob): the entry, the step, the
-- job and the schedule made to run it.
CREATE TABLE IF NOT EXISTS twfl_csj_coll_area_step_job (
    csj_company_id NUMBER(10) NOT NULL,
    csj_coll_area_id NUMBER(10) NOT NULL,
    csj_entry_id NUMBER(10) NOT NULL,
    csj_step_path_id NUMBER(10) NOT NULL,
    csj_job_id NUMBER(10) NOT NULL,
    csj_job_name VARCHAR2(255) NOT NULL,
    csj_job_type VARCHAR2(32) NOT NULL,
    csj_job_date TIMESTAMP,
    csj_schedule_id NUMBER(10) NOT NULL
);
CREATE INDEX IF NOT EXISTS icsj_entry ON twfl_csj_coll_area_step_job (csj_coll_area_id, csj_entry_id);
-- User-defined logs of a catalog or category tree and their entries (a log entry about an item
-- or a category); a log that is not a running log keeps one entry an item or category.
CREATE SEQUENCE IF NOT EXISTS seq_udl_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_ule_id START WITH 1;
CREATE TABLE IF NOT EXISTS tctg_udl_user_defined_logs (
    udl_id NUMBER(10) NOT NULL PRIMARY KEY,
    udl_company_id NUMBER(10) NOT NULL,
    udl_name VARCHAR2(255) NOT NULL,
    udl_description VARCHAR2(4000),
    udl_container_type VARCHAR2(32) NOT NULL,
    udl_container_id NUMBER(10) NOT NULL,
    udl_running_log CHAR(1) NOT NULL,
    UNIQUE (udl_company_id, udl_container_type, udl_container_id, udl_name)
);
CREATE TABLE IF NOT EXISTS tctg_ule_user_log_entry (
    ule_id NUMBER(10) NOT NULL PRIMARY KEY,
    ule_udl_id NUMBER(10) NOT NULL,
    ule_date TIMESTAMP,
    ule_container_type VARCHAR2(32) NOT NULL,
    ule_container_id NUMBER(10) NOT NULL,
    ule_entry_type VARCHAR2(32) NOT NULL,
    ule_entry_id NUMBER(10) NOT NULL,
    ule_log VARCHAR2(4000)
);
CREATE INDEX IF NOT EXISTS iule_entry ON tctg_ule_user_log_entry (ule_udl_id, ule_entry_type, ule_entry_id);
-- The DB2-style functions of the given migration SQL: CHAR of a number is its plain text, INT
-- its integer part (the connection URL lets CHAR override H2's own); ita is its short name of the
-- item attributes.
CREATE OR REPLACE VIEW ita AS SELECT * FROM tctg_ita_item_attributes;
CREATE ALIAS IF NOT EXISTS CHAR FOR 'com.ibm.ccd.common.db.SqlFunctions.toChar';
CREATE ALIAS IF NOT EXISTS INT FOR 'com.ibm.ccd.common.db.SqlFunctions.toInt';

-- Hierarchies: category ids; a category's own secondary specs ("12,15") and its items'
-- secondary specs ("12,15@3@4": 15 for the catalogs 3 and 4 only); the place of a child category
-- and of an item under a category
CREATE SEQUENCE IF NOT EXISTS seq_cat_id START WITH 1;
ALTER TABLE tctg_cat_category ADD COLUMN IF NOT EXISTS cat_secondary_spec_ids VARCHAR2(4000);
ALTER TABLE tctg_cat_category ADD COLUMN IF NOT EXISTS cat_item_spec_ids VARCHAR2(4000);
ALTER TABLE tctg_chi_category_hierarchy ADD COLUMN IF NOT EXISTS chi_position NUMBER(10);
ALTER TABLE tctg_icm_item_category_map ADD COLUMN IF NOT EXISTS icm_position NUMBER(10);
CREATE INDEX IF NOT EXISTS ichi_parent ON tctg_chi_category_hierarchy (chi_parent_id, chi_category_tree_id);
CREATE INDEX IF NOT EXISTS ichi_child ON tctg_chi_category_hierarchy (chi_child_id);
CREATE INDEX IF NOT EXISTS icab_category ON tctg_cab_category_attributes (cab_category_id, cab_node_id);
CREATE INDEX IF NOT EXISTS icat_container ON tctg_cat_category (cat_container_id, cat_primary_key);
CREATE INDEX IF NOT EXISTS iicm_category ON tctg_icm_item_category_map (icm_category_id, icm_catalog_id);

-- Catalog access privileges: the permission (E edit, V view only) a role of the company (-1: all
-- roles) has on an attribute group in a catalog or category tree (cap_object_type is the
-- container's SessionBeanEnum db name, as cvi_object_type); cap_order keeps the groups in the
-- order they were set.
CREATE TABLE IF NOT EXISTS tsec_cap_ctg_access_prv (
    cap_company_id NUMBER(10) NOT NULL,
    cap_object_id NUMBER(10) NOT NULL,
    cap_object_type VARCHAR2(32) NOT NULL,
    cap_role_id NUMBER(10) NOT NULL,
    cap_attr_group_id NUMBER(10) NOT NULL,
    cap_permission CHAR(1) NOT NULL,
    cap_order NUMBER(10) NOT NULL,
    PRIMARY KEY (cap_object_id, cap_object_type, cap_role_id, cap_attr_group_id)
);

-- Workflows and collaboration areas. A workflow (wfd) has its steps (wst, each step's
-- settings flattened in wst_data, its performers in wsp too) and the paths of its steps, nested workflows included (spt); a
-- collaboration area (coa) holds its entries at steps (cae), the mapping of its entries to their
-- source entries (cem), the reservations of entries at steps (cel) and their history (ceh). Posted
-- events (wfe) and their entries (wee) wait there for the workflow engine. cae, cel, ceh, scu, itm
-- and ita are the short names the given SQL uses.
CREATE SEQUENCE IF NOT EXISTS seq_wfd_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_wst_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_spt_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_coa_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_cel_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_ceh_id START WITH 1;
CREATE SEQUENCE IF NOT EXISTS seq_wfe_id START WITH 1;
CREATE TABLE IF NOT EXISTS twfl_wfd_workflow_def (
    wfd_id NUMBER(10) NOT NULL PRIMARY KEY,
    wfd_cmp_id NUMBER(10) NOT NULL,
    wfd_name VARCHAR2(255) NOT NULL,
    wfd_desc VARCHAR2(2000),
    wfd_container_type VARCHAR2(32) NOT NULL,
    wfd_object_group_id NUMBER(10) DEFAULT 0 NOT NULL,
    wfd_gui_string CLOB,
    UNIQUE (wfd_cmp_id, wfd_name)
);
CREATE TABLE IF NOT EXISTS twfl_wst_workflow_step (
    wst_id NUMBER(10) NOT NULL PRIMARY KEY,
    wst_cmp_id NUMBER(10) NOT NULL,
    wst_wfd_id NUMBER(10) NOT NULL,
    wst_name VARCHAR2(255) NOT NULL,
    wst_type VARCHAR2(32) NOT NULL,
    wst_order NUMBER(10) NOT NULL,
    wst_nested_wfd_id NUMBER(10) DEFAULT -1 NOT NULL,
    wst_data CLOB,
    UNIQUE (wst_wfd_id, wst_name)
);
CREATE TABLE IF NOT EXISTS twfl_wsp_step_performer (
    wsp_cmp_id NUMBER(10) NOT NULL,
    wsp_wfd_id NUMBER(10) NOT NULL,
    wsp_step_id NUMBER(10) NOT NULL,
    wsp_type VARCHAR2(16) NOT NULL,
    wsp_performer_id NUMBER(10) NOT NULL
);
CREATE INDEX IF NOT EXISTS iwsp_step ON twfl_wsp_step_performer (wsp_step_id);
CREATE TABLE IF NOT EXISTS twfl_spt_step_path (
    spt_id NUMBER(10) NOT NULL PRIMARY KEY,
    spt_cmp_id NUMBER(10) NOT NULL,
    spt_root_wfl_id NUMBER(10) NOT NULL,
    spt_wfl_id NUMBER(10) NOT NULL,
    spt_step_id NUMBER(10) NOT NULL,
    spt_id_path VARCHAR2(1000) NOT NULL,
    spt_text_path VARCHAR2(2000) NOT NULL,
    UNIQUE (spt_root_wfl_id, spt_id_path)
);
CREATE TABLE IF NOT EXISTS twfl_coa_collaboration_area (
    coa_id NUMBER(10) NOT NULL PRIMARY KEY,
    coa_cmp_id NUMBER(10) NOT NULL,
    coa_name VARCHAR2(255) NOT NULL,
    coa_desc VARCHAR2(2000),
    coa_container_type VARCHAR2(32) NOT NULL,
    coa_src_container_id NUMBER(10) NOT NULL,
    coa_dst_container_id NUMBER(10) NOT NULL,
    coa_wfl_id NUMBER(10) NOT NULL,
    coa_admin_users VARCHAR2(4000),
    coa_admin_roles VARCHAR2(4000),
    coa_deadline_date TIMESTAMP,
    coa_deadline_duration NUMBER(19) DEFAULT 0 NOT NULL,
    coa_is_locked CHAR(1) DEFAULT 'N' NOT NULL,
    coa_delete_on_empty CHAR(1) DEFAULT 'N' NOT NULL,
    coa_object_group_id NUMBER(10) DEFAULT 0 NOT NULL,
    UNIQUE (coa_cmp_id, coa_name)
);
CREATE TABLE IF NOT EXISTS twfl_cae_coll_area_entry (
    cae_cmp_id NUMBER(10) NOT NULL,
    cae_ca_id NUMBER(10) NOT NULL,
    cae_entry_id NUMBER(10) NOT NULL,
    cae_step_path_id NUMBER(10) NOT NULL,
    cae_deadline_step_path_id NUMBER(10) DEFAULT -1 NOT NULL,
    cae_deadline TIMESTAMP,
    cae_data VARCHAR2(4000),
    cae_deadline_pending CHAR(1) DEFAULT 'Y' NOT NULL,
    cae_lock_id NUMBER(10) DEFAULT -1 NOT NULL,
    PRIMARY KEY (cae_ca_id, cae_entry_id, cae_step_path_id)
);
CREATE INDEX IF NOT EXISTS icae_step ON twfl_cae_coll_area_entry (cae_ca_id, cae_step_path_id);
CREATE TABLE IF NOT EXISTS twfl_cem_coll_entry_mapping (
    cem_cmp_id NUMBER(10) NOT NULL,
    cem_ca_id NUMBER(10) NOT NULL,
    cem_ca_entry_id NUMBER(10) NOT NULL,
    cem_src_container_id NUMBER(10) NOT NULL,
    cem_src_entry_id NUMBER(10) NOT NULL,
    PRIMARY KEY (cem_ca_id, cem_ca_entry_id)
);
CREATE TABLE IF NOT EXISTS twfl_cel_coll_entry_lock (
    cel_id NUMBER(10) NOT NULL PRIMARY KEY,
    cel_cmp_id NUMBER(10) NOT NULL,
    cel_container_id NUMBER(10) NOT NULL,
    cel_container_type VARCHAR2(32) NOT NULL,
    cel_entry_id NUMBER(10) NOT NULL,
    cel_step_path_id NUMBER(10) NOT NULL,
    cel_user_id NUMBER(10) NOT NULL,
    cel_date TIMESTAMP NOT NULL
);
CREATE TABLE IF NOT EXISTS twfl_ceh_coll_entry_history (
    ceh_id NUMBER(10) NOT NULL PRIMARY KEY,
    ceh_cmp_id NUMBER(10) NOT NULL,
    ceh_ca_name VARCHAR2(255) NOT NULL,
    ceh_wfl_name VARCHAR2(255),
    ceh_step_path VARCHAR2(2000),
    ceh_entry_key VARCHAR2(4000),
    ceh_event VARCHAR2(64) NOT NULL,
    ceh_date TIMESTAMP NOT NULL,
    ceh_user_name VARCHAR2(255),
    ceh_data CLOB
);
CREATE INDEX IF NOT EXISTS iceh_entry ON twfl_ceh_coll_entry_history (ceh_ca_name, ceh_entry_key);
CREATE TABLE IF NOT EXISTS twfl_wfe_workflow_event (
    wfe_id NUMBER(10) NOT NULL PRIMARY KEY,
    wfe_cmp_id NUMBER(10) NOT NULL,
    wfe_event_type VARCHAR2(64) NOT NULL,
    wfe_collaboration_area_id NUMBER(10) NOT NULL,
    wfe_source_step_at_path_id NUMBER(10) DEFAULT -1 NOT NULL,
    wfe_dest_step_at_path_ids VARCHAR2(1000),
    wfe_prior_step_at_path_id NUMBER(10) DEFAULT -1 NOT NULL,
    wfe_exit_value VARCHAR2(255),
    wfe_comment VARCHAR2(4000),
    wfe_user_id NUMBER(10) DEFAULT -1 NOT NULL,
    wfe_event_status VARCHAR2(16) NOT NULL,
    wfe_post_time TIMESTAMP NOT NULL,
    wfe_finish_time TIMESTAMP
);
CREATE INDEX IF NOT EXISTS iwfe_status ON twfl_wfe_workflow_event (wfe_event_status, wfe_id);
-- The id of the process whose workflow engine runs the event (RUNNING); another engine takes up
-- an event left RUNNING once that process has ended.
ALTER TABLE twfl_wfe_workflow_event ADD COLUMN IF NOT EXISTS wfe_owner_pid NUMBER(10);
CREATE TABLE IF NOT EXISTS twfl_wee_workflow_event_entry (
    wee_cmp_id NUMBER(10) NOT NULL,
    wee_event_id NUMBER(10) NOT NULL,
    wee_entry_id NUMBER(10) NOT NULL,
    wee_event_entry_status VARCHAR2(32),
    PRIMARY KEY (wee_event_id, wee_entry_id)
);
-- Links of catalogs (node to node of another catalog), which a collaboration area's catalog copies
-- from its source; the given SQL inserts into it without a column list.
CREATE TABLE IF NOT EXISTS tctg_cgm_catalog_catalog_map (
    cgm_company_id NUMBER(10) NOT NULL,
    cgm_src_ctg_id NUMBER(10) NOT NULL,
    cgm_src_node_id NUMBER(10) NOT NULL,
    cgm_dst_ctg_id NUMBER(10) NOT NULL,
    cgm_dst_node_id NUMBER(10) NOT NULL,
    cgm_version_id NUMBER(10) NOT NULL,
    cgm_next_version_id NUMBER(10) NOT NULL
);
CREATE OR REPLACE VIEW cae AS SELECT * FROM twfl_cae_coll_area_entry;
CREATE OR REPLACE VIEW cel AS SELECT * FROM twfl_cel_coll_entry_lock;
CREATE OR REPLACE VIEW ceh AS SELECT * FROM twfl_ceh_coll_entry_history;
CREATE OR REPLACE VIEW scu AS SELECT * FROM tsec_scu_user;
CREATE OR REPLACE VIEW itm AS SELECT * FROM tctg_itm_item;
CREATE OR REPLACE VIEW ita AS SELECT * FROM tctg_ita_item_attributes;
-- The last files of the first commit: page layouts of a company by name; the events a company's
-- activity history shows when a request names none (EventXML names, comma-separated).
CREATE SEQUENCE IF NOT EXISTS seq_pgl_id START WITH 1;
CREATE TABLE IF NOT EXISTS tpag_pgl_page_layout (
    pgl_id NUMBER(10) NOT NULL PRIMARY KEY,
    pgl_company_id NUMBER(10) NOT NULL,
    pgl_name VARCHAR2(255) NOT NULL,
    UNIQUE (pgl_company_id, pgl_name)
);
ALTER TABLE tsec_cmp_company ADD COLUMN IF NOT EXISTS cmp_history_events VARCHAR2(4000);
