package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.interpreter.util.ScriptLog;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.workflow.common.events.BeginStepEvent;
import com.ibm.ccd.workflow.common.events.callbacks.AddEntryCallback;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.io.Writer;
import java.util.ArrayList;

/**
 * Items of one catalog gathered (with the input lines they came from) to be saved together, a
 * batch at a time and when the set is closed; an item that fails is logged to the error writer
 * with the reasons, and its line to the error lines writer. Given a step path, the catalog is a
 * collaboration area's and its new items are put into that step, as items added at a step are
 * (ItemSaveEntryProcessor): a primary key its source catalog has already is refused, a saved item
 * is placed at the step and begins it (one event for the items of a batch); items it has already
 * are updated where they are.
 */
public class ItemMergeSet {

    protected AustinContext m_ctx;

    protected ICatalog m_ctg;

    protected int m_nBatchSize;

    protected IProgress m_progress;

    protected ScriptStats m_stats;

    protected Writer m_errWriter;

    protected Writer m_lineWriter;

    protected ArrayList m_alItems = new ArrayList();

    protected ArrayList m_alLines = new ArrayList();

    protected ICollaborationArea m_colArea = null;

    protected IStepAtPath m_stepAtPath = null;

    public ItemMergeSet(AustinContext ctx, ICatalog ctg, String sStepPath, int nBatchSize, IProgress progress,
            ScriptStats stats, Writer errWriter, Writer lineWriter) throws AustinException {
        if (null != sStepPath) {
            if (null == ctg || !ctg.isCollaborationArea()) {
                throw new AustinException("Items cannot be merged into step " + sStepPath + ": catalog "
                        + ((null == ctg) ? null : ctg.getName()) + " is no collaboration area");
            }
            m_colArea = ctx.getWorkflowMgr().getCollaborationAreaByContainer(ctg);
            m_stepAtPath = StepAtPath.getByTextPath(ctx, m_colArea.getWorkflow().getId(), sStepPath);
            if (null == m_stepAtPath) {
                throw new AustinException("Items cannot be merged into step " + sStepPath + ": collaboration area "
                        + ctg.getName() + " has no such step");
            }
        }
        m_ctx = ctx;
        m_ctg = ctg;
        m_nBatchSize = Math.max(1, nBatchSize);
        m_progress = progress;
        m_stats = stats;
        m_errWriter = errWriter;
        m_lineWriter = lineWriter;
    }

    public ICatalog getCatalog() {
        return m_ctg;
    }

    /**
     * Gathers the item; a new one gets its id at once, as a saved item has, so that the script
     * can refer to it (user-defined log entries) before its batch is saved.
     */
    public void addItem(IItem item, String sLine) throws AustinException {
        if (item.isNew()) {
            ((Item) item).reserveId();
        }
        m_alItems.add(item);
        m_alLines.add(sLine);
        if (m_alItems.size() >= m_nBatchSize) {
            saveItems();
        }
    }

    /**
     * Saves the items gathered so far.
     */
    protected void saveItems() throws AustinException {
        FastIntArrayList alAdded = new FastIntArrayList();
        for (int i = 0; i < m_alItems.size(); i++) {
            IItem item = (IItem) m_alItems.get(i);
            ArrayList errs = new ArrayList();
            if (item.isNew() && null != m_stepAtPath) {
                ICatalog srcCtg = (ICatalog) m_colArea.getSrcContainer();
                if (null != srcCtg.getEntryByPrimaryKey(item.getPrimaryKey(false))) {
                    errs.add(new ValidationError(m_ctx, m_ctx.getMessage(ResourceList.ITEM_INFO_ITEM_ALREADY_EXIST)
                            .toString(new String[] { srcCtg.getName() })));
                }
                else {
                    item.toDB(DatabaseActionEnum.INSERT_ENUM.num, errs, SaveEventTypeEnum.IMPORT_EXPORT_TOOL_ENUM,
                            new AddEntryCallback(m_colArea, item, m_stepAtPath));
                    if (errs.isEmpty()) {
                        alAdded.add(item.getId());
                    }
                }
            }
            else {
                int nAction = item.isNew() ? DatabaseActionEnum.INSERT_ENUM.num : DatabaseActionEnum.UPDATE_ENUM.num;
                item.toDB(nAction, errs, SaveEventTypeEnum.IMPORT_EXPORT_TOOL_ENUM);
            }
            if (errs.isEmpty()) {
                continue;
            }
            StringBuffer sb = new StringBuffer("Item not saved:");
            for (int e = 0; e < errs.size(); e++) {
                sb.append(' ').append(((ValidationError) errs.get(e)).toString(m_ctx));
            }
            ScriptLog.writeError(m_stats, m_errWriter, StringUtils.checkString(item.getPrimaryKey(false), ""),
                    sb.toString());
            if (null != m_alLines.get(i)) {
                ScriptLog.writeErrorLine(m_stats, m_lineWriter, (String) m_alLines.get(i));
            }
        }
        m_alItems.clear();
        m_alLines.clear();
        if (alAdded.size() > 0) {
            m_ctx.getWorkflowMgr().postEvent(new BeginStepEvent(m_colArea, alAdded.toNativeArray(), "", null, m_stepAtPath));
        }
    }

    /**
     * Saves the items left; the set is done.
     */
    public void closeSet() throws AustinException {
        saveItems();
        if (null != m_progress) {
            m_progress.setPercentCompleted(100);
        }
    }

    /**
     * Drops the items not saved yet.
     */
    public void release() {
        m_alItems.clear();
        m_alLines.clear();
    }
}
