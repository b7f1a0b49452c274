/*
 * Reads users of tsec_scu_user by id, by company and name, or by company; inserts new users; and
 * updates either the profile or only the password. Reads go through select, which puts SELECT *
 * FROM tsec_scu_user in front of the given WHERE clause, runs it via GenSecDb with READER and
 * returns a typed array. The two updates return GenSecDb.update's count of rows changed, so 0
 * tells the caller that no row had that user id.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads and writes the rows of TSEC_SCU_USER.
 */
public class GenSecScuUserTable {

    /**
     * GenSecDb.select calls this once per row to build a GenSecScuUser from the named scu_
     * columns.
     */
    static final GenSecDb.RowReader READER = new GenSecDb.RowReader() {
        public Object read(ResultSet rs) throws SQLException {
            return new GenSecScuUser(rs);
        }
    };

    /**
     * sWhere must begin with WHERE, and its placeholders must match aoParams in order. No matching
     * rows gives a zero-length array.
     */
    static GenSecScuUser[] select(AustinContext ctx, String sWhere, Object[] aoParams) throws AustinException {
        ArrayList al = GenSecDb.select(ctx, "SELECT * FROM tsec_scu_user " + sWhere, aoParams, READER);
        return (GenSecScuUser[]) al.toArray(new GenSecScuUser[al.size()]);
    }

    /**
     * The user with the id, or null.
     */
    public static GenSecScuUser getById(AustinContext ctx, int nUserId) throws AustinException {
        GenSecScuUser[] a = select(ctx, "WHERE scu_user_id = ?", new Object[] { new Integer(nUserId) });
        return (a.length > 0) ? a[0] : null;
    }

    /**
     * The user of the company with the name, or null.
     */
    public static GenSecScuUser getByUserCompany(AustinContext ctx, String sUsername, int nCompanyId)
            throws AustinException {
        // Name matching is left to the database's comparison of scu_username; if several rows
        // match, only the first is returned.
        GenSecScuUser[] a = select(ctx, "WHERE scu_username = ? AND scu_company_id = ?",
                new Object[] { sUsername, new Integer(nCompanyId) });
        return (a.length > 0) ? a[0] : null;
    }

    /**
     * The users of the company, by name.
     */
    public static GenSecScuUser[] getByCompany(AustinContext ctx, int nCompanyId) throws AustinException {
        // Sorted by the database's ordering of usernames, so callers get a stable list; a company
        // without users gives an empty array.
        return select(ctx, "WHERE scu_company_id = ? ORDER BY scu_username", new Object[] { new Integer(nCompanyId) });
    }

    /**
     * Inserts the user (a new id when its id is -1) and returns its id.
     */
    public static int insert(AustinContext ctx, GenSecScuUser user) throws AustinException {
        // An id below 0 takes the next value of seq_scu_user_id and stores it in the object before
        // the insert, so the same object can later be updated by id. A non-negative id is kept as
        // given.
        if (user.getUserId() < 0) {
            user.setUserId(GenSecDb.nextId(ctx, "seq_scu_user_id"));
        }
        // The fifteen values follow the column list one for one, so adding a column means adding a
        // ? and a value at the same position. The password is written exactly as the object holds
        // it.
        GenSecDb.update(ctx, "INSERT INTO tsec_scu_user (scu_user_id, scu_company_id, scu_username, scu_password,"
                + " scu_first_name, scu_last_name, scu_user_email, scu_user_address, scu_user_phone, scu_user_fax,"
                + " scu_user_title, scu_active, scu_ldap_flag, scu_ldap_entry_dn, scu_ldap_svr_url)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[] { new Integer(user.getUserId()), new Integer(user.getCompanyId()), user.getUsername(),
                        user.getPassword(), user.getFirstName(), user.getLastName(), user.getUserEmail(),
                        user.getUserAddress(), user.getUserPhone(), user.getUserFax(), user.getUserTitle(),
                        user.getActive(), user.getLdapFlag(), user.getLdapEntryDn(), user.getLdapSvrUrl() });
        return user.getUserId();
    }

    /**
     * Writes the user's name, profile, enabled flag and LDAP settings (not its password).
     */
    public static int updUsrProfile(AustinContext ctx, GenSecScuUser user) throws AustinException {
        // The password column is left out, so a profile edit never changes it, while the username
        // is overwritten. The user id is bound last to match the WHERE placeholder.
        return GenSecDb.update(ctx, "UPDATE tsec_scu_user SET scu_username = ?, scu_first_name = ?, scu_last_name = ?,"
                + " scu_user_email = ?, scu_user_address = ?, scu_user_phone = ?, scu_user_fax = ?, scu_user_title = ?,"
                + " scu_active = ?, scu_ldap_flag = ?, scu_ldap_entry_dn = ?, scu_ldap_svr_url = ? WHERE scu_user_id = ?",
                new Object[] { user.getUsername(), user.getFirstName(), user.getLastName(), user.getUserEmail(),
                        user.getUserAddress(), user.getUserPhone(), user.getUserFax(), user.getUserTitle(),
                        user.getActive(), user.getLdapFlag(), user.getLdapEntryDn(), user.getLdapSvrUrl(),
                        new Integer(user.getUserId()) });
    }

    /**
     * Stores the (already encrypted) password of the user.
     */
    public static int updPassword(AustinContext ctx, int nUserId, String sEncryptedPassword) throws AustinException {
        // Encryption is the caller's job; the string is stored unchanged.
        return GenSecDb.update(ctx, "UPDATE tsec_scu_user SET scu_password = ? WHERE scu_user_id = ?",
                new Object[] { sEncryptedPassword, new Integer(nUserId) });
    }
}
