/*
 * Keeps a paging window over a list. Setting PROPERTY_WINDOW parses "start,end" into m_nStart,
 * m_nEnd and m_nWidth, clamping the bounds to the list size while keeping the requested width;
 * setting PROPERTY_START turns a 1-based first element into a new window of that width. _render
 * writes previous and next links, and optionally first and last links, that post shifted windows
 * to the window path, along with the shown range and the list size. PROPERTY_LISTSIZE has to be
 * set before the window, because the clamp reads it at that moment.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IActionWidget;

import java.io.Writer;

/**
 * Pages through a list of PROPERTY_LISTSIZE elements: the window shown is "start,end" (start
 * included, end excluded); the links post the window moved by its width, the text box a new
 * first element (1 for the first).
 */
public class MultiPagerWidget extends AbstractWidget implements IActionWidget {

    public static final IPropertyName PROPERTY_WINDOW = new PropertyName("window");

    public static final IPropertyName PROPERTY_LISTSIZE = new PropertyName("listSize");

    public static final IPropertyName PROPERTY_SHOW_TEXT_BOXES = new PropertyName("showTextBoxes");

    public static final IPropertyName PROPERTY_SHOW_FIRST_AND_LAST = new PropertyName("showFirstAndLast");

    public static final IPropertyName PROPERTY_ACCESSKEY_NEXT = new PropertyName("accessKeyNext");

    public static final IPropertyName PROPERTY_ACCESSKEY_PREVIOUS = new PropertyName("accessKeyPrevious");

    /**
     * The posted first element of the window, counted from 1.
     */
    protected static final IPropertyName PROPERTY_START = new PropertyName("start");

    /**
     * m_nStart and m_nEnd are the clamped bounds, with 0 <= start <= end <= list size; m_nWidth is
     * the requested end minus the requested start, not clamped, so paging keeps the page size even
     * at the list's end.
     */
    protected int m_nStart = 0;

    protected int m_nEnd = 0;

    private int m_nWidth = 0;

    protected void _init() {
        setProperty(PROPERTY_VISIBLE, true);
        setProperty(PROPERTY_LISTSIZE, 0);
        setProperty(PROPERTY_SHOW_TEXT_BOXES, true);
        setProperty(PROPERTY_SHOW_FIRST_AND_LAST, false);
        // The list size is still 0 at this point, so the window starts as 0,0 with width 0.
        setWindow(0, 0);
    }

    public void setWindow(int nStart, int nEnd) {
        setProperty(PROPERTY_WINDOW, nStart + "," + nEnd);
    }

    public int getWindowStart() {
        return m_nStart;
    }

    public int getWindowEnd() {
        return m_nEnd;
    }

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) {
        if (pn.equals(PROPERTY_WINDOW)) {
            String[] as = extractString(oValue).split(",");
            int nSize = getPropertyAsInt(PROPERTY_LISTSIZE);
            int nReqStart = StringUtils.checkInt(as[0], 0);
            // Example: with size 25, "20,30" gives start 20, end 25 and width 10, and "30,40"
            // gives start 25, end 25 and width 10; a value with no end part gives end equal to
            // start and width 0.
            m_nStart = Math.max(0, Math.min(nReqStart, nSize));
            m_nEnd = Math.max(m_nStart, Math.min((as.length > 1) ? StringUtils.checkInt(as[1], m_nStart) : m_nStart, nSize));
            m_nWidth = Math.max(0, ((as.length > 1) ? StringUtils.checkInt(as[1], nReqStart) : nReqStart) - nReqStart);
        }
        else if (pn.equals(PROPERTY_START)) {
            int nWidth = m_nWidth;
            // The posted value counts from 1, so 11 becomes index 10 and the window 10 to 10 plus
            // the width; 0 or anything below it clamps to index 0.
            int nStart = Math.max(0, extractInt(oValue) - 1);
            setWindow(nStart, nStart + nWidth);
        }
    }

    protected void _render(Writer out) throws Exception {
        if (!getPropertyAsBoolean(PROPERTY_VISIBLE)) {
            return;
        }
        int nSize = getPropertyAsInt(PROPERTY_LISTSIZE);
        // A zero width is paged as 1 so the links still move the window.
        int nWidth = Math.max(1, m_nWidth);
        String sPath = computeAbsolutePath(PROPERTY_WINDOW);
        boolean bFirstAndLast = getPropertyAsBoolean(PROPERTY_SHOW_FIRST_AND_LAST);
        out.write("<span style='font-size:8pt'>");
        if (bFirstAndLast) {
            // The first-page link posts the window from 0 to the width; it and the previous link
            // are greyed out once the window starts at 0.
            link(out, sPath, "|&lt;", m_nStart > 0, 0, nWidth, "");
        }
        link(out, sPath, "&lt;", m_nStart > 0, Math.max(0, m_nStart - nWidth), nWidth, getPropertyAsString(PROPERTY_ACCESSKEY_PREVIOUS));
        if (getPropertyAsBoolean(PROPERTY_SHOW_TEXT_BOXES)) {
            // The text box is named by the START path, so a typed number goes through the 1-based
            // conversion in _setProperty instead of replacing the window string.
            out.write(" <input type=text size=3 name='" + computeAbsolutePath(PROPERTY_START) + "' value='" + (m_nStart + 1) + "'>");
        }
        else {
            out.write(" " + (m_nStart + 1));
        }
        out.write("-" + m_nEnd + " / " + nSize + " ");
        // Next starts one width on from the current start, so start 20 with width 10 posts
        // "30,40"; the link is enabled only while the shown end is below the list size.
        link(out, sPath, "&gt;", m_nEnd < nSize, m_nStart + nWidth, nWidth, getPropertyAsString(PROPERTY_ACCESSKEY_NEXT));
        if (bFirstAndLast) {
            // The last page starts at the largest multiple of the width below the size: size 25
            // with width 10 gives (24/10)*10 = 20 and posts "20,30", and an empty list gives
            // (-1/10)*10 = 0.
            link(out, sPath, "&gt;|", m_nEnd < nSize, Math.max(0, (nSize - 1) / nWidth * nWidth), nWidth, "");
        }
        out.write("<input type=hidden id='" + sPath + "'></span>");
    }

    private static void link(Writer out, String sPath, String sLabel, boolean bEnabled, int nStart, int nWidth, String sAccessKey)
            throws Exception {
        if (!bEnabled) {
            out.write(" <span style='color:gray'>" + sLabel + "</span>");
            return;
        }
        out.write(" <a href='#'" + (sAccessKey.length() > 0 ? " accesskey='" + StringUtils.escapeForHTML(sAccessKey) + "'" : "")
                + " onclick=\"return widgetPost('" + sPath + "', '" + nStart + "," + (nStart + nWidth) + "')\">" + sLabel + "</a>");
    }
}
