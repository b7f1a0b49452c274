package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenWflCehCollEntryHistory;
import com.ibm.ccd.common.gendb.GenWflCehCollEntryHistoryTable;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.workflow.common.events.AbstractWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The history of the entries of collaboration areas (TWFL_CEH_COLL_ENTRY_HISTORY): a row per
 * entry each time an event (or a save at a step) touches it, read back by entry, by step or by
 * time. The lists it gives are maps "0", "1" ... to rows (GenWflCehCollEntryHistory), oldest
 * first.
 */
public class ColAreaHistory {

    /**
     * Logs an event of one entry (by primary key) with its attributes (name to a list of values).
     */
    public static void logColAreaEntryEvent(AustinContext ctx, ColAreaEventTypeEnum eventType, String sEntryKey,
            String sColAreaName, String sWflName, String sStepPath, HashMap hmAttributes) throws AustinException {
        GenWflCehCollEntryHistoryTable.insert(ctx, sColAreaName, sWflName, sStepPath, sEntryKey, eventType.db,
                ctx.getUserName(), flatten(hmAttributes));
    }

    /**
     * Logs the event for each of its entries, at the step path its attributes give.
     */
    public static void logColAreaEntryEvent(AbstractWorkflowEvent event) throws AustinException {
        HashMap hm = event.getAttributesForLogging();
        String sPath = event.tweakAttributesForLogging(hm);
        if (null == sPath) {
            sPath = (null == event.getSourceStepAtPath()) ? "" : event.getSourceStepAtPath().getPathAsText();
        }
        logColAreaEntryEvent(event, sPath, hm);
    }

    public static void logColAreaEntryEvent(AbstractWorkflowEvent event, String sStepPath, HashMap hmAttributes)
            throws AustinException {
        AustinContext ctx = event.getContext();
        ICollaborationArea ca = event.getCollaborationArea();
        int[] anIds = event.getEntryIds();
        if (null == anIds || anIds.length == 0) {
            return;
        }
        FastIntObjectHashMap hmPks = AbstractEntrySet.getPrimaryKeysForIds(ctx, event.getEntriesContainer(), anIds);
        String sData = flatten(hmAttributes);
        for (int i = 0; i < anIds.length; i++) {
            Object pk = hmPks.get(anIds[i]);
            GenWflCehCollEntryHistoryTable.insert(ctx, ca.getName(), ca.getWorkflow().getName(), sStepPath,
                    (null == pk) ? anIds[i] + "" : pk.toString(), event.getEventType().db, ctx.getUserName(), sData);
        }
    }

    public static HashMap getColAreaEntryHistory(AustinContext ctx, String sColAreaName, String sWflName,
            String sPrimaryKey) throws AustinException {
        return toMap(GenWflCehCollEntryHistoryTable.getBy(ctx, ctx.getCompanyId(), new String[] { "ceh_ca_name",
                "ceh_wfl_name", "ceh_entry_key" }, new Object[] { sColAreaName, sWflName, sPrimaryKey }, null, null));
    }

    public static HashMap getColAreaStepHistory(AustinContext ctx, String sColAreaName, String sWflName,
            String sStepPath) throws AustinException {
        return toMap(GenWflCehCollEntryHistoryTable.getBy(ctx, ctx.getCompanyId(), new String[] { "ceh_ca_name",
                "ceh_wfl_name", "ceh_step_path" }, new Object[] { sColAreaName, sWflName, sStepPath }, null, null));
    }

    /**
     * The rows of the area between the dates (either may be null for no bound).
     */
    public static HashMap getColAreaHistoryByDates(AustinContext ctx, String sColAreaName, Date begin, Date end)
            throws AustinException {
        return toMap(GenWflCehCollEntryHistoryTable.getBy(ctx, ctx.getCompanyId(), new String[] { "ceh_ca_name" },
                new Object[] { sColAreaName }, begin, end));
    }

    private static HashMap toMap(GenWflCehCollEntryHistory[] a) {
        HashMap hm = new HashMap();
        for (int i = 0; i < a.length; i++) {
            hm.put(i + "", a[i]);
        }
        return hm;
    }

    private static String flatten(HashMap hm) {
        IAttributes attrs = new Attributes();
        for (Iterator it = (null == hm) ? new HashMap().entrySet().iterator() : hm.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            if (e.getValue() instanceof Collection) {
                attrs.setValues(String.valueOf(e.getKey()), (Collection) e.getValue());
            }
            else {
                attrs.setValue(String.valueOf(e.getKey()), e.getValue());
            }
        }
        return attrs.flatten(true);
    }
}
