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

public class GenGetCtgAccessPrvByRoleOperation extends COperation {

  protected IOperation m_iopContainer = null;
  protected IOperation m_iopSRoleName = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopContainer = (IOperation) al.get(0);
    // The role name is optional. Without it sRoleName is null, no role matches, and the lookup
    // runs with Integer.MIN_VALUE.
    if (al.size() > 1)
      m_iopSRoleName = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    IContainer container = (m_iopContainer != null) ? (IContainer) m_iopContainer.invoke(hmContext) : null;
    String sRoleName = (m_iopSRoleName != null) ? (String) m_iopSRoleName.invoke(hmContext) : null;

    ICtgAccessPrv cap = null;

    // Get all the roles in the company that the logged in user is associated with
    GenSecRolRole[] roles = null;
    // Admins can pick any role in the company. Other users can only pick roles they hold
    // themselves.
    if (ctx.getSecurityContext().isAdmin()) {
      roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
    }
    else {
      roles = ctx.getSecurityContext().getRolesForUser(ctx.getSecurityContext().getUserId(), ctx.getCompanyId());
    }

    // If there is no role list, no lookup is made and null is returned.
    if (roles != null) {
      // The role we are interested in
      int iRoleId = Integer.MIN_VALUE;

      // The literal name "All Roles" maps to id -1 without consulting the role list.
      if ("All Roles".equals(sRoleName)) {
        iRoleId = -1;
      }
      else
      {
        // get the non-admin role associated with the role name passed in;
        // the last match wins
        for(int x=0; x < roles.length; x++) {
          // Admin roles are skipped. Naming only an admin role therefore leaves iRoleId at
          // Integer.MIN_VALUE.
          if (roles[x].getRoleName().equals(sRoleName)
            && ctx.getSecurityContext().isAdminRole(roles[x].getRoleId()) == false) {
            iRoleId = roles[x].getRoleId();
          }
        }
      }
      // Grab from Catalog Access Privileges DB for this container / role
      cap = CtgAccessPrv.getByCtgRole(ctx, container, iRoleId);
    }
    return (cap);
  }
}
