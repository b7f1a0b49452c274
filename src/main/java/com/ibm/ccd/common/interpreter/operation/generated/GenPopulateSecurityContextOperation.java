/*
 * Builds a security AustinContext for a user through the current context's security context and
 * returns it. Only the user argument is required. The role-name map, LDAP context and organization
 * are optional positional arguments. When all three evaluate to null, the single-argument overload
 * is used. Otherwise the four-argument overload receives the role names as a list built by
 * ScriptUtils.buildArrayListFromHashMap.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;

import javax.naming.ldap.InitialLdapContext;

public class GenPopulateSecurityContextOperation extends COperation {

    protected IOperation m_iopUser = null;
    protected IOperation m_iopRoleNames = null;
    protected IOperation m_iopLdapContext = null;
    protected IOperation m_iopOrganization = null;

	
	/**
	 * Optional arguments are positional, so an organization can only be given if role names and an
	 * LDAP context precede it.
	 */
	protected void _init(ArrayList al) throws AustinException {
        this.m_iopUser = (IOperation)al.get(0);
        if ( al.size() > 1 )
        	this.m_iopRoleNames = (IOperation)al.get(1);
        if ( al.size() > 2 ) 
        	this.m_iopLdapContext = (IOperation)al.get(2);
        if ( al.size() > 3 )
        	this.m_iopOrganization = (IOperation)al.get(3);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)this.getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		GenSecScuUser user = this.m_iopUser != null ? (GenSecScuUser)this.m_iopUser.invoke(hmContext) : null;
		HashMap roleNames = (this.m_iopRoleNames != null) ? (HashMap)this.m_iopRoleNames.invoke(hmContext) : null;
		InitialLdapContext ldapContext = (this.m_iopLdapContext != null) ? (InitialLdapContext)this.m_iopLdapContext.invoke(hmContext) : null;
		ICategory organization = (this.m_iopOrganization != null) ? (ICategory)this.m_iopOrganization.invoke(hmContext) : null;
		
		AustinContext userCtx = null;
		// The choice depends on evaluated values, not on argument count: an optional argument that
		// evaluates to null counts as absent.
		if ( roleNames == null && ldapContext == null && organization == null)
		  userCtx = ctx.getSecurityContext().populateSecurityContext(user);
		else
          userCtx = ctx.getSecurityContext().populateSecurityContext(user,ScriptUtils.buildArrayListFromHashMap(roleNames),ldapContext,organization);
		
		return userCtx;
	}

}
