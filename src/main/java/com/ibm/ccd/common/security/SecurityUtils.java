package com.ibm.ccd.common.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enum_.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enum_.gen.MapTypeEnum;
import com.ibm.ccd.common.gendb.GenCntEemEntryEntryMapTable;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.security.common.User;
import com.ibm.ccd.common.util.EncryptionUtil;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.DbEntryToEntryMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Users of the companies: creating them and finding them, their company and roles.
 */
public class SecurityUtils {

    /**
     * Makes a user of the context's company with the roles named, and returns it. The password
     * is stored encrypted (bEncryptPassword false: it is given encrypted already); an LDAP user
     * may have none. A null bEnabled makes an enabled user; the name of a non-LDAP user is cut
     * to 20 characters (as saveUser does).
     *
     * @throws AustinException when the context's user may not modify users, the name is taken or
     *             not valid, a role is unknown, a non-LDAP user has no password, or the
     *             organization is not a category of an organization tree
     */
    public static GenSecScuUser createUser(AustinContext ctx, String sUsername, String sPassword, String sFirstName,
            String sLastName, String sEmail, String sPhone, String sFax, String sAddress, Boolean bEnabled,
            boolean bLdap, String sLdapEntryDn, String sLdapServerUrl, ICategory organization, ArrayList alRoleNames,
            boolean bEncryptPassword) throws AustinException {
        if (!ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users)) {
            throw new AustinException("User [" + ctx.getUserName() + "] may not modify users");
        }
        if (!bLdap && (null == sPassword)) {
            throw new AustinException("User [" + sUsername + "] needs a password");
        }
        GenSecScuUser user = new GenSecScuUser();
        user.setCompanyId(ctx.getCompanyId());
        user.setUsername(bLdap ? sUsername : StringUtils.checkStringLength(sUsername, 20));
        user.setFirstName(sFirstName);
        user.setLastName(sLastName);
        user.setUserEmail(sEmail);
        user.setUserPhone(sPhone);
        user.setUserFax(sFax);
        user.setUserAddress(sAddress);
        user.setActive(((null == bEnabled) || bEnabled.booleanValue()) ? "Y" : "N");
        user.setLdapFlag(bLdap ? "Y" : "N");
        user.setLdapEntryDn(sLdapEntryDn);
        user.setLdapSvrUrl(sLdapServerUrl);
        ArrayList alErrors = User.validateUserForSave(ctx, user);
        if (alErrors.size() > 0) {
            throw new AustinException(StringUtils.formatErrors(alErrors));
        }
        String[] asRoleIds = new String[(null == alRoleNames) ? 0 : alRoleNames.size()];
        for (int i = 0; i < asRoleIds.length; i++) {
            GenSecRolRole role = GenSecRolRoleTable.getByRoleName(ctx, (String) alRoleNames.get(i), ctx.getCompanyId());
            if (null == role) {
                throw new AustinException("The company has no role named [" + alRoleNames.get(i) + "]");
            }
            asRoleIds[i] = Integer.toString(role.getRoleId());
        }
        if (null != sPassword) {
            user.setPassword(bEncryptPassword ? EncryptionUtil.encrypt(sPassword) : sPassword);
        }
        if (null != organization) {
            ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeById(organization.getCategoryTreeId());
            if (CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM != ctr.getCategoryTreeTypeEnum()) {
                throw new AustinException("[" + ctr.getName() + "] is not an organization tree");
            }
        }
        GenSecScuUserTable.insert(ctx, user);
        ctx.getSecurityContext().modifyUserRoles(user.getUserId(), asRoleIds);
        if (null != organization) {
            mapUserToOrganization(ctx, user.getUserId(), organization);
        }
        return user;
    }

    /**
     * Maps the user to the organization from the current version on, as CloneUserOperation maps
     * a clone: a UOM row from the user (container -1) to the category and its tree.
     *
     * @throws AustinException when the category is not of an organization tree
     */
    public static void mapUserToOrganization(AustinContext ctx, int nUserId, ICategory organization)
            throws AustinException {
        ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeById(organization.getCategoryTreeId());
        if (CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM != ctr.getCategoryTreeTypeEnum()) {
            throw new AustinException("[" + ctr.getName() + "] is not an organization tree");
        }
        GenCntEemEntryEntryMapTable.insert(ctx, new DbEntryToEntryMap(ctx.getCompanyId(), nUserId, -1,
                organization.getId(), organization.getCategoryTreeId(), ctx.getCatalogMgr().getCurrentVersion(),
                999999999, MapTypeEnum.UOM_ENUM.db));
    }

    /**
     * The organizations (ICategory) the user is mapped to at the version.
     */
    public static List getUserOrganizations(AustinContext ctx, GenSecScuUser user, int nVersionId)
            throws AustinException {
        String[][] res = QueryExec.getDstEntriesForSrcEntry(ctx, user.getCompanyId(), user.getUserId(), -1,
                nVersionId, nVersionId);
        ArrayList al = new ArrayList(res.length);
        for (int i = 0; i < res.length; i++) {
            al.add(ctx.getCatalogMgr().getCategoryTreeById(Integer.parseInt(res[i][1])).getCategory(
                    Integer.parseInt(res[i][0])));
        }
        return al;
    }

    /**
     * The user with the name of the company with the code, or null.
     *
     * @throws AustinException when no company has the code
     */
    public static GenSecScuUser getUserByName(AustinContext ctx, String sCompanyCode, String sUsername)
            throws AustinException {
        GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(ctx, sCompanyCode);
        if (null == cmp) {
            throw new AustinException("Unknown company code [" + sCompanyCode + "]");
        }
        return GenSecScuUserTable.getByUserCompany(ctx, sUsername, cmp.getCompanyId());
    }

    public static GenSecCmpCompany getUserCompany(AustinContext ctx, GenSecScuUser user) throws AustinException {
        return GenSecCmpCompanyTable.getById(ctx, user.getCompanyId());
    }

    /**
     * The roles the user holds, by name.
     */
    public static GenSecRolRole[] getUserRoles(AustinContext ctx, GenSecScuUser user) {
        return ctx.getSecurityContext().getRolesForUser(user.getUserId(), user.getCompanyId());
    }

    /**
     * The users of the context's company, by name.
     */
    public static GenSecScuUser[] getUsers(AustinContext ctx) throws AustinException {
        return GenSecScuUserTable.getByCompany(ctx, ctx.getCompanyId());
    }
}
