package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.element.interfaces.IMutableNode;

import javax.servlet.http.HttpServletRequest;

/**
 * The view of a node of a spec whose entries have a primary key: any attribute type but the
 * grouping and the relationship ones, with the facets of values and occurrences; its nodes may
 * link to a catalog.
 */
public class PrimaryKeyNodeView extends NodeView {

    public PrimaryKeyNodeView(AustinContext ctx, IMutableNode node, boolean bReadOnly) {
        super(ctx, node, bReadOnly);
    }

    public BasicTypeEnum[] getValidNodeAttrType() {
        java.util.ArrayList al = new java.util.ArrayList(java.util.Arrays.asList(BasicTypeEnum.getEnums()));
        al.remove(BasicTypeEnum.GROUPING_ENUM);
        al.remove(BasicTypeEnum.RELATIONSHIP_ENUM);
        return (BasicTypeEnum[]) al.toArray(new BasicTypeEnum[al.size()]);
    }

    public SchemaFacetEnum[] getValidNodeAttr() {
        return new SchemaFacetEnum[] { SchemaFacetEnum.DEFAULT_VALUE_ENUM, SchemaFacetEnum.MAXLENGTH_ENUM,
                SchemaFacetEnum.MINLENGTH_ENUM, SchemaFacetEnum.MAX_OCCURRENCE_ENUM,
                SchemaFacetEnum.MIN_OCCURRENCE_ENUM, SchemaFacetEnum.PATTERN_ENUM,
                SchemaFacetEnum.VALIDATION_RULE_ENUM };
    }

    public boolean hasPrimaryKey() {
        return true;
    }

    protected boolean isLink() {
        return true;
    }

    /**
     * One row: the spec's primary key path.
     */
    public void _getSpecDetails(TableBean detailTable, HttpServletRequest request) {
        String sPk = m_node.getSpec().getPrimaryKeyAttributePath();
        detailTable.addRow(new String[] { "Primary key", (null == sPk) ? "" : sPk });
    }
}
