/*
 * Script operation that gives a role every known object action, minus named exclusions, through an
 * access control group that is looked up by name or created when absent. It first checks that the
 * current user may modify role access. It then collects all object action ids, removes the id of
 * each exclusion name and turns the remaining ids into object action records. Those records are
 * written for the role and the group through the security context. The exclusion argument is
 * optional and is read only when init receives more than two operations.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Takes a name for an access control group.  Finds or creates that
 * group and gives this role the authority to execute all object
 * actions except the exclusions.
 */
public class GenSetAllAccessControlGroupForRoleOperation extends COperation
{
    protected IOperation m_iopRole = null;
    protected IOperation m_iopSACGName = null;
    protected IOperation m_iopPrivExclusions = null;

    public GenSetAllAccessControlGroupForRoleOperation () { super(); }

    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopRole = (IOperation)al.get(0);
        m_iopSACGName = (IOperation)al.get(1);
        if (al.size() > 2) {
            m_iopPrivExclusions = (IOperation)al.get(2);
        }
    }

    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        GenSecRolRole role = (m_iopRole == null ? null : (GenSecRolRole)m_iopRole.invoke( hmContext ));
        String sACGName = (m_iopSACGName == null ? null : (String)m_iopSACGName.invoke( hmContext ));
        HashMap privExclusions = (m_iopPrivExclusions == null ? null : (HashMap)m_iopPrivExclusions.invoke( hmContext ));
        
        if (!ctx.getSecurityContext().hasAccess (ObjectActionInfo.Security__modify_roles_access)) {
            throw new AustinException ("User not authorized to perform set ACG for role.");
        }
        
        int effCmpId = ctx.getCompanyId();
        
        // The lookup is by name within the current company. A missing group is created with the
        // name passed for both of insertObjectGroup's first two parameters, and the new id it
        // returns is kept in iOBGId.
        GenSecObgObjectGroup acg = GenSecObgObjectGroupTable.getByName (ctx, sACGName, ctx.getCompanyId());
        int iOBGId = -1;
        boolean newACG = false;
        
        if (null != acg) {
            iOBGId = acg.getId();
        } else {
            newACG = true;
            iOBGId = ctx.getSecurityContext().insertObjectGroup (sACGName, sACGName, ctx.getCompanyId());
        }
        
       Set oacIds = new HashSet();
       oacIds.addAll (ObjectActionInfo.getObjectActionIds());
       
       if (null != privExclusions) {
           // Only the map's values are read, each one as an action name, and its keys are ignored.
           // A name whose id is not in the set leaves the set unchanged.
           Iterator it = privExclusions.values().iterator();
           while (it.hasNext()) {
               oacIds.remove (new Integer(ObjectActionInfo.getObjectActionId (((String)it.next()))));
           }
       }
       
       GenSecOacObjectAction[] finalList = new GenSecOacObjectAction[oacIds.size()];
       int i = 0;
       Iterator it = oacIds.iterator();
       while (it.hasNext()) {
           Integer  oacId = (Integer)it.next();
           finalList[i] = ObjectActionInfo.getObjectAction (oacId);
           i++;
       }
       
       // Which call runs depends only on whether the group was just created: a new group goes
       // through updateObjectActionsForRole, and an existing one goes through
       // replaceObjectActionsForRole. Either way, the group's object types are then updated from
       // the same finalList.
       if (newACG) {
           ctx.getSecurityContext().updateObjectActionsForRole (effCmpId,role.getRoleId(),finalList,iOBGId);
       } else {
           ctx.getSecurityContext().replaceObjectActionsForRole (effCmpId, role.getRoleId(),finalList,iOBGId);
       }
       ctx.getSecurityContext().updateObjectTypesForObjectGroup (effCmpId,finalList,iOBGId);

        return null;
    }

}
