/*
 * Script operation listing collaboration-area names for a role: it resolves the role-name argument
 * to a role row in the caller's company, then asks CollaborationArea for the area names tied to
 * that role id and wraps them with ScriptUtils.buildHashMapFromArray for the script.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.workflow.common.CollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetColAreaNamesForRoleOperation extends COperation {
   protected IOperation m_iopRole_name = null;
   
   protected void _init(ArrayList al) throws AustinException {
      m_iopRole_name = (IOperation)al.get(0);
   }
   
   protected Object _invoke(HashMap hmContext) throws AustinException {
      AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      String role_name = m_iopRole_name != null ? (String)m_iopRole_name.invoke(hmContext) : null;
      
      try {
        // The lookup is scoped by ctx.getCompanyId(), so a role with the same name in another
        // company is not found.
        GenSecRolRole grole = GenSecRolRoleTable.getByRoleName(ctx, role_name, ctx.getCompanyId());

        // An unknown role name gives null.
        if( null == grole ) {
	   return null;
        }
        
        // Areas are looked up by the numeric role id, not by the name.
        String[] result = CollaborationArea.getColAreaNamesForRole(ctx,grole.getRoleId());

        return ScriptUtils.buildHashMapFromArray(result);
      } catch (AustinException ae) {
         throw ae;
      }
   }
}
