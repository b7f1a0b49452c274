/*
 * Supplies the catalog-specific answers that the inherited node view asks for: which attribute
 * types and schema facets a catalog node may use, and that catalog nodes report a primary key. It
 * also adds a spec-details row that queries the database for catalogs tied to the node's spec and
 * renders their names as a nested one-column table. State comes only from the superclass: the
 * context `m_ctx`, the `subMenu` value and the node returned by `getINode()`.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.element.interfaces.IMutableNode;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Generic catalog node view.
 */
public class CatalogNodeView extends HierarchalNodeView {
    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Constructor for subclasses.
     * 
      * @param ctx austin context.
     * @param node catalog node.
     * @param readOnly true if view is read-only.
     */
    public CatalogNodeView(AustinContext ctx, IMutableNode node, boolean readOnly) {
        // All arguments pass straight to the superclass; this class keeps no fields of its own.
        super(ctx, node, readOnly);
    }

    /**
     * Returns the attribute types allowed for catalog nodes.
     */
    public BasicTypeEnum[] getValidNodeAttrType() {
        // A list is used rather than an array literal so that the period type can be left out
        // conditionally; it is copied into a typed array on return.
        ArrayList al = new ArrayList();
        al.add(BasicTypeEnum.BINARY_ENUM);
        al.add(BasicTypeEnum.CURRENCY_ENUM);
        al.add(BasicTypeEnum.DATE_ENUM);
        al.add(BasicTypeEnum.TIMEZONE_ENUM);
        al.add(BasicTypeEnum.FLAG_ENUM);
        al.add(BasicTypeEnum.IMAGE_ENUM);
        al.add(BasicTypeEnum.IMAGE_URL_ENUM);
        al.add(BasicTypeEnum.INTEGER_ENUM);
        al.add(BasicTypeEnum.LOOKUP_TABLE_ENUM);
        al.add(BasicTypeEnum.NUMBER_ENUM);
        al.add(BasicTypeEnum.NUMBER_ENUMERATION_ENUM);
        al.add(BasicTypeEnum.PASSWORD_ENUM);
        // Period is offered only for non-localized nodes, so the result holds 20 types normally
        // and 19 when the node is localized.
        if (!getINode().isLocalized()) {
            al.add(BasicTypeEnum.PERIOD_ENUM);
        }
        al.add(BasicTypeEnum.RELATIONSHIP_ENUM);
        al.add(BasicTypeEnum.SEQUENCE_ENUM);
        al.add(BasicTypeEnum.STRING_ENUM);
        al.add(BasicTypeEnum.STRING_ENUMERATION_ENUM);
        al.add(BasicTypeEnum.THUMBNAIL_IMAGE_ENUM);
        al.add(BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM);
        al.add(BasicTypeEnum.URL_ENUM);

        // The zero-length argument fixes the runtime type of the new array as BasicTypeEnum[],
        // which is why the cast succeeds.
        return (BasicTypeEnum[]) al.toArray(new BasicTypeEnum[0]);
    }

    /**
     * Returns the schema facets allowed for catalog nodes.
     */
    public SchemaFacetEnum[] getValidNodeAttr() {
        // A new array is built on each call, so a caller that changes its copy does not affect
        // later calls.
        return new SchemaFacetEnum[] {
            SchemaFacetEnum.CATEGORY_DELIMITER_ENUM,
            SchemaFacetEnum.DEFAULT_VALUE_ENUM,
            SchemaFacetEnum.LOOKUP_TABLE_ENUM,
            SchemaFacetEnum.MINLENGTH_ENUM,
            SchemaFacetEnum.NUMBER_ENUMERATION_ENUM,
            SchemaFacetEnum.PATTERN_ENUM,
            SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM,
            SchemaFacetEnum.SEQUENCE_START_ENUM,
            SchemaFacetEnum.STRING_ENUMERATION_ENUM,
            SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM,
            SchemaFacetEnum.VALIDATION_RULE_ENUM,
            SchemaFacetEnum.VALUE_RULE_ENUM,
            SchemaFacetEnum.HELP_URL_ENUM,
            SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM,
            SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM,
            SchemaFacetEnum.CURRENCY_ENUM,
            SchemaFacetEnum.PRECISION_ENUM,
            SchemaFacetEnum.DATEONLY_ENUM
        };
    }

    /**
     * Determines if view has location based primary key.
     */
    public boolean hasPrimaryKey() {
        // Catalog nodes always report true; CategorySpecNodeView overrides this to return false.
        return true;
    }

    /**
     * Adds a row listing the catalogs that use this spec.
     */
    public void _getSpecDetails(TableBean detailTable, HttpServletRequest request) {
        try {
            // The inner table uses the inherited context and subMenu, and shows the no-objects
            // message when the query finds no catalogs.
            TableBean innerTable = new TableBean(request, m_ctx, subMenu, "", 0, null, null);
            innerTable.setType(1);
            innerTable.setMsgIfEmpty(m_ctx.getMessage(ResourceList.SPEC_INFO_NO_OBJECTS_ASSOCIATED).toString());
            String title = m_ctx.getMessage(ResourceList.SPEC_INFO_ASSOCIATED_CATALOGS).toString();
            // The query joins catalogs to their attributes. It keeps attribute rows named by the
            // spec-id constant whose value, cast to integer, equals this node's spec id and whose
            // next-version id is 999999999. DISTINCT lists a catalog only once even when several
            // of its attribute rows match.
            String query = " \n select distinct ctg_name"
                + " from tctg_ctg_catalog, tctg_caa_catalog_attributes \n "
                + " where ctg_id = caa_catalog_id \n"
                + "    and caa_name = '" + ContainerAttributeEnum.SPEC_ID_ENUM.db + "'" + "\n"
                + "    and " + SQLConstJava.formatIntegerCast("CAA_VALUE") + " = " + getINode().getSpec().getId() + "\n"
                + "    and caa_next_version_id = " + 999999999;
            // String1DProcessor turns the single-column result into a String array, one catalog
            // name per element.
            String[] ctgNames = (String[]) m_ctx.getDBContext().newQuery(query).execute(String1DProcessor.inst());
            String[] row_1c = new String[1];
            for (int x = 0; x < ctgNames.length; x++) {
                row_1c[0] = ctgNames[x];
                innerTable.addRow(row_1c);
            }
            // The outer row pairs the localized title with the inner table's rendered output, so
            // the catalog names appear nested in the second column.
            String[] row_2c = { title, innerTable.displayTable() };
            detailTable.addRow(row_2c);
        } catch (AustinException e) {
            e.printStackTrace();
        }
    }
}
