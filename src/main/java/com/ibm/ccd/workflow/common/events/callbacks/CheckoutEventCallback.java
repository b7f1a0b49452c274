/*
 * Runs as the save callback of a checkout. The constructor only stores its arguments, and all work
 * happens in afterSave, in a fixed order: register the checked-out groups with the area, write
 * their flattened form to the source entry object and, by a direct SQL UPDATE, to its stored row,
 * and only then place the saved copy at the step.
 */
package com.ibm.ccd.workflow.common.events.callbacks;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowCallback;

/**
 * Finishes the checkout of a source entry once its copy is saved in the collaboration area: the
 * source entry is marked as checked out by the area (its attribute groups, or all of it, locked
 * for the area) and the copy is placed at the step, mapped to its source entry.
 */
public class CheckoutEventCallback implements IWorkflowCallback {

    /**
     * Chooses which table and columns the UPDATE writes: the item table when true, the category
     * table otherwise.
     */
    protected boolean m_bCatalogContainer;

    protected ICollaborationArea m_ca;

    protected IAttributes m_checkedOutGroups;

    protected IEntry m_clonedEntry;

    /**
     * Supplies the database connection for the UPDATE and is passed on to addEntryToStepAtPath.
     */
    protected AustinContext m_ctx;

    protected IEntry m_sourceEntry;

    /**
     * Matched together with the source entry id in the UPDATE's WHERE clause.
     */
    protected int m_nSrcContainerId;

    protected IStepAtPath m_stepAtPath;

    public CheckoutEventCallback(boolean bCatalogContainer, ICollaborationArea ca, IAttributes checkedOutGroups,
            IEntry clonedEntry, AustinContext ctx, IEntry sourceEntry, int nSrcContainerId, IStepAtPath stepAtPath) {
        m_bCatalogContainer = bCatalogContainer;
        m_ca = ca;
        m_checkedOutGroups = checkedOutGroups;
        m_clonedEntry = clonedEntry;
        m_ctx = ctx;
        m_sourceEntry = sourceEntry;
        m_nSrcContainerId = nSrcContainerId;
        m_stepAtPath = stepAtPath;
    }

    public void afterSave(IEntry savedEntry) throws AustinException {
        m_ca.addColAreaInfoGroups(m_checkedOutGroups);
        // The same flattened string goes to the entry object and to the stored column, so the two
        // agree.
        String sCollabInfo = m_checkedOutGroups.flatten(true);
        m_sourceEntry.setColAreaInfoString(sCollabInfo);
        String sTable = m_bCatalogContainer ? "tctg_itm_item SET itm_collab_info = ? WHERE itm_id = ?"
                + " AND itm_container_id = ? AND itm_next_version_id = 999999999"
                : "tctg_cat_category SET cat_collab_info = ? WHERE cat_id = ? AND cat_container_id = ?"
                        + " AND cat_next_version_id = 999999999";
        try {
            // Parameters are 1 the flattened groups, 2 the source entry id and 3 the source
            // container id.
            java.sql.PreparedStatement ps = m_ctx.getDBContext().getConnection().prepareStatement("UPDATE " + sTable);
            try {
                ps.setString(1, sCollabInfo);
                ps.setInt(2, m_sourceEntry.getId());
                ps.setInt(3, m_nSrcContainerId);
                ps.executeUpdate();
            }
            finally {
                // Closing in finally releases the statement even when executeUpdate throws.
                ps.close();
            }
        }
        catch (java.sql.SQLException e) {
            // A SQL failure ends afterSave here, so the copy is never placed at the step.
            throw new AustinException("Could not mark entry " + m_sourceEntry.getId() + " as checked out", e);
        }
        // Passes the source entry id, mapping the copy to it, where AddEntryCallback passes a
        // default id.
        m_ca.addEntryToStepAtPath(m_ctx, savedEntry.getId(), m_sourceEntry.getId(), m_stepAtPath);
    }
}
