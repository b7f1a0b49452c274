package com.ibm.ccd.common.context.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.security.interfaces.IUserSetting;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.Set;

import javax.naming.ldap.InitialLdapContext;

/**
 * Who a context acts for (its user and effective company) and what that user may do: roles,
 * access control groups and the privileges (ObjectActionInfo ids) roles hold on them, the
 * user's settings and the company's locales. Reads report database failures as
 * RuntimeExceptions; writes as AustinExceptions.
 */
public interface ISecurityContext {

    public int getUserId();

    public String getUsername();

    /**
     * Acts for a user of that name (with no user id) from now on.
     */
    public void setUsername(String sUsername);

    /**
     * Acts for the user with the id, of the company with the id, from now on.
     */
    public void getUserData(int nUserId, int nCompanyId);

    /**
     * "name (id) of company code", for the logs.
     */
    public String getUserData();

    public int getCompanyId();

    public String getCompanyCode();

    /**
     * The company the context acts in.
     */
    public int getEffCmpId();

    public String getEffCmpCode();

    public String getEffCmpName();

    /**
     * Acts in the company with the id from now on.
     */
    public void setEffCmpId(int nCompanyId);

    /**
     * Whether the user is the company's administrator: the user named by the setting
     * admin_user_name, or a holder of an admin role.
     */
    public boolean isAdmin();

    /**
     * Whether the role is named by the setting admin_role_name.
     */
    public boolean isAdminRole(int nRoleId);

    /**
     * Whether the user may do the action on any access control group.
     */
    public boolean hasAccess(int nObjectActionId);

    /**
     * Whether the user may do the action on objects of the access control group.
     */
    public boolean hasAccess(int nObjectActionId, int nObjectGroupId);

    public boolean hasAccessToObjectActionForUser(int nUserId, int nCompanyId, int nObjectActionId,
            int nObjectGroupId);

    /**
     * The ids of the access control groups on which the user may do the action (every group of
     * the company for an administrator), in id order.
     */
    public MultiTypeList getObjectGroupsWithObjectAction(int nObjectActionId);

    /**
     * The ids of the access control groups on which the role holds the action (every group of the
     * company for an administrator role), in id order.
     */
    public MultiTypeList getObjectGroupsWithObjectActionForRole(int nObjectActionId, int nRoleId);

    /**
     * The user's value of the setting (a UserSettingEnum db name) for the instance, or null.
     */
    public String getUserSettingValue(String sSetting, String sInstance);

    public void setUserSettingValue(String sSetting, String sInstance, String sValue) throws AustinException;

    public IUserSetting[] directGetUserSettingAll(int nUserId);

    public void directSetUserSettingValue(int nUserId, String sSetting, String sInstance, String sValue)
            throws AustinException;

    /**
     * The company's locales, in a new set the caller may change.
     */
    public Set getCompanyLocales();

    /**
     * Makes a role of the effective company and returns its id.
     */
    public int addRole(String sRoleName, String sRoleDesc) throws AustinException;

    public GenSecRolRole getRoleInfo(int nRoleId);

    public GenSecRolRole[] getRolesForUser(int nUserId, int nCompanyId);

    /**
     * Gives the user exactly the roles with these ids.
     */
    public void modifyUserRoles(int nUserId, String[] asRoleIds) throws AustinException;

    /**
     * Stores the password (encrypted) of the user; null leaves the user without password.
     */
    public void resetPasswordForUser(int nUserId, String sPassword) throws AustinException;

    /**
     * Makes an access control group and returns its id.
     */
    public int insertObjectGroup(String sName, String sDescription, int nCompanyId) throws AustinException;

    /**
     * The company's default access control group, made the first time it is asked for.
     */
    public GenSecObgObjectGroup getDefaultObjectGroup();

    public int getDefaultObjectGroupId();

    /**
     * The names of the access control groups the role holds privileges on.
     */
    public ArrayList getAccessControlGroupNamesForRole(int nRoleId);

    /**
     * The privileges the role holds on the access control group.
     */
    public GenSecOacObjectAction[] getObjectTypeActionsForRole(int nRoleId, int nObjectGroupId);

    /**
     * Adds the privileges to those the role holds on the group.
     */
    public void updateObjectActionsForRole(int nCompanyId, int nRoleId, GenSecOacObjectAction[] aoac,
            int nObjectGroupId) throws AustinException;

    /**
     * Makes the privileges the only ones the role holds on the group.
     */
    public void replaceObjectActionsForRole(int nCompanyId, int nRoleId, GenSecOacObjectAction[] aoac,
            int nObjectGroupId) throws AustinException;

    /**
     * Adds the object types of the privileges to those the group governs.
     */
    public void updateObjectTypesForObjectGroup(int nCompanyId, GenSecOacObjectAction[] aoac, int nObjectGroupId)
            throws AustinException;

    /**
     * Makes the context act for the user from now on and returns it; only an administrator may
     * make it act for another user.
     */
    public AustinContext populateSecurityContext(GenSecScuUser user) throws AustinException;

    /**
     * As populateSecurityContext(user), after giving the user exactly the roles named (when not
     * null) and, with an LDAP context, taking the user's first and last name and e-mail from the
     * attributes givenName, sn and mail of its LDAP entry.
     *
     * @throws AustinException for an organization that is not a category of an organization tree
     */
    public AustinContext populateSecurityContext(GenSecScuUser user, java.util.ArrayList alRoleNames,
            InitialLdapContext ldapContext, ICategory organization) throws AustinException;
}
