/*
 * Renders a row of page numbers from 1 to the page count so a user can move through paged output.
 * The value holds the requested page as text, and getPage clamps it into range. toString draws the
 * current page in bold. Each other page becomes a link that appends the control's name and the
 * page number to the stored address, or a submit button named after the control when no address
 * was given. The page count is set through the generic property interface.
 */
package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.StringUtils;

import java.util.Set;

/**
 * Pages 1 to "pageCount": its value is the page shown. Each other page is a link to the address
 * with NAME=PAGE added, or without an address a button posting NAME=PAGE with its form.
 */
public class PagerCtrl extends InputCtrl {

    /**
     * Property names this control adds; hasProperty checks them before asking the parent.
     */
    private static final Set PROPERTY_SET = initPropertySet(new String[] { "pageCount" });

    private String _url;

    /**
     * Kept at 1 or more by setProperty, and toString draws this many entries.
     */
    private int _pageCount = 1;

    public PagerCtrl(AustinContext ctx, String name, String url) {
        super(ctx, name);
        _url = url;
        setValue("1");
    }

    public String getJSName() {
        return "pager_ctrl";
    }

    public int getPage() {
        // Falls back to 1 for an unparsable value, then clamps to 1..pageCount: with 5 pages, "9"
        // gives 5 and "0" or "abc" gives 1.
        return Math.max(1, Math.min(StringUtils.checkInt(getValue(), 1), _pageCount));
    }

    public void setProperty(String prop, Object val) {
        if ("pageCount".equals(prop)) {
            // A null, non-numeric, zero or negative count becomes 1.
            _pageCount = Math.max(1, StringUtils.checkInt(val, 1));
        }
        else {
            super.setProperty(prop, val);
        }
    }

    public Object getProperty(String prop) {
        return "pageCount".equals(prop) ? new Integer(_pageCount) : super.getProperty(prop);
    }

    public boolean hasProperty(String prop) {
        return PROPERTY_SET.contains(prop) || super.hasProperty(prop);
    }

    public String toString() {
        StringBuffer buf = new StringBuffer("<span class='pager'>");
        String sName = StringUtils.escapeForHTML(getName(), false);
        for (int n = 1; n <= _pageCount; n++) {
            if (n == getPage()) {
                buf.append(" <b>").append(n).append("</b>");
            }
            else if (null != _url) {
                // With url "list.jsp?sort=a", name "pg" and page 3 this yields
                // "list.jsp?sort=a&pg=3", and with "list.jsp" it yields "list.jsp?pg=3".
                buf.append(" <a href='").append(StringUtils.escapeForHTML(_url + (_url.indexOf('?') < 0 ? "?" : "&")
                        + getName() + "=" + n, false)).append("'>").append(n).append("</a>");
            }
            else {
                buf.append(" <input type=submit name='").append(sName).append("' value='").append(n).append("'>");
            }
        }
        return buf.append("</span>").toString();
    }
}
