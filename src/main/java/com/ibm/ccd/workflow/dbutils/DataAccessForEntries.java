package com.ibm.ccd.workflow.dbutils;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLockTable;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The rows the workflow events write for the entries of collaboration areas: the entries at steps
 * (TWFL_CAE_COLL_AREA_ENTRY, whose data counts a merge step's arrivals), their mapping to source
 * entries (TWFL_CEM_COLL_ENTRY_MAPPING), the collaboration info of the source entries and the
 * entries of the areas' own containers.
 */
public class DataAccessForEntries {

    /**
     * Saves the copy of a source entry in the collaboration area's container; the callback
     * finishes the checkout once it has its id.
     * 
     * @throws AustinException when the copy is not saved (with its validation errors)
     */
    public static void insertClonedEntryIntoITMCAT(IEntry sourceEntry, IEntry clonedEntry, boolean bCatalogContainer,
            ArrayList alInvalidAttrs, AustinContext ctx, IWorkflowCallback callback) throws AustinException {
        if (bCatalogContainer) {
            int nRet = ((IItem) clonedEntry).toDB(DatabaseActionEnum.INSERT_ENUM.num, alInvalidAttrs,
                    SaveEventTypeEnum.CA_WORKFLOW_ENUM, callback);
            if (-1 == nRet || alInvalidAttrs.size() > 0) {
                throw new AustinException("The copy of entry " + sourceEntry.getId() + " was not saved: "
                        + alInvalidAttrs);
            }
        }
        else {
            ((ICategory) clonedEntry).markForAttribUpdate();
            ((ICategory) clonedEntry).getCategoryTree().toDB(2, alInvalidAttrs, SaveEventTypeEnum.CA_WORKFLOW_ENUM);
            if (alInvalidAttrs.size() > 0) {
                throw new AustinException("The copy of entry " + sourceEntry.getId() + " was not saved: "
                        + alInvalidAttrs);
            }
            callback.afterSave(clonedEntry);
        }
    }

    /**
     * Whether the entry is at the step path (of any area).
     */
    public static boolean isEntryInStep(AustinContext ctx, int nEntryId, int nStepPathId) throws AustinException {
        return count(ctx, "SELECT COUNT(*) FROM twfl_cae_coll_area_entry WHERE cae_entry_id = ?"
                + " AND cae_step_path_id = ?", new Object[] { new Integer(nEntryId), new Integer(nStepPathId) }) > 0;
    }

    /**
     * Puts the entry of the area at the step path, with the deadline that applies there.
     */
    public static void insertEntryIntoCAE(int nEntryId, IStepAtPath stepAtPath, AustinContext ctx,
            ICollaborationArea ca) throws AustinException {
        WorkflowDeadline.StepAtPathIdAndDate idDate = WorkflowDeadline.effectiveDeadline(ca, stepAtPath);
        GenWflCaeCollAreaEntryTable.insert(ctx, new GenWflCaeCollAreaEntry(ctx.getCompanyId(), ca.getId(), nEntryId,
                stepAtPath.getId(), (null != idDate) ? idDate.getId() : Checks.PATH_ID_DEFAULT_VALUE,
                (null != idDate) ? idDate.getDate() : null, CollaborationArea.caeRowInitialData(stepAtPath.getStep()),
                'Y', -1));
    }

    /**
     * The source entries of the entries of the area (entries added in the area have none).
     */
    public static int[] getSrcEntryIdsForUpdateFromCEM(int[] anCaEntryIds, AustinContext ctx, ICollaborationArea ca)
            throws AustinException {
        int[][] aan = selectEntriesInCEM(anCaEntryIds, ctx, ca.getId(), true);
        int[] an = new int[aan.length];
        for (int i = 0; i < an.length; i++) {
            an[i] = aan[i][1];
        }
        return an;
    }

    /**
     * Rows {entry of the area, its source entry (-1 for one added in the area)}; bOnlyCheckedOut
     * leaves the added ones out.
     */
    public static int[][] selectEntriesInCEM(int[] anCaEntryIds, AustinContext ctx, int nCaId, boolean bOnlyCheckedOut)
            throws AustinException {
        if (null == anCaEntryIds || anCaEntryIds.length == 0) {
            return new int[0][];
        }
        ArrayList alParams = new ArrayList();
        alParams.add(new Integer(nCaId));
        String sIn = DelimitedStringTools.fixInStatementMaxExpression("cem_ca_entry_id IN", anCaEntryIds, alParams);
        if (bOnlyCheckedOut) {
            alParams.add(new Integer(Checks.ITEM_ID_DEFAULT_VALUE));
        }
        String[][] as = ctx.getDBContext().executeQuery("SELECT cem_ca_entry_id, cem_src_entry_id"
                + " FROM twfl_cem_coll_entry_mapping WHERE cem_ca_id = ? AND " + sIn
                + (bOnlyCheckedOut ? " AND cem_src_entry_id <> ?" : "")
                + " ORDER BY cem_ca_entry_id", alParams.toArray());
        int[][] aan = new int[as.length][];
        for (int i = 0; i < as.length; i++) {
            aan[i] = new int[] { Integer.parseInt(as[i][0]), Integer.parseInt(as[i][1]) };
        }
        return aan;
    }

    /**
     * Takes the area's mark (its id under each attribute group) out of the collaboration info of
     * the source entries.
     */
    public static void deleteCollabInfoFromSrcITMCAT(int nCompanyId, ICollaborationArea ca, IContainer srcContainer,
            int[] anSrcEntryIds, AustinContext ctx) throws AustinException {
        if (null == anSrcEntryIds || anSrcEntryIds.length == 0) {
            return;
        }
        boolean bCatalog = ca.isContainerTypeCatalog();
        String sPrefix = bCatalog ? "itm" : "cat";
        String sTable = bCatalog ? "tctg_itm_item" : "tctg_cat_category";
        String sWhere = " WHERE " + sPrefix + "_container_id = ? AND " + sPrefix + "_next_version_id = 999999999";
        ArrayList alParams = new ArrayList();
        alParams.add(new Integer(srcContainer.getId()));
        String[][] as = ctx.getDBContext().executeQuery("SELECT " + sPrefix + "_id, " + sPrefix + "_collab_info FROM "
                + sTable + sWhere + " AND " + DelimitedStringTools.fixInStatementMaxExpression(sPrefix + "_id IN",
                        anSrcEntryIds, alParams), alParams.toArray());
        String sCaId = ca.getId() + "";
        for (int i = 0; i < as.length; i++) {
            IAttributes attrs = Attributes.unflatten(as[i][1]);
            IAttributes kept = new Attributes();
            for (Iterator it = attrs.getAll().keySet().iterator(); it.hasNext();) {
                String sName = (String) it.next();
                List al = new ArrayList((List) attrs.getAll().get(sName));
                al.remove(sCaId);
                if (!al.isEmpty()) {
                    kept.setValues(sName, al);
                }
            }
            try {
                java.sql.PreparedStatement ps = ctx.getDBContext().getConnection().prepareStatement("UPDATE "
                        + sTable + " SET " + sPrefix + "_collab_info = ?" + sWhere + " AND " + sPrefix + "_id = ?");
                try {
                    ps.setString(1, kept.flatten(true));
                    ps.setInt(2, srcContainer.getId());
                    ps.setInt(3, Integer.parseInt(as[i][0]));
                    ps.executeUpdate();
                }
                finally {
                    ps.close();
                }
            }
            catch (java.sql.SQLException e) {
                throw new AustinException("Could not update the collaboration info of entry " + as[i][0], e);
            }
        }
    }

    /**
     * Takes the entries out of every step of the area (with their reservations) and forgets their
     * source entries.
     */
    public static void deleteEntriesFromCAEandCEM(int nCompanyId, int nCaId, int[] anCaEntryIds, AustinContext ctx)
            throws AustinException {
        ArrayList alParams = new ArrayList();
        alParams.add(new Integer(nCaId));
        String sIn = DelimitedStringTools.fixInStatementMaxExpression("cel_entry_id IN", anCaEntryIds, alParams);
        Object[] aoParams = alParams.toArray();
        // the three statements take the same values: the area's id, then the entries' ids
        ctx.getDBContext().executeUpdate("DELETE FROM twfl_cel_coll_entry_lock WHERE cel_container_id = ?"
                + " AND cel_container_type = 'COLLABORATION_AREA' AND " + sIn, aoParams);
        ctx.getDBContext().executeUpdate("DELETE FROM twfl_cae_coll_area_entry WHERE cae_ca_id = ? AND "
                + DelimitedStringTools.fixInStatementMaxExpression("cae_entry_id IN", anCaEntryIds, new ArrayList()),
                aoParams);
        ctx.getDBContext().executeUpdate("DELETE FROM twfl_cem_coll_entry_mapping WHERE cem_ca_id = ? AND "
                + DelimitedStringTools.fixInStatementMaxExpression("cem_ca_entry_id IN", anCaEntryIds, new ArrayList()),
                aoParams);
    }

    /**
     * Takes the entries out of the events still waiting (other than the one of the id).
     */
    public static void deleteEntriesFromWeeNewEvents(int nEventId, int[] anCaEntryIds, AustinContext ctx)
            throws AustinException {
        ArrayList alParams = new ArrayList();
        alParams.add(new Integer(nEventId));
        ctx.getDBContext().executeUpdate("DELETE FROM twfl_wee_workflow_event_entry WHERE wee_event_id <> ?"
                + " AND " + DelimitedStringTools.fixInStatementMaxExpression("wee_entry_id IN", anCaEntryIds, alParams)
                + " AND wee_event_id IN (SELECT wfe_id FROM twfl_wfe_workflow_event WHERE wfe_event_status = 'NEW')",
                alParams.toArray());
    }

    /**
     * Deletes the entries from the area's own container (a catalog's items with their values and
     * categories, or a category tree's categories).
     */
    public static void deleteEntriesFromCaContainer(int[] anCaEntryIds, ICollaborationArea ca, AustinContext ctx)
            throws AustinException {
        int nContainerId = ca.getContainer().getId();
        String[] asDeletes = ca.isContainerTypeCatalog() ? new String[] {
                "tctg_icm_item_category_map WHERE icm_catalog_id = ? AND icm_item_id",
                "tctg_ita_item_attributes WHERE ita_catalog_id = ? AND ita_item_id",
                "tctg_itm_item WHERE itm_container_id = ? AND itm_id" } : new String[] {
                "tctg_chi_category_hierarchy WHERE chi_category_tree_id = ? AND chi_child_id",
                "tctg_cab_category_attributes WHERE cab_category_tree_id = ? AND cab_category_id",
                "tctg_cat_category WHERE cat_container_id = ? AND cat_id" };
        for (int i = 0; i < asDeletes.length; i++) {
            ArrayList alParams = new ArrayList();
            alParams.add(new Integer(nContainerId));
            ctx.getDBContext().executeUpdate("DELETE FROM " + asDeletes[i].substring(0, asDeletes[i].lastIndexOf(' '))
                    + " " + DelimitedStringTools.fixInStatementMaxExpression(
                            asDeletes[i].substring(asDeletes[i].lastIndexOf(' ') + 1) + " IN", anCaEntryIds, alParams),
                    alParams.toArray());
        }
    }

    /**
     * The row of the entry at the step path of the area, locked until the transaction ends.
     */
    public static GenWflCaeCollAreaEntry selectForUpdateCAE(AustinContext ctx, int nCaId, int nEntryId,
            int nStepPathId) throws AustinException {
        return GenWflCaeCollAreaEntryTable.selectForUpdate(ctx, nCaId, nEntryId, nStepPathId);
    }

    /**
     * The count the row keeps (a merge step's arrivals).
     */
    public static int getCounterCAE(AustinContext ctx, GenWflCaeCollAreaEntry cae) {
        try {
            return Integer.parseInt(cae.getData().trim());
        }
        catch (RuntimeException e) {
            return 1;
        }
    }

    /**
     * Adds the amount to the row's count; false when the row is gone.
     */
    public static boolean addAmountToCounterInCAE(AustinContext ctx, GenWflCaeCollAreaEntry cae, int nAmount)
            throws AustinException {
        if (null == cae) {
            return false;
        }
        cae.setData((getCounterCAE(ctx, cae) + nAmount) + "");
        return 1 == GenWflCaeCollAreaEntryTable.updateData(ctx, cae);
    }

    /**
     * Takes the entry out of the step (with its reservation there).
     */
    public static void deleteEntryFromCAE(AustinContext ctx, GenWflCaeCollAreaEntry cae) throws AustinException {
        if (null == cae) {
            return;
        }
        if (Checks.isLockIdValid(cae.getLockId())) {
            GenWflCelCollEntryLockTable.delById(ctx, ctx.getCompanyId(), cae.getLockId());
        }
        GenWflCaeCollAreaEntryTable.delete(ctx, cae);
    }

    private static int count(AustinContext ctx, String sQuery, Object[] aoParams) throws AustinException {
        return Integer.parseInt(ctx.getDBContext().executeQuery(sQuery, aoParams)[0][0]);
    }
}
