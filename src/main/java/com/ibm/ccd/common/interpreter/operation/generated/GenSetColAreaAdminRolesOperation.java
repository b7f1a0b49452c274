/*
 * Sets a collaboration area's admin performers from a map of role names. _init takes two argument
 * operations in order, the area then the map, and _invoke evaluates both against the script
 * context. Each map value is looked up as a role name within the current company, and the role's
 * id is wrapped in a ROLE-type WorkflowPerformer. The full list goes to the area in one call, and
 * the operation returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GenSetColAreaAdminRolesOperation extends COperation {

    protected IOperation m_iopColArea;	//oColArea
    protected IOperation m_iopRoles;	//HMRoles

    public GenSetColAreaAdminRolesOperation() {
        this.m_iopColArea	= null;	//oColArea
        this.m_iopRoles		= null;	//HMRoles
    }

    /**
     * Initializes the operation. Extracts all required arguments.</P>
     * @param  alArguments   	the array list of input arguments
     */
   protected void _init(ArrayList alArguments) throws AustinException  {

        this.m_iopColArea	= (IOperation) alArguments.get(0);	//oColArea
        this.m_iopRoles		= (IOperation) alArguments.get(1);	//HMRoles
    }

    /**
     * Invokes the operation. Calls passed object's method.</P>
     * @param hmContext the script context
     * @return The return value of the wrapped method
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        // The context supplies both the lookup connection and the company id that limits role
        // names to the current company.
        AustinContext	ctx	= (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICollaborationArea	oColArea	= null;	//oColArea
        HashMap	HMRoles		= null;	//HMRoles


        if(null != this.m_iopColArea) 
            oColArea	= (ICollaborationArea)  this.m_iopColArea.invoke(hmContext);
        if(null != this.m_iopRoles) 
            HMRoles		= (HashMap)  this.m_iopRoles.invoke(hmContext);
        // Only the map's values are read; keys are ignored, and the list is sized to the entry
        // count.
        ArrayList alPerformers = new ArrayList(HMRoles.size());

	for (Iterator i = HMRoles.entrySet().iterator(); i.hasNext();) {
             Map.Entry entry = (Map.Entry) i.next();
		String value = (String)entry.getValue();
		GenSecRolRole rol = GenSecRolRoleTable.getByRoleName(ctx, value, ctx.getCompanyId());
                    
		// The first unknown name aborts the whole operation before setAdminPerformers runs, so no
		// partial list reaches the area.
		if(rol == null) {
			throw new AustinException("Role :[" + value + "] not found");
		} else {
			
			int performerId = rol.getRoleId();
			// For a map {"a":"Editor","b":"Viewer"} this yields two ROLE performers, in the map's
			// own iteration order.
			WorkflowPerformer performer=new WorkflowPerformer(ctx, performerId, WorkflowPerformerTypeEnum.ROLE_ENUM);
			
			alPerformers.add(performer);
		}
	}
     oColArea.setAdminPerformers(alPerformers, WorkflowPerformerTypeEnum.ROLE_ENUM);

        return null;
    }
}
