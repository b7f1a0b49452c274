/*
 * Returns the names of the object actions a role holds on an access control group that is looked
 * up by name. _invoke evaluates the role and group-name arguments and finds the group for the
 * context's company. It then asks the security context for the role's actions on that group id and
 * hands the names to StringUtils.convertArrayListToHashMap. Every call overwrites the instance
 * fields that hold the results.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GetACGPrivsForRoleOperation extends COperation
{
	public static final String copyright ="Licensed Material - Property of Acme Software "
			+ ", 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Acme Software.";
	private static Logger logger =
	        Logger.getLogger(GetACGPrivsForRoleOperation.class.getName());
	
	// collects the names of the privileges
	// a role has on an ACG

	IOperation m_iopRole = null;
	IOperation m_iopACGName = null;
	GenSecRolRole m_role = null;
	String m_acgName = null;
	ArrayList  m_alPrivs = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopRole = (IOperation) al.get(0);
		m_iopACGName = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException	
	{
		AustinContext ctx =
		        (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		m_role = (GenSecRolRole) m_iopRole.invoke(hmContext);
		m_acgName = (String) m_iopACGName.invoke(hmContext);
		m_alPrivs = new ArrayList();
	
		try 
		{		
			ctx.getSecurityContext().getCompanyId();
			// get the ACG matching name
			GenSecObgObjectGroup acg =
				GenSecObgObjectGroupTable.getByName(ctx, m_acgName,ctx.getCompanyId());
			// When no group matches the name, the empty list created above is what gets converted.
			if (null != acg)
			{
				// get the privileges of the role for the ACG
				int iOBGId = acg.getId();
				
				GenSecOacObjectAction object_actions[] =
					ctx.getSecurityContext().getObjectTypeActionsForRole(m_role.getRoleId(), iOBGId);
				// The list is sized to the number of actions returned, and names are added in
				// array order.
				m_alPrivs = new ArrayList(object_actions.length);		
	
				for (int i = 0; i < object_actions.length; i++)
				{
					GenSecOacObjectAction objectAction = object_actions[i];
					String priv = objectAction.getName();
					m_alPrivs.add(priv);
				}
			}
		} 
		catch (Exception e) 
		{
			// Any exception in the lookup is printed and not rethrown. The caller then receives
			// whatever names were added before it, possibly none.
			e.printStackTrace();
		}
		return StringUtils.convertArrayListToHashMap(m_alPrivs);		
	}

}
