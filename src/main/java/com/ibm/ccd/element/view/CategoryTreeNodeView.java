/*
 * Lists the category trees whose spec is this node's spec, as a nested table inside the caller's
 * detail table. It inherits from CategorySpecNodeView, so it reports no primary key and no link,
 * and it replaces only the spec-details row. It uses the inherited context, subMenu and node.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.enum_.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.element.interfaces.IMutableNode;

import javax.servlet.http.HttpServletRequest;

/**
 * Node view for category tree specs.
 */
public class CategoryTreeNodeView extends CategorySpecNodeView {
    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Constructor for CTR node view.
     * 
      * @param ctx austin context.
     * @param node catalog node.
     * @param readOnly true if view is read-only.
     */
    public CategoryTreeNodeView(AustinContext ctx, IMutableNode node, boolean readOnly) {
        // No state of its own; construction is delegated to the superclass.
        super(ctx, node, readOnly);
    }

    /**
     * Adds a row listing the category trees that use this spec.
     */
    public void _getSpecDetails(TableBean detailTable, HttpServletRequest request) {
        try {
            TableBean innerTable = new TableBean(request, m_ctx, subMenu, "", 0, null, null);
            innerTable.setType(1);
            innerTable.setMsgIfEmpty(m_ctx.getMessage(ResourceList.SPEC_INFO_ERROR_NO_OBJECT).toString());
            String title = m_ctx.getMessage(ResourceList.SPEC_INFO_ASO_HRY).toString();
            // Category trees are joined to their attribute rows. The filter keeps the spec-id
            // attribute whose integer-cast value equals this node's spec id and whose next-version
            // id is 999999999. DISTINCT collapses duplicate names.
            String query = "select distinct ctr_name"
                + " from  tctg_ctr_category_tree,  tctg_cta_categ_tree_attribute "
                + " where ctr_id = cta_cat_tree_id "
                + " and cta_name = '" + ContainerAttributeEnum.SPEC_ID_ENUM.db + "'"
                + " and " + SQLConstJava.formatIntegerCast("cta_value") + " = " + getINode().getSpec().getId()
                + " and cta_next_version_id = " + 999999999;
            // The result is one tree name per array element.
            String[] ctrNames = (String[]) m_ctx.getDBContext().newQuery(query).execute(String1DProcessor.inst());
            String[] row_1c = new String[1];
            for (int x = 0; x < ctrNames.length; x++) {
                row_1c[0] = ctrNames[x];
                innerTable.addRow(row_1c);
            }
            // The title and the rendered inner table form the two cells of the added row.
            String[] row_2c = { title, innerTable.displayTable() };
            detailTable.addRow(row_2c);
        } catch (AustinException e) {
            e.printStackTrace();
        }
    }
}
