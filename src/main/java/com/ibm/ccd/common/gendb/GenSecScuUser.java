/*
 * Holds one user row as plain fields: the login name, the password string as stored, profile
 * contact fields, an active flag and LDAP settings. A new user is built empty and filled by
 * setters, starting active ("Y") and not LDAP-backed ("N"). A stored user comes from the
 * package-private constructor, which reads the current result-set row by column name, as
 * GenSecScuUserTable's READER does. toString gives the username.
 */
package com.ibm.ccd.common.gendb;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A row of TSEC_SCU_USER: a user of a company, its profile, LDAP settings and encrypted password.
 */
public class GenSecScuUser {

    /**
     * -1 for either id means the user is not stored yet. In that case GenSecScuUserTable.insert
     * assigns a new user id from a sequence.
     */
    protected int m_nUserId = -1;
    protected int m_nCompanyId = -1;
    protected String m_sUsername;
    protected String m_sPassword;
    protected String m_sFirstName;
    protected String m_sLastName;
    protected String m_sUserEmail;
    protected String m_sUserAddress;
    protected String m_sUserPhone;
    protected String m_sUserFax;
    protected String m_sUserTitle;
    /**
     * These defaults apply only to users built empty. The result-set constructor overwrites them
     * with whatever the row holds, which may be null.
     */
    protected String m_sActive = "Y";
    protected String m_sLdapFlag = "N";
    protected String m_sLdapEntryDn;
    protected String m_sLdapSvrUrl;

    public GenSecScuUser() {
    }

    /**
     * Each column is read by name, so the column order of SELECT * does not matter; the result set
     * must be positioned on a row.
     */
    GenSecScuUser(ResultSet rs) throws SQLException {
        m_nUserId = rs.getInt("scu_user_id");
        m_nCompanyId = rs.getInt("scu_company_id");
        m_sUsername = rs.getString("scu_username");
        m_sPassword = rs.getString("scu_password");
        m_sFirstName = rs.getString("scu_first_name");
        m_sLastName = rs.getString("scu_last_name");
        m_sUserEmail = rs.getString("scu_user_email");
        m_sUserAddress = rs.getString("scu_user_address");
        m_sUserPhone = rs.getString("scu_user_phone");
        m_sUserFax = rs.getString("scu_user_fax");
        m_sUserTitle = rs.getString("scu_user_title");
        // The flag is read as stored, with no check that it is Y or N.
        m_sActive = rs.getString("scu_active");
        m_sLdapFlag = rs.getString("scu_ldap_flag");
        m_sLdapEntryDn = rs.getString("scu_ldap_entry_dn");
        m_sLdapSvrUrl = rs.getString("scu_ldap_svr_url");
    }

    public int getUserId() { return m_nUserId; }
    public void setUserId(int n) { m_nUserId = n; }
    public int getCompanyId() { return m_nCompanyId; }
    public void setCompanyId(int n) { m_nCompanyId = n; }
    public String getUsername() { return m_sUsername; }
    public void setUsername(String s) { m_sUsername = s; }
    /**
     * Returns whatever was read or set. GenSecScuUserTable writes this value only in insert and
     * updPassword, never in updUsrProfile.
     */
    public String getPassword() { return m_sPassword; }
    public void setPassword(String s) { m_sPassword = s; }
    public String getFirstName() { return m_sFirstName; }
    public void setFirstName(String s) { m_sFirstName = s; }
    public String getLastName() { return m_sLastName; }
    public void setLastName(String s) { m_sLastName = s; }
    public String getUserEmail() { return m_sUserEmail; }
    public void setUserEmail(String s) { m_sUserEmail = s; }
    public String getUserAddress() { return m_sUserAddress; }
    public void setUserAddress(String s) { m_sUserAddress = s; }
    public String getUserPhone() { return m_sUserPhone; }
    public void setUserPhone(String s) { m_sUserPhone = s; }
    public String getUserFax() { return m_sUserFax; }
    public void setUserFax(String s) { m_sUserFax = s; }
    public String getUserTitle() { return m_sUserTitle; }
    public void setUserTitle(String s) { m_sUserTitle = s; }

    /**
     * "Y" for an enabled user, "N" for a disabled one.
     */
    public String getActive() { return m_sActive; }
    /**
     * This setter and setLdapFlag take any string; nothing here restricts them to Y or N.
     */
    public void setActive(String s) { m_sActive = s; }

    /**
     * "Y" when the user is authenticated by an LDAP server.
     */
    public String getLdapFlag() { return m_sLdapFlag; }
    public void setLdapFlag(String s) { m_sLdapFlag = s; }
    public String getLdapEntryDn() { return m_sLdapEntryDn; }
    public void setLdapEntryDn(String s) { m_sLdapEntryDn = s; }
    public String getLdapSvrUrl() { return m_sLdapSvrUrl; }
    public void setLdapSvrUrl(String s) { m_sLdapSvrUrl = s; }

    public String toString() {
        return m_sUsername;
    }
}
