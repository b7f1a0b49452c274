/*
 * Lists the names of the access control groups tied to a role. The role comes from the single
 * argument operation, and the security context supplies the group names for that role's id.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetAccessControlGroupsForRoleOperation extends COperation {

    protected IOperation m_iopRole = null;


	protected void _init(ArrayList al) throws AustinException {		
		m_iopRole = (IOperation) al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {

		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		GenSecRolRole role = (null == m_iopRole) ? null : (GenSecRolRole)m_iopRole.invoke(hmContext);

		// A missing role yields null rather than an empty map.
		if(null == role) {
			return null;
		}
		
		ArrayList acgsForRole = ctx.getSecurityContext().getAccessControlGroupNamesForRole(role.getRoleId());        // names of ACGs
		// The list of names is turned into a HashMap by StringUtils.convertArrayListToHashMap, so
		// the script gets a map instead of a list.
		return StringUtils.convertArrayListToHashMap(acgsForRole);        

	}
}
