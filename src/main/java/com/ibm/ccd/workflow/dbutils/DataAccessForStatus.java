/*
 * Reads and prunes workflow event status rows with plain SQL built from an int event id. One query
 * maps each entry of an event to its entry state, another reads the event's own status, and a
 * delete removes other NEW events that have no entry rows. The two reads run through IQuery with a
 * row processor, while the delete goes straight to the context's DB context. The class holds no
 * state and needs no call order.
 */
package com.ibm.ccd.workflow.dbutils;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.HmIntStrProcessor;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.enum_.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;

import java.util.Iterator;
import java.util.Map;

public class DataAccessForStatus
{
    
    /**
     * Returns a map from entry id to WorkEntryStateEnum for one event. For eventId 42 the clause
     * reads wee_event_id =42, and an event with no entry rows gives an empty map rather than null.
     */
    public static FastIntObjectHashMap getEventEntryStatusMapFromWEE(int eventId,AustinContext ctx)
    {
        String query = new StringBuffer().append("\n")
                .append("SELECT wee_entry_id,wee_event_entry_status ")
                .append("\n")
                .append("FROM twfl_wee_workflow_event_entry ")
                .append("\n")
                .append("WHERE wee_event_id =").append(eventId)
                .append("\n").toString();
        
        IQuery qry = new Query(ctx, query, null);
        qry.setErrMsg("Failed to get status for entryIds in wee.");        
        // The processor's result is cast to FastIntObjectHashMap, with keys as Integer entry ids
        // and values as status strings, since the conversion below casts them that way.
        FastIntObjectHashMap hmRes = (FastIntObjectHashMap) qry.execute(HmIntStrProcessor.inst());
        FastIntObjectHashMap hmResContainingStatus = convertIntStringToIntWorkEntryStatusEnumMap(hmRes);

       return hmResContainingStatus;
        
    }
    
    

    /**
     * Returns the event's stored status, or null when no row matches; only the first returned
     * value is used.
     */
    public static WorkflowEventStatusEnum getEventStatus(int eventId, AustinContext ctx)
    {
        

        String query = new StringBuffer().append("\n")
                .append("SELECT wfe_event_status").append("\n")
                .append("FROM twfl_wfe_workflow_event ").append("\n")
                .append("WHERE wfe_id =").append(eventId)
                .append("\n")
                .toString();
        IQuery qry = new Query(ctx, query,null);
        qry.setErrMsg("Failed to get status for event in wfe."); //$NON-NLS-1$
        
        String[] strArrayRes = (String[]) qry.execute(String1DProcessor.inst());
        WorkflowEventStatusEnum value = null;
        
        
        if(null != strArrayRes  && strArrayRes.length > 0)
        {
            //only one element is expected
            value = WorkflowEventStatusEnum.getEnumFromDbName(strArrayRes[0]);
        }
        
        return value;
        
    }
    
    
    /**
     * Deletes every NEW event row other than eventId that has no entry rows. The correlated
     * subquery matches each candidate's wfe_id against wee_event_id, so the caller's own event
     * survives even while it is still empty.
     */
    public static void deleteNewEventsWithoutEntries(int eventId , AustinContext ctx)
    {
       String query = new StringBuffer().append("\n")
                .append("DELETE FROM TWFL_WFE_WORKFLOW_EVENT ")
                .append("\n")
                .append(" WHERE wfe_event_status = 'NEW'")                 
                .append("\n")
                .append(" and wfe_id != ").append(eventId)
                .append("\n")
                .append(" and not exists (select * from TWFL_WEE_WORKFLOW_EVENT_ENTRY where wee_event_id = wfe_id)")
                .toString();
     
        ctx.getDBContext().executeUpdate(query);
    }
    
    
    
    // maps each entry id to the WorkEntryStateEnum of its stored status string
    private static FastIntObjectHashMap convertIntStringToIntWorkEntryStatusEnumMap(FastIntObjectHashMap hmRes)
    {
        FastIntObjectHashMap hmResContainingStatus = new FastIntObjectHashMap();
        // Null or empty input skips the loop, so callers always get a non-null map, possibly
        // empty.
        if((null != hmRes) && (hmRes.size() > 0))
        {
            Iterator it = hmRes.entrySet().iterator();
            while(it.hasNext())
            {
                Map.Entry entry = (Map.Entry) it.next();
                int key = ((Integer) entry.getKey()).intValue();
                // Each status string is resolved through getEnumFromStrValue, and what an unknown
                // string yields is decided there.
                WorkEntryStateEnum value = WorkEntryStateEnum.getEnumFromStrValue((String) entry.getValue());
                hmResContainingStatus.put(key, value);
            }
        }
        
        return hmResContainingStatus;
    }

}
