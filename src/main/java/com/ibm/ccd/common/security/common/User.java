package com.ibm.ccd.common.security.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;

/**
 * The rules a user must meet to be stored.
 */
public class User {

    /**
     * What is wrong with the user, one message each; empty when it may be saved. The context's
     * user must be the user itself or may modify users; the name must be given, of valid
     * characters and not another user's of the company; an e-mail, when given, must have the
     * form name@domain; an LDAP user needs its entry DN and server URL.
     */
    public static ArrayList validateUserForSave(AustinContext ctx, GenSecScuUser user) throws AustinException {
        ArrayList al = new ArrayList();
        if (null == user) {
            al.add("No user given");
            return al;
        }
        if ((user.getUserId() != ctx.getUserId())
                && !ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users)) {
            al.add("User [" + ctx.getUserName() + "] may not modify users");
        }
        String sName = user.getUsername();
        if (StringUtils.isEmpty(sName)) {
            al.add("The user name is empty");
        }
        else {
            if (!StringUtils.checkValidChars(sName)) {
                al.add("The user name [" + sName + "] has characters not allowed in names");
            }
            GenSecScuUser other = GenSecScuUserTable.getByUserCompany(ctx, sName, user.getCompanyId());
            if ((null != other) && (other.getUserId() != user.getUserId())) {
                al.add("The company already has a user named [" + sName + "]");
            }
        }
        String sEmail = user.getUserEmail();
        if (!StringUtils.isEmpty(sEmail) && !sEmail.matches("[^@\\s]+@[^@\\s]+")) {
            al.add("The e-mail address [" + sEmail + "] is not valid");
        }
        if ("Y".equals(user.getLdapFlag())
                && (StringUtils.isEmpty(user.getLdapEntryDn()) || StringUtils.isEmpty(user.getLdapSvrUrl()))) {
            al.add("The LDAP user [" + sName + "] needs an entry DN and a server URL");
        }
        return al;
    }
}
