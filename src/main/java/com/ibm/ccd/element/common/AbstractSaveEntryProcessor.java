/*
 * Saves the marked work entries whose indexes lie in [m_nStart, m_nEnd) of a work list, through
 * the subclass's _saveEntry and getUniqueIdForLock. process() reads each work entry, skips the
 * unmarked ones, and turns a thrown AustinException into one more validation error. It then
 * records the outcome on the work entry itself. The action, collaboration area, step and comment
 * are held for subclasses; only the comment has a getter here.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enum_.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryProcessor;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the marked entries of a range of a work list, each in its way (_saveEntry), at a step of
 * a collaboration area or not; each work entry gets SAVE_SUCCESSFUL (and is unmarked) or
 * SAVE_FAILED.
 */
public abstract class AbstractSaveEntryProcessor implements IEntryProcessor {

    /**
     * One logger for all subclasses; a failed save is logged at info level, not thrown.
     */
    private static Logger logger = Logger.getLogger(AbstractSaveEntryProcessor.class.getName());

    protected AustinContext _ctx;

    protected IWorkEntryList _workEntryList;

    protected int m_nStart;

    protected int m_nEnd;

    protected DatabaseActionEnum m_dbAction;

    protected ICollaborationArea m_collaborationArea;

    protected IStepAtPath m_wflStepAtPath;

    protected IWorkflowStep m_wflStep;

    protected String m_sComment;

    protected AbstractSaveEntryProcessor(AustinContext ctx, IWorkEntryList workEntryList, int nStart, int nEnd,
            DatabaseActionEnum dbAction, ICollaborationArea collaborationArea, IStepAtPath wflStepAtPath,
            String sComment) throws AustinException {
        _ctx = ctx;
        _workEntryList = workEntryList;
        m_nStart = nStart;
        m_nEnd = nEnd;
        m_dbAction = dbAction;
        m_collaborationArea = collaborationArea;
        m_wflStepAtPath = wflStepAtPath;
        // The step is read once here, so a null step path gives a null step instead of failing
        // later.
        m_wflStep = (null == wflStepAtPath) ? null : wflStepAtPath.getStep();
        m_sComment = sComment;
    }

    /**
     * Saves the entry; what keeps it from being saved goes to the invalid attributes.
     */
    protected abstract void _saveEntry(IEntry entry, List invalidAttributes) throws AustinException;

    /**
     * What names the entry in the log of a failed save.
     */
    protected abstract String getUniqueIdForLock(IEntry entry);

    public String getComment() {
        return m_sComment;
    }

    public void process() throws AustinException {
        // The bounds are clamped to the list: with start -2, end 50 and 10 entries, indexes 0 to 9
        // are visited. The list size is read again on each pass.
        for (int i = Math.max(0, m_nStart); i < Math.min(m_nEnd, _workEntryList.size()); i++) {
            IWorkEntry workEntry = _workEntryList.get(i);
            // Unmarked entries keep their state and mark untouched.
            if (!workEntry.isMarked()) {
                continue;
            }
            ArrayList alInvalid = new ArrayList();
            // Catching AustinException keeps one failing entry from stopping the loop; other
            // exceptions still propagate and end the run.
            try {
                _saveEntry(workEntry.getEntry(), alInvalid);
            }
            catch (AustinException e) {
                alInvalid.add(new ValidationError(_ctx, e.getMessage()));
            }
            // Success unmarks the entry, so a later run does not save it again; a failed entry
            // stays marked and can be retried.
            if (alInvalid.isEmpty()) {
                workEntry.setState(WorkEntryStateEnum.SAVE_SUCCESSFUL_ENUM);
                workEntry.setMarked(Boolean.FALSE);
            }
            else {
                logger.info("Entry [" + getUniqueIdForLock(workEntry.getEntry()) + "] not saved: " + alInvalid);
                workEntry.setState(WorkEntryStateEnum.SAVE_FAILED_ENUM);
            }
        }
    }
}
