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
