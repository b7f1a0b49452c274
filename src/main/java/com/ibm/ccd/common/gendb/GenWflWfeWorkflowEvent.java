/*
 * Holds one workflow event row in memory. A new event is built with the no-argument constructor
 * and the setters, then written by GenWflWfeWorkflowEventTable.insertAll. An event read from the
 * database is filled through the ResultSet constructor. The status field carries the event through
 * NEW, RUNNING, DONE or ERROR; the table class moves it between these.
 */
package com.ibm.ccd.common.gendb;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * A row of TWFL_WFE_WORKFLOW_EVENT: an event posted on a collaboration area (its type, source,
 * destination and prior step paths, exit value, comment and user), waiting for the workflow
 * engine (status NEW), being processed (RUNNING) or processed (DONE or ERROR).
 */
public class GenWflWfeWorkflowEvent {

    /**
     * -1 until an id is assigned; insertAll draws one when it is still negative.
     */
    protected int m_nId = -1;
    protected int m_nCmpId;
    protected String m_sEventType;
    protected int m_nCollaborationAreaId;
    /**
     * Step path ids default to -1 for none. The ResultSet constructor uses getInt, which gives 0
     * for an SQL NULL, so a row read back shows 0 rather than -1.
     */
    protected int m_nSourceStepAtPathId = -1;
    /**
     * Holds several step path ids in one string, and starts as "" rather than null.
     */
    protected String m_sDestStepAtPathIds = "";
    protected int m_nPriorStepAtPathId = -1;
    protected String m_sExitValue;
    protected String m_sComment;
    protected int m_nUserId = -1;
    protected String m_sEventStatus;
    protected Date m_postTime;
    protected Date m_finishTime;

    public GenWflWfeWorkflowEvent() {
    }

    GenWflWfeWorkflowEvent(ResultSet rs) throws SQLException {
        m_nId = rs.getInt("wfe_id");
        m_nCmpId = rs.getInt("wfe_cmp_id");
        m_sEventType = rs.getString("wfe_event_type");
        m_nCollaborationAreaId = rs.getInt("wfe_collaboration_area_id");
        // getInt returns 0, not -1, when the column is NULL.
        m_nSourceStepAtPathId = rs.getInt("wfe_source_step_at_path_id");
        m_sDestStepAtPathIds = rs.getString("wfe_dest_step_at_path_ids");
        m_nPriorStepAtPathId = rs.getInt("wfe_prior_step_at_path_id");
        m_sExitValue = rs.getString("wfe_exit_value");
        m_sComment = rs.getString("wfe_comment");
        m_nUserId = rs.getInt("wfe_user_id");
        m_sEventStatus = rs.getString("wfe_event_status");
        m_postTime = GenWflDb.d(rs.getTimestamp("wfe_post_time"));
        m_finishTime = GenWflDb.d(rs.getTimestamp("wfe_finish_time"));
    }

    public int getId() { return m_nId; }
    public void setId(int n) { m_nId = n; }
    public int getCmpId() { return m_nCmpId; }
    public void setCmpId(int n) { m_nCmpId = n; }
    public String getEventType() { return m_sEventType; }
    public void setEventType(String s) { m_sEventType = s; }
    public int getCollaborationAreaId() { return m_nCollaborationAreaId; }
    public void setCollaborationAreaId(int n) { m_nCollaborationAreaId = n; }
    public int getSourceStepAtPathId() { return m_nSourceStepAtPathId; }
    public void setSourceStepAtPathId(int n) { m_nSourceStepAtPathId = n; }
    /**
     * Never returns null, so insertAll writes "" when a row read back held NULL here.
     */
    public String getDestStepAtPathIds() { return (null == m_sDestStepAtPathIds) ? "" : m_sDestStepAtPathIds; }
    public void setDestStepAtPathIds(String s) { m_sDestStepAtPathIds = s; }
    public int getPriorStepAtPathId() { return m_nPriorStepAtPathId; }
    public void setPriorStepAtPathId(int n) { m_nPriorStepAtPathId = n; }
    public String getExitValue() { return m_sExitValue; }
    public void setExitValue(String s) { m_sExitValue = s; }
    /**
     * Null is turned into "" in the same way, for both the insert and toString callers.
     */
    public String getComment() { return (null == m_sComment) ? "" : m_sComment; }
    public void setComment(String s) { m_sComment = s; }
    public int getUserId() { return m_nUserId; }
    public void setUserId(int n) { m_nUserId = n; }
    public String getEventStatus() { return m_sEventStatus; }
    public void setEventStatus(String s) { m_sEventStatus = s; }
    public Date getPostTime() { return m_postTime; }
    public void setPostTime(Date d) { m_postTime = d; }
    public Date getFinishTime() { return m_finishTime; }
    public void setFinishTime(Date d) { m_finishTime = d; }

    /**
     * Reads the fields directly, so a null destination list shows as "null" here even though the
     * getter gives "".
     */
    public String toString() {
        return "wfe[" + m_nId + " " + m_sEventType + " area " + m_nCollaborationAreaId + " from " + m_nSourceStepAtPathId
                + " to {" + m_sDestStepAtPathIds + "} prior " + m_nPriorStepAtPathId + " exit " + m_sExitValue
                + " user " + m_nUserId + " " + m_sEventStatus + "]";
    }
}
