/*
 * Answers who the context's user is and what they may do, and maintains the tsec_* security tables
 * (roles, user-role mappings, role privileges per object group, user settings). The current user
 * and company are stored in the AustinContext and are changed only through its setUser, which
 * several methods here call. Access checks count rows that join user-role mappings with role
 * privileges, and a configured admin name or admin role bypasses them. Reads go through the Reader
 * helper, which turns AustinException into RuntimeException, while writes pass AustinException on.
 * populateSecurityContext checks that the caller may act for a user, syncs that user's
 * organization, LDAP profile and roles, and then switches the context to that user.
 */
package com.ibm.ccd.common.context.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.security.SecurityUtils;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMap;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMapTable;
import com.ibm.ccd.common.security.common.UserSetting;
import com.ibm.ccd.common.security.interfaces.IUserSetting;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.EncryptionUtil;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.interfaces.ICategory;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.ldap.InitialLdapContext;

/**
 * The security context of an AustinContext: the user and company are the context's own (set
 * through AustinContext.setUser); roles, groups, privileges and settings live in the tsec_*
 * tables.
 */
public class SecurityContext implements ISecurityContext {

    protected AustinContext m_ctx;

    public SecurityContext(AustinContext ctx) {
        m_ctx = ctx;
    }

    public int getUserId() {
        return m_ctx.getUserId();
    }

    public String getUsername() {
        return m_ctx.getUserName();
    }

    public void setUsername(String sUsername) {
        // Keeps the company but sets the user id to -1, so the context carries a name with no user
        // record behind it.
        m_ctx.setUser(m_ctx.getCompanyId(), m_ctx.getCompanyCode(), m_ctx.getCompanyName(), -1, sUsername);
    }

    public void getUserData(int nUserId, int nCompanyId) {
        try {
            GenSecScuUser user = GenSecScuUserTable.getById(m_ctx, nUserId);
            GenSecCmpCompany cmp = GenSecCmpCompanyTable.getById(m_ctx, nCompanyId);
            // The user must belong to the given company; a wrong pair fails before the context is
            // changed.
            if ((null == user) || (null == cmp) || (user.getCompanyId() != nCompanyId)) {
                throw new AustinException("No user " + nUserId + " of company " + nCompanyId);
            }
            m_ctx.setUser(nCompanyId, cmp.getCompanyCode(), cmp.getCompanyName(), nUserId, user.getUsername());
        }
        catch (AustinException e) {
            // Failures come out unchecked, since the method declares no checked exception.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public String getUserData() {
        // Text for messages, e.g. "jdoe (12) of company ACME".
        return getUsername() + " (" + getUserId() + ") of company " + getEffCmpCode();
    }

    public int getCompanyId() {
        return m_ctx.getCompanyId();
    }

    public String getCompanyCode() {
        return m_ctx.getCompanyCode();
    }

    /**
     * The effective company is the context's company; setEffCmpId changes it while keeping the
     * user.
     */
    public int getEffCmpId() {
        return m_ctx.getCompanyId();
    }

    public String getEffCmpCode() {
        return m_ctx.getCompanyCode();
    }

    public String getEffCmpName() {
        return m_ctx.getCompanyName();
    }

    public void setEffCmpId(int nCompanyId) {
        GenSecCmpCompany cmp = (GenSecCmpCompany) read(new Reader() {
            Object run(AustinContext ctx) throws AustinException {
                return GenSecCmpCompanyTable.getById(ctx, nCompanyId);
            }
        });
        if (null == cmp) {
            throw new RuntimeException("No company has the id " + nCompanyId);
        }
        // The user id and name are passed back unchanged, so only the company fields change.
        m_ctx.setUser(nCompanyId, cmp.getCompanyCode(), cmp.getCompanyName(), m_ctx.getUserId(), m_ctx.getUserName());
    }

    public boolean isAdmin() {
        return isAdminUser(getUserId(), getUsername());
    }

    protected boolean isAdminUser(int nUserId, String sUsername) {
        // The configured admin user name (default "Admin") is admin by name alone, with no
        // database lookup.
        if (Configuration.getValue("admin_user_name", "Admin").equals(sUsername)) {
            return true;
        }
        // Otherwise the user is admin when any mapped role carries the configured admin role name.
        return count("SELECT COUNT(*) FROM tsec_urm_user_role_map m, tsec_rol_role r WHERE m.urm_user_id = ?"
                + " AND r.rol_role_id = m.urm_role_id AND r.rol_role_name = ?",
                new Object[] { new Integer(nUserId), Configuration.getValue("admin_role_name", "Admin") }) > 0;
    }

    public boolean isAdminRole(int nRoleId) {
        GenSecRolRole role = getRoleInfo(nRoleId);
        return (null != role) && Configuration.getValue("admin_role_name", "Admin").equals(role.getRoleName());
    }

    public boolean hasAccess(int nObjectActionId) {
        // Admins short-circuit, so no privilege query runs for them.
        return isAdmin() || holds(getUserId(), nObjectActionId, null);
    }

    public boolean hasAccess(int nObjectActionId, int nObjectGroupId) {
        return isAdmin() || holds(getUserId(), nObjectActionId, new Integer(nObjectGroupId));
    }

    public boolean hasAccessToObjectActionForUser(int nUserId, int nCompanyId, int nObjectActionId,
            int nObjectGroupId) {
        GenSecScuUser user = (GenSecScuUser) read(new Reader() {
            Object run(AustinContext ctx) throws AustinException {
                return GenSecScuUserTable.getById(ctx, nUserId);
            }
        });
        // A user of another company is denied even when they are admin or hold the privilege.
        return (null != user) && (user.getCompanyId() == nCompanyId)
                && (isAdminUser(nUserId, user.getUsername()) || holds(nUserId, nObjectActionId, new Integer(nObjectGroupId)));
    }

    /**
     * Whether a role of the user holds the privilege (on the group, or on any group for null).
     */
    protected boolean holds(int nUserId, int nObjectActionId, Integer nObjectGroupId) {
        // The group filter and its third parameter are added together, so placeholders and values
        // always match in count.
        return count("SELECT COUNT(*) FROM tsec_urm_user_role_map m, tsec_roa_role_object_action a"
                + " WHERE m.urm_user_id = ? AND a.roa_role_id = m.urm_role_id AND a.roa_oac_id = ?"
                + ((null == nObjectGroupId) ? "" : " AND a.roa_obg_id = ?"), (null == nObjectGroupId)
                ? new Object[] { new Integer(nUserId), new Integer(nObjectActionId) }
                : new Object[] { new Integer(nUserId), new Integer(nObjectActionId), nObjectGroupId }) > 0;
    }

    public MultiTypeList getObjectGroupsWithObjectAction(int nObjectActionId) {
        // Admins get every group of the effective company, whatever the action; others get only
        // the distinct groups on which one of their roles holds the action, in ascending id order.
        return ints(isAdmin() ? strings("SELECT obg_id FROM tsec_obg_object_group WHERE obg_company_id = ?"
                + " ORDER BY obg_id", new Object[] { new Integer(getEffCmpId()) }) : strings("SELECT DISTINCT"
                + " a.roa_obg_id FROM tsec_urm_user_role_map m, tsec_roa_role_object_action a WHERE m.urm_user_id = ?"
                + " AND a.roa_role_id = m.urm_role_id AND a.roa_oac_id = ? ORDER BY a.roa_obg_id",
                new Object[] { new Integer(getUserId()), new Integer(nObjectActionId) }));
    }

    public MultiTypeList getObjectGroupsWithObjectActionForRole(int nObjectActionId, int nRoleId) {
        // Same split as above, but decided by the role: an admin role sees all groups of the
        // effective company.
        return ints(isAdminRole(nRoleId) ? strings("SELECT obg_id FROM tsec_obg_object_group WHERE obg_company_id = ?"
                + " ORDER BY obg_id", new Object[] { new Integer(getEffCmpId()) }) : strings("SELECT DISTINCT roa_obg_id"
                + " FROM tsec_roa_role_object_action WHERE roa_role_id = ? AND roa_oac_id = ? ORDER BY roa_obg_id", new Object[] { new Integer(nRoleId),
                new Integer(nObjectActionId) }));
    }

    protected static MultiTypeList ints(ArrayList alStrings) {
        MultiTypeList l = new MultiTypeList(alStrings.size());
        for (int i = 0; i < alStrings.size(); i++) {
            // Each value must be a decimal integer, or NumberFormatException is thrown.
            l.addInt(Integer.parseInt((String) alStrings.get(i)));
        }
        return l;
    }

    public String getUserSettingValue(String sSetting, String sInstance) {
        ArrayList al = strings("SELECT ust_value FROM tsec_ust_user_setting WHERE ust_user_id = ? AND ust_setting = ?"
                + " AND ust_instance = ?", new Object[] { new Integer(getUserId()), sSetting, sInstance });
        // Returns the first matching value, or null when the user has no setting for that
        // instance.
        return al.isEmpty() ? null : (String) al.get(0);
    }

    public void setUserSettingValue(String sSetting, String sInstance, String sValue) throws AustinException {
        directSetUserSettingValue(getUserId(), sSetting, sInstance, sValue);
    }

    /**
     * Returns every setting of the given user, sorted by setting then instance; an empty array
     * when none.
     */
    public IUserSetting[] directGetUserSettingAll(int nUserId) {
        ArrayList al = (ArrayList) read(new Reader() {
            Object run(AustinContext ctx) throws AustinException {
                return GenSecDb.select(ctx, "SELECT ust_setting, ust_instance, ust_value FROM tsec_ust_user_setting"
                        + " WHERE ust_user_id = ? ORDER BY ust_setting, ust_instance",
                        new Object[] { new Integer(nUserId) }, new GenSecDb.RowReader() {
                            public Object read(ResultSet rs) throws SQLException {
                                return new UserSetting(rs.getString(1), rs.getString(2), rs.getString(3));
                            }
                        });
            }
        });
        return (IUserSetting[]) al.toArray(new IUserSetting[al.size()]);
    }

    public void directSetUserSettingValue(int nUserId, String sSetting, String sInstance, String sValue)
            throws AustinException {
        Object[] aoKey = new Object[] { new Integer(nUserId), sSetting, sInstance };
        // Deleting first means the insert replaces any earlier value instead of adding a second
        // row for the same key.
        GenSecDb.update(m_ctx, "DELETE FROM tsec_ust_user_setting WHERE ust_user_id = ? AND ust_setting = ?"
                + " AND ust_instance = ?", aoKey);
        // The row is stored under the effective company, not the company of nUserId.
        GenSecDb.update(m_ctx, "INSERT INTO tsec_ust_user_setting (ust_company_id, ust_user_id, ust_setting,"
                + " ust_instance, ust_value) VALUES (?, ?, ?, ?, ?)", new Object[] { new Integer(getEffCmpId()),
                new Integer(nUserId), sSetting, sInstance, sValue });
    }

    public Set getCompanyLocales() {
        return (Set) read(new Reader() {
            Object run(AustinContext ctx) throws AustinException {
                return LocaleUtils.getCompanyLocales(ctx);
            }
        });
    }

    public int addRole(String sRoleName, String sRoleDesc) throws AustinException {
        // Role names are unique per effective company; a duplicate throws before anything is
        // inserted.
        if (null != GenSecRolRoleTable.getByRoleName(m_ctx, sRoleName, getEffCmpId())) {
            throw new AustinException("The company already has a role named [" + sRoleName + "]");
        }
        GenSecRolRole role = new GenSecRolRole();
        role.setCompanyId(getEffCmpId());
        role.setRoleName(sRoleName);
        role.setRoleDesc(sRoleDesc);
        // Returns whatever the table's insert returns for the new row.
        return GenSecRolRoleTable.insert(m_ctx, role);
    }

    public GenSecRolRole getRoleInfo(int nRoleId) {
        return (GenSecRolRole) read(new Reader() {
            Object run(AustinContext ctx) throws AustinException {
                return GenSecRolRoleTable.getById(ctx, nRoleId);
            }
        });
    }

    public GenSecRolRole[] getRolesForUser(int nUserId, int nCompanyId) {
        GenSecRolRole[] aRoles = (GenSecRolRole[]) read(new Reader() {
            Object run(AustinContext ctx) throws AustinException {
                // Gets every role mapped to the user; the loop below keeps only those of the
                // requested company.
                return GenSecRolRoleTable.getByUser(ctx, nUserId);
            }
        });
        ArrayList al = new ArrayList();
        for (int i = 0; i < aRoles.length; i++) {
            if (aRoles[i].getCompanyId() == nCompanyId) {
                al.add(aRoles[i]);
            }
        }
        return (GenSecRolRole[]) al.toArray(new GenSecRolRole[al.size()]);
    }

    public void modifyUserRoles(int nUserId, String[] asRoleIds) throws AustinException {
        // Every existing mapping of the user is removed first, so the list replaces the user's
        // roles rather than adding to them.
        GenSecUrmUserRoleMapTable.deleteByUser(m_ctx, nUserId);
        for (int i = 0; i < asRoleIds.length; i++) {
            // Each entry must be a decimal role id, or NumberFormatException is thrown.
            int nRoleId = Integer.parseInt(asRoleIds[i]);
            GenSecRolRole role = GenSecRolRoleTable.getById(m_ctx, nRoleId);
            // Only roles of the effective company are accepted; any other id aborts with
            // AustinException.
            if ((null == role) || (role.getCompanyId() != getEffCmpId())) {
                throw new AustinException("The company has no role with the id " + nRoleId);
            }
            // Skips an id listed twice, so the user gets one mapping per role.
            if (!holdsRole(nUserId, nRoleId)) {
                GenSecUrmUserRoleMapTable.insert(m_ctx, new GenSecUrmUserRoleMap(role.getCompanyId(), nUserId, nRoleId));
            }
        }
    }

    protected boolean holdsRole(int nUserId, int nRoleId) {
        return count("SELECT COUNT(*) FROM tsec_urm_user_role_map WHERE urm_user_id = ? AND urm_role_id = ?",
                new Object[] { new Integer(nUserId), new Integer(nRoleId) }) > 0;
    }

    public void resetPasswordForUser(int nUserId, String sPassword) throws AustinException {
        // A null password is stored as null; anything else is encrypted before it is stored.
        GenSecScuUserTable.updPassword(m_ctx, nUserId, (null == sPassword) ? null : EncryptionUtil.encrypt(sPassword));
    }

    public int insertObjectGroup(String sName, String sDescription, int nCompanyId) throws AustinException {
        // Group names are unique per company; a duplicate throws before insert.
        if (null != GenSecObgObjectGroupTable.getByName(m_ctx, sName, nCompanyId)) {
            throw new AustinException("The company already has an access control group named [" + sName + "]");
        }
        GenSecObgObjectGroup obg = new GenSecObgObjectGroup();
        obg.setCompanyId(nCompanyId);
        obg.setName(sName);
        obg.setDescription(sDescription);
        return GenSecObgObjectGroupTable.insert(m_ctx, obg);
    }

    public GenSecObgObjectGroup getDefaultObjectGroup() {
        return (GenSecObgObjectGroup) read(new Reader() {
            Object run(AustinContext ctx) throws AustinException {
                // The default group is found by its message name in the default locale, not the
                // user's locale.
                String sName = LocaleContext.getMessage("OBJECTGROUPENUM_ENUM_STR_DEFAULT", LocaleContext.getDefaultLocale());
                GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getByName(ctx, sName, getEffCmpId());
                if (null == obg) {
                    // A missing default group is created on first use, and the new id is then read
                    // back as a full record.
                    obg = GenSecObgObjectGroupTable.getById(ctx, insertObjectGroup(sName, LocaleContext.getMessage(
                            "CREATE_COMPANY_INFO_DEFAULT_ACG_NAME", LocaleContext.getDefaultLocale()), getEffCmpId()));
                }
                return obg;
            }
        });
    }

    public int getDefaultObjectGroupId() {
        // Creates the default group as a side effect when the company has none.
        return getDefaultObjectGroup().getId();
    }

    public ArrayList getAccessControlGroupNamesForRole(int nRoleId) {
        // Distinct group names on which the role holds any privilege, sorted by name.
        return strings("SELECT DISTINCT g.obg_name FROM tsec_roa_role_object_action a, tsec_obg_object_group g"
                + " WHERE a.roa_role_id = ? AND g.obg_id = a.roa_obg_id ORDER BY g.obg_name",
                new Object[] { new Integer(nRoleId) });
    }

    public GenSecOacObjectAction[] getObjectTypeActionsForRole(int nRoleId, int nObjectGroupId) {
        ArrayList al = (ArrayList) read(new Reader() {
            Object run(AustinContext ctx) throws AustinException {
                // Returns the actions the role holds on one group, read column by column into
                // objects and ordered by action id.
                return GenSecDb.select(ctx, "SELECT o.* FROM tsec_oac_object_action o, tsec_roa_role_object_action a"
                        + " WHERE a.roa_role_id = ? AND a.roa_obg_id = ? AND o.oac_id = a.roa_oac_id ORDER BY o.oac_id",
                        new Object[] { new Integer(nRoleId), new Integer(nObjectGroupId) }, new GenSecDb.RowReader() {
                            public Object read(ResultSet rs) throws SQLException {
                                GenSecOacObjectAction oac = new GenSecOacObjectAction();
                                oac.setId(rs.getInt("oac_id"));
                                oac.setName(rs.getString("oac_name"));
                                oac.setDesc(rs.getString("oac_desc"));
                                oac.setObjectTypeId(rs.getInt("oac_object_type_id"));
                                oac.setCompanyType(rs.getString("oac_company_type"));
                                oac.setDefaultObg(rs.getString("oac_default_obg"));
                                return oac;
                            }
                        });
            }
        });
        return (GenSecOacObjectAction[]) al.toArray(new GenSecOacObjectAction[al.size()]);
    }

    public void updateObjectActionsForRole(int nCompanyId, int nRoleId, GenSecOacObjectAction[] aoac,
            int nObjectGroupId) throws AustinException {
        for (int i = 0; i < aoac.length; i++) {
            // Null entries are skipped.
            if (null != aoac[i]) {
                Integer nRole = new Integer(nRoleId), nObg = new Integer(nObjectGroupId), nOac = new Integer(aoac[i].getId());
                // INSERT ... SELECT FROM DUAL WHERE NOT EXISTS adds the privilege only if it is
                // missing, so repeated calls do not duplicate rows. The key values appear twice
                // because the subquery needs its own parameters.
                GenSecDb.update(m_ctx, "INSERT INTO tsec_roa_role_object_action (roa_company_id, roa_role_id, roa_obg_id,"
                        + " roa_oac_id) SELECT ?, ?, ?, ? FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM"
                        + " tsec_roa_role_object_action WHERE roa_role_id = ? AND roa_obg_id = ? AND roa_oac_id = ?)",
                        new Object[] { new Integer(nCompanyId), nRole, nObg, nOac, nRole, nObg, nOac });
            }
        }
    }

    public void replaceObjectActionsForRole(int nCompanyId, int nRoleId, GenSecOacObjectAction[] aoac,
            int nObjectGroupId) throws AustinException {
        // Removes the role's privileges on this group only, then adds the given set, so the group
        // ends with exactly those actions.
        GenSecDb.update(m_ctx, "DELETE FROM tsec_roa_role_object_action WHERE roa_role_id = ? AND roa_obg_id = ?",
                new Object[] { new Integer(nRoleId), new Integer(nObjectGroupId) });
        updateObjectActionsForRole(nCompanyId, nRoleId, aoac, nObjectGroupId);
    }

    public void updateObjectTypesForObjectGroup(int nCompanyId, GenSecOacObjectAction[] aoac, int nObjectGroupId)
            throws AustinException {
        for (int i = 0; i < aoac.length; i++) {
            // Actions with a negative object type id add no type to the group.
            if ((null != aoac[i]) && (aoac[i].getObjectTypeId() >= 0)) {
                Integer nObg = new Integer(nObjectGroupId), nType = new Integer(aoac[i].getObjectTypeId());
                // Adds the type to the group only if the pair is absent, so repeated calls are
                // harmless.
                GenSecDb.update(m_ctx, "INSERT INTO tsec_ogt_object_group_type (ogt_company_id, ogt_obg_id,"
                        + " ogt_object_type_id) SELECT ?, ?, ? FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM"
                        + " tsec_ogt_object_group_type WHERE ogt_obg_id = ? AND ogt_object_type_id = ?)",
                        new Object[] { new Integer(nCompanyId), nObg, nType, nObg, nType });
            }
        }
    }

    public AustinContext populateSecurityContext(GenSecScuUser user) throws AustinException {
        return populateSecurityContext(user, null, null, null);
    }

    public AustinContext populateSecurityContext(GenSecScuUser user, ArrayList alRoleNames,
            InitialLdapContext ldapContext, ICategory organization) throws AustinException {
        if (null == user) {
            throw new AustinException("No user given");
        }
        // Checked against the current user before the context is switched: only admins may act for
        // another user.
        if (!isAdmin() && (user.getUserId() != getUserId())) {
            throw new AustinException("User [" + getUsername() + "] may not act for user [" + user.getUsername() + "]");
        }
        if (null != organization) {
            boolean bMapped = false;
            // Maps the user to the organization only when it is not already among the user's
            // organizations, compared by category id.
            List lOrgs = SecurityUtils.getUserOrganizations(m_ctx, user, 999999999);
            for (int i = 0; i < lOrgs.size(); i++) {
                bMapped |= ((ICategory) lOrgs.get(i)).getId() == organization.getId();
            }
            if (!bMapped) {
                SecurityUtils.mapUserToOrganization(m_ctx, user.getUserId(), organization);
            }
        }
        if (null != ldapContext) {
            try {
                Attributes attrs = ldapContext.getAttributes(user.getLdapEntryDn(), new String[] { "givenName", "sn", "mail" });
                Attribute a;
                // Only attributes present in the entry overwrite the user's fields; the profile is
                // saved whether or not any were found.
                if (null != (a = attrs.get("givenName"))) { user.setFirstName((String) a.get()); }
                if (null != (a = attrs.get("sn"))) { user.setLastName((String) a.get()); }
                if (null != (a = attrs.get("mail"))) { user.setUserEmail((String) a.get()); }
            }
            catch (NamingException e) {
                throw new AustinException("Could not read the LDAP entry [" + user.getLdapEntryDn() + "]", e);
            }
            GenSecScuUserTable.updUsrProfile(m_ctx, user);
        }
        if (null != alRoleNames) {
            String[] asRoleIds = new String[alRoleNames.size()];
            for (int i = 0; i < asRoleIds.length; i++) {
                // Role names are resolved in the user's company, and every name must exist before
                // any mapping changes.
                GenSecRolRole role = GenSecRolRoleTable.getByRoleName(m_ctx, (String) alRoleNames.get(i), user.getCompanyId());
                if (null == role) {
                    throw new AustinException("The company has no role named [" + alRoleNames.get(i) + "]");
                }
                asRoleIds[i] = Integer.toString(role.getRoleId());
            }
            // modifyUserRoles also requires the roles to belong to the effective company, so a
            // user of another company fails there.
            modifyUserRoles(user.getUserId(), asRoleIds);
        }
        GenSecCmpCompany cmp = GenSecCmpCompanyTable.getById(m_ctx, user.getCompanyId());
        // From here on the context, and so getUserId, isAdmin and the other methods, refer to the
        // given user.
        m_ctx.setUser(cmp.getCompanyId(), cmp.getCompanyCode(), cmp.getCompanyName(), user.getUserId(), user.getUsername());
        return m_ctx;
    }

    /**
     * A read of the database; its AustinException comes out as a RuntimeException.
     */
    abstract static class Reader {
        /**
         * Implementations receive the context's AustinContext and return any value; read casts it.
         */
        abstract Object run(AustinContext ctx) throws AustinException;
    }

    /**
     * Runs a Reader against this context, turning its checked exception into an unchecked one with
     * the same message.
     */
    protected Object read(Reader reader) {
        try {
            return reader.run(m_ctx);
        }
        catch (AustinException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    protected ArrayList strings(String sQuery, Object[] aoParams) {
        return (ArrayList) read(new Reader() {
            Object run(AustinContext ctx) throws AustinException {
                // Each row's first column as a String.
                return GenSecDb.selectStrings(ctx, sQuery, aoParams);
            }
        });
    }

    protected int count(String sQuery, Object[] aoParams) {
        // COUNT(*) always yields one row, so the first value is parsed as the count.
        return Integer.parseInt((String) strings(sQuery, aoParams).get(0));
    }
}
