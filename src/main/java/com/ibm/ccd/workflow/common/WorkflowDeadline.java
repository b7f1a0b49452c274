package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.enum_.gen.WorkflowDeadlineTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.Date;

/**
 * When entries of a step (or of a collaboration area) time out: at a date, or a duration (in
 * milliseconds) after they come in. A duration of -1 (the default) means never.
 */
public class WorkflowDeadline {

    protected WorkflowDeadlineTypeEnum m_type = WorkflowDeadlineTypeEnum.DURATION_ENUM;

    protected long m_lDuration = -1;

    protected Date m_date = null;

    public WorkflowDeadline() {
    }

    public WorkflowDeadline(WorkflowDeadlineTypeEnum type) {
        m_type = type;
    }

    public WorkflowDeadline(long lDuration) {
        m_lDuration = lDuration;
    }

    public WorkflowDeadline(Date date) {
        m_type = WorkflowDeadlineTypeEnum.DATE_ENUM;
        m_date = date;
    }

    public WorkflowDeadlineTypeEnum getType() {
        return m_type;
    }

    public long getDuration() {
        return m_lDuration;
    }

    public void setDuration(long lDuration) {
        m_type = WorkflowDeadlineTypeEnum.DURATION_ENUM;
        m_lDuration = lDuration;
    }

    public Date getDate() {
        return m_date;
    }

    /**
     * Whether entries ever time out.
     */
    public boolean isSet() {
        return (null != m_date) || (m_lDuration > 0);
    }

    /**
     * The date entries that come in now time out; null for never.
     */
    public Date getDeadlineFrom(Date start) {
        if (null != m_date) {
            return m_date;
        }
        return (m_lDuration > 0) ? new Date(start.getTime() + m_lDuration) : null;
    }

    /**
     * "DURATION:ms" or "DATE:time in ms", as getFromString reads it back.
     */
    public String toString() {
        return (null != m_date) ? "DATE:" + m_date.getTime() : "DURATION:" + m_lDuration;
    }

    public static WorkflowDeadline getFromString(String s) {
        if (null == s || s.indexOf(':') < 0) {
            return new WorkflowDeadline();
        }
        long l = Long.parseLong(s.substring(s.indexOf(':') + 1));
        return s.startsWith("DATE") ? new WorkflowDeadline(new Date(l)) : new WorkflowDeadline(l);
    }

    /**
     * The step path whose deadline applies to entries that come into a step path of a
     * collaboration area now, with the date they time out: the step's own deadline, else that of
     * the nearest nested workflow step above it; null when none applies.
     */
    public static StepAtPathIdAndDate effectiveDeadline(ICollaborationArea ca, IStepAtPath stepAtPath)
            throws AustinException {
        Date now = new Date();
        for (IStepAtPath sap = stepAtPath; null != sap; sap = sap.getParent()) {
            WorkflowDeadline deadline = sap.getStep().getDeadline();
            if (null != deadline && deadline.isSet()) {
                return new StepAtPathIdAndDate(sap.getId(), deadline.getDeadlineFrom(now));
            }
        }
        return null;
    }

    /**
     * A step path id (Checks.PATH_ID_DEFAULT_VALUE for none) and a date.
     */
    public static class StepAtPathIdAndDate {

        protected int m_nId = Checks.PATH_ID_DEFAULT_VALUE;

        protected Date m_date;

        public StepAtPathIdAndDate(int nId, Date date) {
            m_nId = nId;
            m_date = date;
        }

        public int getId() {
            return m_nId;
        }

        public Date getDate() {
            return m_date;
        }
    }
}
