/*
 * Saves each category entry of a work list by saving its whole category tree. When a collaboration
 * area and a step are set and the save reported no error, it adds the category to that step and
 * posts a BeginStepEvent, unless an entry row for it already exists there. The constructor hands
 * everything to the base class; this class supplies the save, the type and the lock id.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.common.AbstractSaveEntryProcessor;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.common.events.BeginStepEvent;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.List;

/**
 * Saves the marked categories of a work list with their trees; a category new to a step of a
 * collaboration area is placed there and begins the step.
 */
public class CategorySaveEntryProcessor extends AbstractSaveEntryProcessor {

    public CategorySaveEntryProcessor(AustinContext ctx, IWorkEntryList workEntryList, int nStart, int nEnd,
            DatabaseActionEnum dbAction, ICollaborationArea collaborationArea, IStepAtPath wflStepAtPath,
            String sComment) throws AustinException {
        super(ctx, workEntryList, nStart, nEnd, dbAction, collaborationArea, wflStepAtPath, sComment);
    }

    public String getRunnableName() {
        // The time in milliseconds makes names of runs started at different moments differ.
        return "CategorySaveEntryProcessor for [" + _workEntryList.getContainer().getName() + "] @ "
                + System.currentTimeMillis();
    }

    public String getType() {
        return com.ibm.ccd.common.enum_.gen.EntryProcessorTypeEnum.CATEGORY_SAVE_ENUM.db;
    }

    protected void _saveEntry(IEntry entry, List invalidAttributes) throws AustinException {
        ICategory category = (ICategory) entry;
        // The save goes through the category's tree. It writes every changed category that tree
        // keeps, not only this one, and puts its errors in invalidAttributes.
        category.getCategoryTree().toDB(DatabaseActionEnum.UPDATE_ENUM.num, invalidAttributes,
                SaveEventTypeEnum.DATA_ENTRY_ENUM);
        // Any error in the list, or a missing area or step, ends the work here, so the category is
        // saved but not placed in a step.
        if (!invalidAttributes.isEmpty() || null == m_collaborationArea || null == m_wflStepAtPath) {
            return;
        }
        // A found row means the category is already at this step, so it is neither added again nor
        // begun again.
        if (null == GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(_ctx, _ctx.getCompanyId(),
                m_collaborationArea.getId(), m_wflStepAtPath.getId(), category.getId())) {
            m_collaborationArea.addEntryToStepAtPath(category.getId(), Checks.CATEGORY_ID_DEFAULT_VALUE, m_wflStepAtPath);
            // The event is posted after the entry is added to the step.
            _ctx.getWorkflowMgr().postEvent(new BeginStepEvent(m_collaborationArea, new int[] { category.getId() },
                    getComment(), null, m_wflStepAtPath));
        }
    }

    protected String getUniqueIdForLock(IEntry entry) {
        // Every entry without a primary key gets the same empty-string lock id.
        String sPk = entry.getPrimaryKey(false);
        return (null == sPk) ? "" : sPk;
    }
}
