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
CREATE SEQUENCE IF NOT EXISTS seq_doc_document_id START WITH 1;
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
