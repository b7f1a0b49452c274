package com.ibm.ccd.common.event;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.common.SpecSql;

import java.io.InputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The events a company's activity history counts, as events.xml (beside this class) defines
 * them: groups (groups, their short names groupsAbbr), each of events read from the rows the
 * server writes as it works.
 */
public class EventXML {

    /**
     * The names of the groups, in the order of the file.
     */
    public static final String[] groups;

    /**
     * The short name of each group (as groups); a form's parameter ABBR_events holds the names of
     * the events chosen of the group.
     */
    public static final String[] groupsAbbr;

    protected static final ArrayList m_alGroupEvents = new ArrayList();

    protected static final LinkedHashMap m_hmEvents = new LinkedHashMap();

    /**
     * An event: its name, its label, and where its rows are (table, company and date columns, an
     * optional column and the value it must hold).
     */
    public static class Event {
        public final String m_sName, m_sLabel, m_sTable, m_sCompany, m_sDate, m_sColumn, m_sValue;

        Event(Element e) {
            m_sName = e.getAttribute("name");
            m_sLabel = e.getAttribute("label");
            m_sTable = e.getAttribute("table");
            m_sCompany = e.getAttribute("company");
            m_sDate = e.getAttribute("date");
            m_sColumn = e.getAttribute("column");
            m_sValue = e.getAttribute("value");
        }

        /**
         * The times the event happened in the company of the context from dFrom (included) to
         * dTo (excluded), in order.
         */
        public ArrayList getDates(AustinContext ctx, Date dFrom, Date dTo) throws AustinException {
            boolean bColumn = m_sColumn.length() > 0;
            ArrayList alRows = SpecSql.select(ctx, "SELECT " + m_sDate + " FROM " + m_sTable + " WHERE " + m_sCompany + " = ? AND "
                    + m_sDate + " >= ? AND " + m_sDate + " < ?" + (bColumn ? " AND " + m_sColumn + " = ?" : "") + " ORDER BY 1",
                    bColumn ? new Object[] { new Integer(ctx.getCompanyId()), new Timestamp(dFrom.getTime()), new Timestamp(dTo.getTime()),
                            m_sValue } : new Object[] { new Integer(ctx.getCompanyId()), new Timestamp(dFrom.getTime()),
                            new Timestamp(dTo.getTime()) });
            ArrayList al = new ArrayList();
            for (int i = 0; i < alRows.size(); i++) {
                al.add(new Date(((Date) ((Object[]) alRows.get(i))[0]).getTime()));
            }
            return al;
        }
    }

    static {
        ArrayList alNames = new ArrayList();
        ArrayList alAbbrs = new ArrayList();
        try {
            InputStream in = EventXML.class.getResourceAsStream("events.xml");
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
                NodeList nlGroups = dbf.newDocumentBuilder().parse(in).getElementsByTagName("group");
                for (int i = 0; i < nlGroups.getLength(); i++) {
                    Element group = (Element) nlGroups.item(i);
                    alNames.add(group.getAttribute("name"));
                    alAbbrs.add(group.getAttribute("abbr"));
                    ArrayList alEvents = new ArrayList();
                    NodeList nlEvents = group.getElementsByTagName("event");
                    for (int j = 0; j < nlEvents.getLength(); j++) {
                        Event event = new Event((Element) nlEvents.item(j));
                        alEvents.add(event);
                        m_hmEvents.put(event.m_sName, event);
                    }
                    m_alGroupEvents.add(alEvents);
                }
            }
            finally {
                in.close();
            }
        }
        catch (Exception e) {
            throw new IllegalStateException("The events of the activity history (events.xml) cannot be read", e);
        }
        groups = (String[]) alNames.toArray(new String[0]);
        groupsAbbr = (String[]) alAbbrs.toArray(new String[0]);
    }

    /**
     * The events (Event) of the group of the index into groups.
     */
    public static ArrayList getEvents(int nGroup) {
        return (ArrayList) m_alGroupEvents.get(nGroup);
    }

    /**
     * The event of the name.
     * 
     * @throws AustinException when no event has the name
     */
    public static Event getEvent(String sName) throws AustinException {
        Event event = (Event) m_hmEvents.get(sName);
        if (null == event) {
            throw new AustinException("No event of the activity history is named [" + sName + "]");
        }
        return event;
    }
}
