/*
 * Script operation that creates a user account from eight required operands and four optional
 * ones. _invoke evaluates every operand against the script context map, in field order. It passes
 * them to SecurityUtils.createUser together with the context stored under the db key, and returns
 * whatever createUser produces. Missing optional values are replaced with defaults before the
 * call, while required values go through as evaluated.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.security.SecurityUtils;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateUserOperation extends COperation
{
	// Variable Declarations
	protected IOperation m_iopUsername = null;
	protected IOperation m_iopFirstname = null;
	protected IOperation m_iopLastname = null;
	protected IOperation m_iopEmail = null;
	protected IOperation m_iopEnabled = null;
	protected IOperation m_iopPassword = null;
	protected IOperation m_iopRoles = null;
	protected IOperation m_iopOrganization = null;
	protected IOperation m_iopEncryptPassword = null;
	protected IOperation m_iopEnableLdap = null;
	protected IOperation m_iopNameAttr = null;
	protected IOperation m_iopServerUrl = null;


	/**
	 * Positions 0 to 7 are fixed, so a list shorter than eight throws. Positions 8 to 11 are
	 * filled only while the list reaches them. For example, a size-10 list sets the encryption and
	 * LDAP flags but leaves nameAttr and serverUrl null.
	 */
	protected void _init( ArrayList args ) throws AustinException
	{
		m_iopUsername = (IOperation)args.get(0);
		m_iopFirstname = (IOperation)args.get(1);
		m_iopLastname = (IOperation)args.get(2);
		m_iopEmail = (IOperation)args.get(3);
		m_iopEnabled = (IOperation)args.get(4);
		m_iopPassword = (IOperation)args.get(5);
		m_iopRoles = (IOperation)args.get(6);
		m_iopOrganization = (IOperation)args.get(7);
		if(args.size() > 8)
			m_iopEncryptPassword = (IOperation)args.get(8);
		if(args.size() > 9)
			m_iopEnableLdap = (IOperation)args.get(9);
		if(args.size() > 10)
			m_iopNameAttr = (IOperation)args.get(10);
		if(args.size() > 11)
			m_iopServerUrl = (IOperation)args.get(11);

	}

	protected Object _invoke( HashMap hmContext ) throws AustinException
	{

		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );

		String username = ( null != m_iopUsername ? (String)m_iopUsername.invoke(hmContext) : null );
		String firstname = ( null != m_iopFirstname ? (String)m_iopFirstname.invoke(hmContext) : null );
		String lastname = ( null != m_iopLastname ? (String)m_iopLastname.invoke(hmContext) : null );
		String email = ( null != m_iopEmail ? (String)m_iopEmail.invoke(hmContext) : null );
		// Enabled is kept as a Boolean object and passed to createUser as is, so a null here
		// reaches createUser as null.
		Boolean enabled = ( null != m_iopEnabled ? (Boolean)m_iopEnabled.invoke(hmContext) : null );
		String password = ( null != m_iopPassword ? (String)m_iopPassword.invoke(hmContext) : null );
		// The roles map is converted into a list by ScriptUtils.buildArrayListFromHashMap before
		// it is passed on.
		HashMap roles = ( null != m_iopRoles ? (HashMap)m_iopRoles.invoke(hmContext) : null );
		ICategory organization = ( null != m_iopOrganization ? (ICategory)m_iopOrganization.invoke(hmContext) : null );
		Boolean encryptPassword = ( null != m_iopEncryptPassword ? (Boolean)m_iopEncryptPassword.invoke(hmContext) : null );
		Boolean enableLdap = ( null != m_iopEnableLdap ? (Boolean)m_iopEnableLdap.invoke(hmContext) : null );
		String nameAttr = ( null != m_iopNameAttr ? (String)m_iopNameAttr.invoke(hmContext) : null );
		// In the createUser call, the password comes right after the username and before the first
		// and last names. Three null arguments follow the email.
		String serverUrl = ( null != m_iopServerUrl ? (String)m_iopServerUrl.invoke(hmContext) : null );

		// optional arguments default to: no LDAP, empty LDAP settings, encrypted password
		return SecurityUtils.createUser( ctx, username, password, firstname, lastname, email, null, null, null, enabled, ( null == enableLdap ? false : enableLdap.booleanValue() ), ( null == nameAttr ? "" : nameAttr ), ( null == serverUrl ? "" : serverUrl ), organization, ScriptUtils.buildArrayListFromHashMap(roles), (null == encryptPassword ? true : encryptPassword.booleanValue() ) );

	}

}
