package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.INode;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

/**
 * How the spec editor shows a node: the types and facets the node may take, whether its spec has
 * a primary key, whether it can link to a catalog, and a table of the spec's details.
 */
public abstract class NodeView {

    protected AustinContext m_ctx;

    protected IMutableNode m_node;

    protected boolean m_bReadOnly;

    /**
     * The menu of the page the view is shown on.
     */
    protected String subMenu = "specs";

    protected NodeView(AustinContext ctx, IMutableNode node, boolean bReadOnly) {
        m_ctx = ctx;
        m_node = node;
        m_bReadOnly = bReadOnly;
    }

    public INode getINode() {
        return m_node;
    }

    public boolean isReadOnly() {
        return m_bReadOnly;
    }

    public abstract BasicTypeEnum[] getValidNodeAttrType();

    public abstract SchemaFacetEnum[] getValidNodeAttr();

    public abstract boolean hasPrimaryKey();

    protected abstract boolean isLink();

    /**
     * Adds the rows of the spec's details (what uses the spec) to the table.
     */
    public abstract void _getSpecDetails(TableBean detailTable, HttpServletRequest request);

    public boolean isValidType(BasicTypeEnum type) {
        return Arrays.asList(getValidNodeAttrType()).contains(type);
    }

    /**
     * The HTML table of the spec's details.
     */
    public String getSpecDetails(HttpServletRequest request) {
        TableBean table = new TableBean(request, m_ctx, subMenu, m_node.getSpec().getName(), 0, null, null);
        _getSpecDetails(table, request);
        return table.displayTable();
    }

    /**
     * The sign of the node's attribute type as a page shows it beside the attribute.
     */
    public static String getAttrTypeImg(AustinContext ctx, INode node) {
        BasicTypeEnum type = (null == node) ? null : node.getAttrType();
        return (null == type) ? "" : "<span class='attrtype' title='" + type.db + "' style='font-size:7pt; color:#24487a'>"
                + type.db.toLowerCase() + "</span>";
    }
}
