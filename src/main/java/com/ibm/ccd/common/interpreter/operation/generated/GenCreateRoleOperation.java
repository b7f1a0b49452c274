/*
 * Script operation that creates a security role from a name and an optional description, and
 * returns the stored role record. _invoke evaluates the operands and rejects an empty name. It
 * also checks the modify-roles permission, then adds the role through the security context and
 * reads it back by id.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateRoleOperation extends COperation
{
	// Variable Declarations
	protected IOperation m_iopSRoleName = null;
	protected IOperation m_iopSRoleDesc = null;


	protected void _init( ArrayList args ) throws AustinException
	{
		// The name is required at position 0. The description at position 1 is optional and stays
		// null when absent.
		m_iopSRoleName = (IOperation)args.get(0);
		if(args.size() > 1)
			m_iopSRoleDesc = (IOperation)args.get(1);

	}

	protected Object _invoke( HashMap hmContext ) throws AustinException
	{

		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );

		String sRoleName = ( null != m_iopSRoleName ? (String)m_iopSRoleName.invoke(hmContext) : null );
		String sRoleDesc = ( null != m_iopSRoleDesc ? (String)m_iopSRoleDesc.invoke(hmContext) : null );

		// A null or empty name returns null and creates no role.
		if( (null == sRoleName) || (sRoleName.equals("")) )
		{
			return null;
		}
		else
		{
			ctx.getCompanyId();
			// A caller without the modify-roles permission also gets null, so a null result alone
			// does not show which check failed.
			if(ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access))
			{
				// the role name doubles as the description when none is given
				String roleDesc = ( (null != sRoleDesc) && (!sRoleDesc.equals("")) ) ? sRoleDesc : sRoleName;
				// addRole returns the new role's numeric id. getRoleInfo then uses that id to
				// fetch the role object handed back to the script.
				int roleId = ctx.getSecurityContext().addRole(sRoleName, roleDesc);
				GenSecRolRole role = ctx.getSecurityContext().getRoleInfo(roleId);
				return role;
			}
			else
			{
				return null;
			}
		}
	}

}
