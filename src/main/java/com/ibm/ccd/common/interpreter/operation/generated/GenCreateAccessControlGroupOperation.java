/*
 * Creates an access control group from a script call and returns the group's record as read back
 * from the database. _init keeps a required name operand and an optional description operand.
 * _invoke evaluates both against the script context and returns null, without inserting anything,
 * when the name is null or empty or when the security context lacks the modify-roles-access
 * action. Otherwise it inserts the group under the effective company id and loads the new row by
 * the id the insert returns.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateAccessControlGroupOperation extends COperation {
    protected IOperation m_iopSACGName = null;
    protected IOperation m_iopSACGDesc = null;

    protected void _init(ArrayList al) throws AustinException {
        // Index 0 is required; a one-entry list leaves the description operand null, which later
        // falls back to the name.
        m_iopSACGName = (IOperation)al.get(0);
        if(al.size() > 1) {
            m_iopSACGDesc = (IOperation)al.get(1);
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String sACGName = m_iopSACGName != null ? (String)m_iopSACGName.invoke(hmContext) : null;
        String sACGDesc = m_iopSACGDesc != null ? (String)m_iopSACGDesc.invoke(hmContext) : null;

        //Input sanity checks
        if (null==sACGName||sACGName.equals("")) return null;
        // The group is stored under this effective company id, not under ctx.getCompanyId().
        int effCmpId = ctx.getSecurityContext().getEffCmpId();

        //Check for permissions on the object group
        if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access)==false) {
            // A caller without the permission gets null, the same result as an empty name, so the
            // return value cannot tell the two cases apart.
            return null;
        }

        //Populate description if none is given
        String acgDesc=(null!=sACGDesc&&!sACGDesc.equals("")) ? sACGDesc : sACGName;
        //insert the object group in the DB
        int obgId=ctx.getSecurityContext().insertObjectGroup(sACGName,
            acgDesc,
            effCmpId);
        //Get the newly created access control group
        GenSecObgObjectGroup acg=GenSecObgObjectGroupTable.getById(ctx, obgId);
        // For example, if insertObjectGroup returns 17, getById(ctx, 17) loads that row and it is
        // returned.
        return acg;
    }

}
