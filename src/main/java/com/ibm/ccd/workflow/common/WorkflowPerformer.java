/*
 * Holds one performer of a step or administrator of an area as an id and a type, and looks up the
 * user's or role's name once, in the constructor, so the getters need no further database access;
 * a missing user or role fails construction instead of yielding a nameless performer.
 */
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;

/**
 * Who performs a step or administers a collaboration area: a user or a role, by id.
 */
public class WorkflowPerformer {

    protected AustinContext m_ctx;

    protected int m_nId;

    protected WorkflowPerformerTypeEnum m_type;

    protected String m_sName = null;

    /**
     * @throws AustinException when no user (role) of the context's company has the id
     */
    public WorkflowPerformer(AustinContext ctx, int nId, WorkflowPerformerTypeEnum type) throws AustinException {
        m_ctx = ctx;
        m_nId = nId;
        m_type = type;
        // Any type other than USER_ENUM is looked up as a role.
        if (WorkflowPerformerTypeEnum.USER_ENUM == type) {
            GenSecScuUser user = GenSecScuUserTable.getById(ctx, nId);
            if (null == user) {
                throw new AustinException("No user has the id " + nId);
            }
            m_sName = user.getUsername();
        }
        else {
            GenSecRolRole role = GenSecRolRoleTable.getById(ctx, nId);
            if (null == role) {
                throw new AustinException("No role has the id " + nId);
            }
            m_sName = role.getRoleName();
        }
    }

    public int getId() {
        return m_nId;
    }

    public WorkflowPerformerTypeEnum getType() {
        return m_type;
    }

    /**
     * The user's or the role's name.
     */
    public String getName() {
        return m_sName;
    }

    public String getUserName() {
        // Gives the name only when the type matches, so a caller can tell the two kinds apart by
        // null.
        return (WorkflowPerformerTypeEnum.USER_ENUM == m_type) ? m_sName : null;
    }

    public String getRoleName() {
        return (WorkflowPerformerTypeEnum.ROLE_ENUM == m_type) ? m_sName : null;
    }

    /**
     * "USER:id" or "ROLE:id".
     */
    public String toString() {
        // For example, a role performer of id 7 gives the role type's db value, then ":7".
        return m_type.db + ":" + m_nId;
    }
}
