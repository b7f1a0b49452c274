package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * An HTML table of rows of cells (the cells' HTML as given), with a title, column headers and
 * widths; type 0 is a framed table, type 1 a plain one to nest in another's cell. With no rows it
 * shows its empty message.
 */
public class TableBean {

    protected AustinContext m_ctx;

    protected String m_sSubMenu;

    protected String m_sTitle;

    protected String[] m_asHeaders;

    protected int[] m_anColumnSizes;

    protected int m_nType = 0;

    protected String m_sMsgIfEmpty = "";

    protected ArrayList m_alRows = new ArrayList();

    /**
     * The request and the first row given are not used: the table starts with its first row.
     */
    public TableBean(HttpServletRequest request, AustinContext ctx, String sSubMenu, String sTitle, int nFirstRow,
            String[] asHeaders, int[] anColumnSizes) {
        m_ctx = ctx;
        m_sSubMenu = sSubMenu;
        m_sTitle = sTitle;
        m_asHeaders = asHeaders;
        m_anColumnSizes = anColumnSizes;
    }

    protected String[] m_asColumnSizes;

    protected String m_sAttributes = "";

    /**
     * A table whose columns have the widths given as text ("95%", "120") and whose element has the
     * attributes (e.g. "width=100%").
     */
    public TableBean(HttpServletRequest request, AustinContext ctx, String sSubMenu, String sTitle, int nFirstRow,
            String[] asHeaders, String[] asColumnSizes, String sAttributes) {
        this(request, ctx, sSubMenu, sTitle, nFirstRow, asHeaders, (int[]) null);
        m_asColumnSizes = asColumnSizes;
        m_sAttributes = (null == sAttributes) ? "" : " " + sAttributes;
    }

    public void setType(int nType) {
        m_nType = nType;
    }

    public void setMsgIfEmpty(String sMsg) {
        m_sMsgIfEmpty = sMsg;
    }

    /**
     * Adds a row (a copy of the cells).
     */
    public void addRow(String[] asCells) {
        m_alRows.add(asCells.clone());
    }

    public String displayTable() {
        StringBuffer sb = new StringBuffer();
        sb.append((m_nType == 1) ? "<table class=\"inner\"" : "<table class=\"framed\" border=\"1\"").append(m_sAttributes).append(">");
        if (!StringUtils.isEmpty(m_sTitle)) {
            sb.append("<caption>").append(StringUtils.escapeForHTML(m_sTitle, false)).append("</caption>");
        }
        if (null != m_asHeaders) {
            sb.append("<tr>");
            for (int i = 0; i < m_asHeaders.length; i++) {
                sb.append("<th").append(width(i)).append('>').append(StringUtils.escapeForHTML(m_asHeaders[i], false))
                        .append("</th>");
            }
            sb.append("</tr>");
        }
        if (m_alRows.isEmpty()) {
            sb.append("<tr><td>").append(StringUtils.escapeForHTML(m_sMsgIfEmpty, false)).append("</td></tr>");
        }
        for (int r = 0; r < m_alRows.size(); r++) {
            String[] asCells = (String[]) m_alRows.get(r);
            sb.append("<tr>");
            for (int i = 0; i < asCells.length; i++) {
                sb.append("<td").append(width(i)).append('>').append((null == asCells[i]) ? "" : asCells[i])
                        .append("</td>");
            }
            sb.append("</tr>");
        }
        return sb.append("</table>").toString();
    }

    private String width(int nColumn) {
        if ((null != m_asColumnSizes) && (nColumn < m_asColumnSizes.length)) {
            return " width=\"" + StringUtils.escapeForHTML(m_asColumnSizes[nColumn]) + "\"";
        }
        return ((null != m_anColumnSizes) && (nColumn < m_anColumnSizes.length)) ? " width=\""
                + m_anColumnSizes[nColumn] + "%\"" : "";
    }
}
