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
    scu_user_name VARCHAR2(64) NOT NULL
);
CREATE UNIQUE INDEX IF NOT EXISTS iscu_company_user ON tsec_scu_user (scu_company_id, scu_user_name);

-- The company trigo and its Admin.
INSERT INTO tsec_cmp_company (cmp_company_id, cmp_company_code, cmp_company_name)
    SELECT 1, 'trigo', 'trigo' FROM DUAL
    WHERE NOT EXISTS (SELECT 1 FROM tsec_cmp_company WHERE cmp_company_code = 'trigo');
INSERT INTO tsec_scu_user (scu_user_id, scu_company_id, scu_user_name)
    SELECT 1, 1, 'Admin' FROM DUAL
    WHERE NOT EXISTS (SELECT 1 FROM tsec_scu_user WHERE scu_company_id = 1 AND scu_user_name = 'Admin');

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

-- Catalogs, items, their values, versions and sequences (issue 5). Rows that versions see hold the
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

-- Workflows and collaboration areas (issue 8). A workflow (wfd) has its steps (wst, each step's
-- settings flattened in wst_data) and the paths of its steps, nested workflows included (spt); a
-- collaboration area (coa) holds its entries at steps (cae), the mapping of its entries to their
-- source entries (cem), the reservations of entries at steps (cel) and their history (ceh). Posted
-- events (wfe) and their entries (wee) wait there for the workflow engine. cae, cel, ceh and scu
-- are the short names the given SQL uses.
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
    wst_data CLOB,
    UNIQUE (wst_wfd_id, wst_name)
);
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
CREATE TABLE IF NOT EXISTS twfl_wee_workflow_event_entry (
    wee_cmp_id NUMBER(10) NOT NULL,
    wee_event_id NUMBER(10) NOT NULL,
    wee_entry_id NUMBER(10) NOT NULL,
    wee_event_entry_status VARCHAR2(32),
    PRIMARY KEY (wee_event_id, wee_entry_id)
);
CREATE OR REPLACE VIEW cae AS SELECT * FROM twfl_cae_coll_area_entry;
CREATE OR REPLACE VIEW cel AS SELECT * FROM twfl_cel_coll_entry_lock;
CREATE OR REPLACE VIEW ceh AS SELECT * FROM twfl_ceh_coll_entry_history;
CREATE OR REPLACE VIEW scu AS SELECT * FROM tsec_scu_user;
