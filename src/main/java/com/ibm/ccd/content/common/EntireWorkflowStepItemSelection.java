/*
 * Builds the SQL that lists the entries of one collaboration area standing at one step path, for
 * the company of the context. The constructor fixes the context, area and step; toSql reads their
 * ids each time it is called. The container and version come from the area's container.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.SelectionTypeEnum;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

/**
 * The entries of a collaboration area at a step: its query has one column, ITM_ID, and no order,
 * so that it can be intersected with other selections.
 */
public class EntireWorkflowStepItemSelection implements IEntrySelection {

    protected AustinContext m_ctx;

    protected ICollaborationArea m_ca;

    protected IStepAtPath m_stepAtPath;

    public EntireWorkflowStepItemSelection(AustinContext ctx, ICollaborationArea ca, IStepAtPath stepAtPath) {
        m_ctx = ctx;
        m_ca = ca;
        m_stepAtPath = stepAtPath;
    }

    public IContainer getContainer() {
        return m_ca.getContainer();
    }

    public String getType() {
        return SelectionTypeEnum.STATICSELECTION_ENUM.db;
    }

    public int getCompanyId() {
        return m_ctx.getCompanyId();
    }

    public int getVersionId() {
        return m_ca.getContainer().getVersionId();
    }

    /**
     * The ids are written into the text rather than bound, so the string alone is the whole query.
     * With bCount the same select is wrapped in SELECT COUNT(*), so the count and the list come
     * from one query.
     */
    public String toSql(boolean bCount) {
        String sSql = "SELECT cae_entry_id AS ITM_ID FROM twfl_cae_coll_area_entry WHERE cae_cmp_id = "
                + m_ctx.getCompanyId() + " AND cae_ca_id = " + m_ca.getId() + " AND cae_step_path_id = "
                + m_stepAtPath.getId();
        return bCount ? "SELECT COUNT(*) FROM (" + sSql + ")" : sSql;
    }

    /**
     * An empty WITH clause: the query is a plain select with nothing to put before it.
     */
    public String getTopWithClause() {
        return "";
    }
}
