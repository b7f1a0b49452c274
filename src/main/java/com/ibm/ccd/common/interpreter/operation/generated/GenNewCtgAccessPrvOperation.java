/*
 * Builds a catalog access privilege object for a container and a role given by name. _invoke first
 * picks the candidate roles from the security context: every role of the company for an
 * administrator, otherwise only the current user's roles. It then resolves the name to a role id
 * and wraps the container and id in a new CtgAccessPrv with an empty map. Null is returned when
 * the role list or the container is null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.CtgAccessPrv;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewCtgAccessPrvOperation extends COperation {

	protected IOperation m_iopContainer = null;

	protected IOperation m_iopSRoleName = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopContainer=(IOperation)al.get(0);
		m_iopSRoleName=(IOperation)al.get(1);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(
				hmContext,
				ScriptContextEnum.CTX_ENUM.
				db);
		IContainer container = m_iopContainer != null ? (IContainer)m_iopContainer
				.invoke(hmContext) : null;
				String sRoleName = m_iopSRoleName != null ? (String)m_iopSRoleName
						.invoke(hmContext) : null;
						ICtgAccessPrv cap = null;
						GenSecRolRole roles[] = null;
		
						if (ctx.getSecurityContext().isAdmin()){
							roles = GenSecRolRoleTable.getByCompany(ctx,ctx.getCompanyId());
						}else{
							roles = ctx.getSecurityContext().getRolesForUser(
									ctx.getSecurityContext().getUserId(),ctx.getCompanyId());    		
						}

						if (roles != null && container != null){
							// Integer.MIN_VALUE is the id kept when no role matches, and it is
							// passed to CtgAccessPrv unchanged.
							int iRoleId = Integer.MIN_VALUE;
							// The literal "All Roles" skips the lookup and maps to -1 without
							// consulting the role list.
							if ("All Roles".equals(sRoleName)){
								// -1 stands for all roles
								iRoleId = -1;
							}else{
								// The loop never breaks, so if several roles share the name, the
								// last non-admin one wins; a role that isAdminRole reports as
								// admin is never selected, even on an exact name match.
								for(int x=0;x<roles.length;x++){
									if (roles[x].getRoleName().equals(sRoleName) && !ctx.getSecurityContext().isAdminRole(roles[x].getRoleId())){
										iRoleId = roles[x].getRoleId();
									}
								}
							}

							cap = new CtgAccessPrv(ctx, container, iRoleId, new HashMap(), true);
						}

						return cap;
		
	}

}
