package com.ibm.ccd.common.event;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.DateUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.common.SpecSql;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The calendar of a company's activity history: how many times the events of EventXML happened in
 * the context's company, day by day in a month or month by month, in the user's time zone; the form
 * that chooses the month, the view and the events; and the events the company shows when a request
 * names none (its preference, column cmp_history_events of tsec_cmp_company).
 */
public class EventsCalendar {

    protected AustinContext m_ctx;

    protected int m_nSubMenu;

    protected int m_nMonth;

    protected int m_nYear;

    protected DateUtils m_dateUtils;

    /**
     * The calendar of the month (0 January to 11 December) of the year; nSubMenu is the group (1
     * the first of EventXML.groups) the form shows open.
     * 
     * @throws AustinException for a month out of 0 to 11 or a year out of 1 to 9999
     */
    public EventsCalendar(AustinContext ctx, int nSubMenu, int nMonth, int nYear) throws AustinException {
        if (nMonth < 0 || nMonth > 11 || nYear < 1 || nYear > 9999) {
            throw new AustinException("No month " + (nMonth + 1) + " of year " + nYear + " (months are 0 to 11)");
        }
        m_ctx = ctx;
        m_nSubMenu = nSubMenu;
        m_nMonth = nMonth;
        m_nYear = nYear;
        m_dateUtils = new DateUtils(ctx);
    }

    /**
     * The names of the events the company shows when none are chosen; empty until it chose some.
     */
    public ArrayList getCompanyPreference() throws AustinException {
        ArrayList al = SpecSql.select(m_ctx, "SELECT cmp_history_events FROM tsec_cmp_company WHERE cmp_company_id = ?",
                new Object[] { new Integer(m_ctx.getCompanyId()) });
        String s = al.isEmpty() ? null : (String) ((Object[]) al.get(0))[0];
        ArrayList alNames = new ArrayList();
        for (int i = 0; null != s && i < s.split(",").length; i++) {
            alNames.add(s.split(",")[i]);
        }
        return alNames;
    }

    /**
     * Sets the events the company shows when none are chosen (none: the company has no preference).
     * 
     * @throws AustinException for a name of no event
     */
    public void setCompanyPreference(ArrayList alEventNames) throws AustinException {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < alEventNames.size(); i++) {
            sb.append((i > 0) ? "," : "").append(EventXML.getEvent((String) alEventNames.get(i)).m_sName);
        }
        SpecSql.update(m_ctx, "UPDATE tsec_cmp_company SET cmp_history_events = ? WHERE cmp_company_id = ?", new Object[] {
                (sb.length() == 0) ? null : sb.toString(), new Integer(m_ctx.getCompanyId()) });
    }

    /**
     * A check box (named ABBR_events, ABBR the group's short name) for each event, in a part per
     * group; those of alChecked ticked, the part of the sub menu's group open (all when the sub
     * menu is 0).
     */
    public String getEventCheckboxes(ArrayList alChecked) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < EventXML.groups.length; i++) {
            sb.append("<details").append((i + 1 == m_nSubMenu || 0 == m_nSubMenu) ? " open" : "").append("><summary>")
                    .append(StringUtils.escapeForHTML(EventXML.groups[i])).append("</summary>\n");
            ArrayList alEvents = EventXML.getEvents(i);
            for (int j = 0; j < alEvents.size(); j++) {
                EventXML.Event event = (EventXML.Event) alEvents.get(j);
                sb.append("<label><input type=checkbox name='").append(EventXML.groupsAbbr[i]).append("_events' value='")
                        .append(event.m_sName).append("'").append(alChecked.contains(event.m_sName) ? " checked" : "").append("> ")
                        .append(StringUtils.escapeForHTML(event.m_sLabel)).append("</label><br>\n");
            }
            sb.append("</details>\n");
        }
        return sb.toString();
    }

    /**
     * The form (named sFormName, sent to the page it is on) that chooses the month, the view
     * (doit: 1 the month day by day, N from 2 to 12 a summary of N months from the month) and the
     * events (those of the company's preference ticked); nAction is the view shown (-1: none yet).
     */
    public String getUserEventsSelectionForm(String sFormName, int nAction) throws AustinException {
        String[] asMonths = DateFormatSymbols.getInstance(m_ctx.getLocaleContext().getLocale()).getMonths();
        StringBuffer sb = new StringBuffer("<form name='" + StringUtils.escapeForHTML(sFormName) + "' method='get'>\n");
        sb.append("<input type=hidden name='__subMenu__' value='").append(m_nSubMenu).append("'>\n<select name='month'>");
        for (int i = 0; i < 12; i++) {
            sb.append("<option value='").append(i).append("'").append((i == m_nMonth) ? " selected" : "").append(">")
                    .append(StringUtils.escapeForHTML(asMonths[i])).append("</option>");
        }
        sb.append("</select> <input name='year' size=4 value='").append(m_nYear).append("'> <select name='doit'>");
        for (int i = 1; i <= 12; i++) {
            sb.append("<option value='").append(i).append("'").append((i == Math.max(nAction, 1)) ? " selected" : "").append(">")
                    .append((1 == i) ? "Day by day" : i + " months").append("</option>");
        }
        sb.append("</select>\n").append(getEventCheckboxes(getCompanyPreference())).append("<input type=submit value='Show'>\n</form>\n");
        return sb.toString();
    }

    /**
     * The month as a calendar, a week a row: each day with the events that happened on it and how
     * many times; then the totals of the month.
     * 
     * @throws AustinException for a name of no event
     */
    public String getCalendarTableDetail(ArrayList alEventNames) throws AustinException {
        Calendar c = start();
        int nDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int[][] anCounts = count(alEventNames, 1, nDays);
        String[] asDays = DateFormatSymbols.getInstance(m_ctx.getLocaleContext().getLocale()).getShortWeekdays();
        StringBuffer sb = new StringBuffer("<table class='calendar' border=1 cellspacing=0 cellpadding=3>\n<tr>");
        for (int i = 0; i < 7; i++) {
            sb.append("<th>").append(asDays[(c.getFirstDayOfWeek() - 1 + i) % 7 + 1]).append("</th>");
        }
        sb.append("</tr>\n<tr>");
        int nCol = (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7;
        for (int i = 0; i < nCol; i++) {
            sb.append("<td></td>");
        }
        for (int d = 0; d < nDays; d++, nCol++) {
            if (nCol > 0 && nCol % 7 == 0) {
                sb.append("</tr>\n<tr>");
            }
            sb.append("<td valign=top><b>").append(d + 1).append("</b>");
            for (int e = 0; e < alEventNames.size(); e++) {
                if (anCounts[e][d] > 0) {
                    sb.append("<br>").append(label(alEventNames, e)).append(": ").append(anCounts[e][d]);
                }
            }
            sb.append("</td>");
        }
        for (; nCol % 7 != 0; nCol++) {
            sb.append("<td></td>");
        }
        sb.append("</tr>\n</table>\n<table class='totals'>\n");
        for (int e = 0; e < alEventNames.size(); e++) {
            sb.append("<tr><td>").append(label(alEventNames, e)).append("</td><td>").append(sum(anCounts[e])).append("</td></tr>\n");
        }
        return sb.append("</table>\n").toString();
    }

    /**
     * The events (a row each, only those that happened unless bVisible) by month, for nMonths
     * months from the month, and their totals.
     * 
     * @throws AustinException for a name of no event, or nMonths out of 1 to 120
     */
    public String getCalendarTableSummary(boolean bVisible, int nMonths, ArrayList alEventNames) throws AustinException {
        if (nMonths < 1 || nMonths > 120) {
            throw new AustinException("A summary covers 1 to 120 months, not " + nMonths);
        }
        int[][] anCounts = count(alEventNames, 2, nMonths);
        StringBuffer sb = new StringBuffer("<table class='summary' border=1 cellspacing=0 cellpadding=3>\n<tr><th></th>");
        Calendar c = start();
        for (int m = 0; m < nMonths; m++, c.add(Calendar.MONTH, 1)) {
            sb.append("<th>").append(m_ctx.getMessage(ResourceList.GENERAL_INFO_YEAR_MONTH, new String[] { c.get(Calendar.YEAR) + "",
                    c.get(Calendar.MONTH) + 1 + "" })).append("</th>");
        }
        sb.append("<th>Total</th></tr>\n");
        int nRows = 0;
        for (int e = 0; e < alEventNames.size(); e++) {
            if (bVisible || sum(anCounts[e]) > 0) {
                nRows++;
                sb.append("<tr><td>").append(label(alEventNames, e)).append("</td>");
                for (int m = 0; m < nMonths; m++) {
                    sb.append("<td align=right>").append(anCounts[e][m]).append("</td>");
                }
                sb.append("<td align=right>").append(sum(anCounts[e])).append("</td></tr>\n");
            }
        }
        if (0 == nRows) {
            sb.append("<tr><td colspan=").append(nMonths + 2).append(">None of the events happened.</td></tr>\n");
        }
        return sb.append("</table>\n").toString();
    }

    /**
     * The first moment of the month in the user's time zone.
     */
    protected Calendar start() {
        Calendar c = m_dateUtils.getCalendar();
        c.clear();
        c.set(m_nYear, m_nMonth, 1, 0, 0, 0);
        return c;
    }

    /**
     * How many times each event happened: by day of the month (nBy 1, nCount days) or by month
     * from the month (nBy 2, nCount months).
     */
    protected int[][] count(ArrayList alEventNames, int nBy, int nCount) throws AustinException {
        Calendar c = start();
        Date dFrom = c.getTime();
        c.add((1 == nBy) ? Calendar.DAY_OF_MONTH : Calendar.MONTH, nCount);
        Date dTo = c.getTime();
        int[][] anCounts = new int[alEventNames.size()][nCount];
        for (int e = 0; e < alEventNames.size(); e++) {
            ArrayList alDates = EventXML.getEvent((String) alEventNames.get(e)).getDates(m_ctx, dFrom, dTo);
            for (int i = 0; i < alDates.size(); i++) {
                c.setTime((Date) alDates.get(i));
                anCounts[e][(1 == nBy) ? c.get(Calendar.DAY_OF_MONTH) - 1
                        : (c.get(Calendar.YEAR) - m_nYear) * 12 + c.get(Calendar.MONTH) - m_nMonth]++;
            }
        }
        return anCounts;
    }

    protected String label(ArrayList alEventNames, int e) throws AustinException {
        return StringUtils.escapeForHTML(EventXML.getEvent((String) alEventNames.get(e)).m_sLabel);
    }

    protected static int sum(int[] an) {
        int n = 0;
        for (int i = 0; i < an.length; i++) {
            n += an[i];
        }
        return n;
    }
}
