package com.ibm.ccd.element.validators;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.Int2DProcessor;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.DbTypeEnum;
import com.ibm.ccd.common.enum_.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.enum_.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.SQLCommonConst;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * This class checks that the unique and primary key values of an entry are not used by another entry.
 */
public class UniqueDataValidator {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
            + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger(UniqueDataValidator.class.getName());

    AustinContext m_ctx;
    IEntry m_entry;
    IContainer m_container;
    List m_errs;

    /**
     * Set true only by addToUniquenessViolatingNodes while the unique-key query string is built;
     * the constructor and isValid set it false.
     */
    boolean m_uniquenessViolated;
    /**
     * Holds leaf nodes whose value repeats another occurrence at the same path within this entry;
     * isValid clears it after reporting.
     */
    ArrayList m_uniquenessViolatingNodes;

    /**
     * Constructor for the UniqueDataValidator
     * 
     * @param ctx
     *            - the context
     * @param entry
     *            - the entry to validate
     */
    public UniqueDataValidator(AustinContext ctx, IEntry entry) {
        m_ctx = ctx;
        m_entry = entry;
        m_container = entry.getContainer();
        m_errs = null;
        m_uniquenessViolated = false;
        m_uniquenessViolatingNodes = new ArrayList();
    }

    /**
     * isValid
     * 
     * @param errs
     *            - list the validation errors are added to
     * @return false if a uniqueness violation was found
     */
    public boolean isValid(List errs) {
        // Kept so getUniqueKeysQueryString can report numeric format errors into the same list.
        m_errs = errs;
        m_uniquenessViolated = false;
        try {
            int entryId = m_entry.getId();
            boolean valid = true;

            int[][] entry_node_ids = null;
            // Items and categories use different unique-key queries; any other entry type falls
            // back to the category query. Building the query also fills
            // m_uniquenessViolatingNodes, which is read afterwards.
            if (m_entry instanceof IItem) {
                entry_node_ids = getByUniqueKeysVersionItem();
            }
            else if (m_entry instanceof ICategory) {
                // categories need one addition check than Items
                // to get unique keys check.
                // categories need to also check for duplicate category names within the same branch

                // check for duplicate category names
                {
                    ICategory category = (ICategory) m_entry;

                    INode pathNode = category.getCategoryTree().getPathAttribute();
                    AttrValue pathValue = category.getAttributeValue(pathNode.getId(), 0);
                    // The name is checked only when the path column is compared as a string (db
                    // type num 3) or the value parses as a number, so only a numeric literal is
                    // placed unquoted in the numeric comparison.
                    if (pathValue != null
                            && (AttrValue.getDbTypeFor(pathNode.getAttrType()).num == 3
                                    || isNumericLiteral(pathValue.toString()))) {
                        DbTypeEnum pkNodeType = AttrValue.getDbTypeFor(pathNode.getAttrType());
                        boolean pathNodeIsString = pkNodeType.num == 3;

                        //
                        //
                        // Category name has to be unique within the parent.
                        //
                        StringBuffer query = new StringBuffer();
                        query.append("\n SELECT count(1)");
                        query.append("\n      FROM tctg_cab_category_attributes");
                        if (pathNodeIsString) {
                            query.append("\n WHERE cab_value_string = '"
                                    + StringUtils.escapeSqlExact(pathValue.toString()) + "' ");
                        }
                        else {
                            query.append("\n where cab_value_numeric = " + pathValue.toString() + " ");
                        }
                        query.append("\n and cab_node_id = " + pathNode.getId() + " ");
                        query.append("\n       AND EXISTS"); // tctg_chi_category_hierarchy
                        query.append("\n           ( SELECT 1");
                        query.append("\n               FROM tctg_chi_category_hierarchy");
                        query.append("\n              WHERE chi_version_id <= 999999999");
                        query.append("\n                AND chi_next_version_id >= 999999999");
                        query.append("\n                AND chi_child_id = tctg_cab_category_attributes.cab_category_id");
                        List parentIds = category.getParentIds();
                        // Without parent ids the parent filter is left out, so the name is matched
                        // against every other category with a matching hierarchy row, not just
                        // siblings.
                        if (parentIds.size() > 0) {
                            String chi_parent_q = DelimitedStringTools.fixInStatementMaxExpression(
                                                                                                   "chi_parent_id in",
                                                                                                   parentIds, false,
                                                                                                   false);
                            query.append("\n                AND " + chi_parent_q);
                        }
                        // Excludes this category, so its own stored name never counts as a
                        // duplicate.
                        query.append("\n                AND chi_child_id != " + category.getId() + ")");

                        IQuery q = m_ctx.getDBContext().newQuery(query.toString());
                        int[] matches = (int[]) q.execute(Int1DProcessor.inst());

                        // count(1) yields one row, and any count above zero is a duplicate name.
                        // The error goes into errs and the entry is marked invalid.
                        if (matches.length > 0 && matches[0] > 0) {
                            errs.add(new ValidationError(m_ctx, NodeValidationErrEnum.UNIQUENESS_ENUM,
                                    category.getMasterNode().getEntryNode(
                                                                              category.getCategoryTree().getPathAttribute()
                                                                                      .getPath())));
                            valid = false;
                        }
                    }
                }
                entry_node_ids = getByUniqueKeysVersionCategory();
            }
            else {
                entry_node_ids = getByUniqueKeysVersionCategory();
            }// End else

            // No other entry matched in the database, but duplicates among occurrences inside this
            // entry, collected while the query was built, still fail validation.
            if (entry_node_ids == null || entry_node_ids.length == 0) {
                // Is uniqueness violated?
                if (m_uniquenessViolatingNodes.size() >= 1) {
                    for (int c = 0; c < m_uniquenessViolatingNodes.size(); c++) {
                        errs.add(new ValidationError(m_ctx, NodeValidationErrEnum.UNIQUENESS_ENUM,
                                (EntryNode) m_uniquenessViolatingNodes.get(c)));
                    }
                    m_uniquenessViolatingNodes.clear();
                    return false;
                }

                // Didn't find a match, so return the result of the name check.
                return valid;
            }// End if

            int size = entry_node_ids.length;
            for (int i = 0; i < size; i++) {
                // Each row holds an entry id and the id of the node whose unique value matched.
                int itm_id = entry_node_ids[i][0];
                int node_id = entry_node_ids[i][1];

                // If the itemid equals this itemid, we are okay.
                // 
                if ((itm_id != entryId) || m_uniquenessViolated) {
                    INode node = m_entry.getNode(node_id);

                    // Report the duplicated nodes found within the entry and stop.
                    if (m_uniquenessViolated) {
                        for (int c = 0; c < m_uniquenessViolatingNodes.size(); c++) {
                            errs.add(new ValidationError(m_ctx, NodeValidationErrEnum.UNIQUENESS_ENUM,
                                    (EntryNode) m_uniquenessViolatingNodes.get(c)));
                        }
                        valid = false;
                        break;
                    }

                    errs.add(new ValidationError(m_ctx, NodeValidationErrEnum.UNIQUENESS_ENUM,
                            m_entry.getMasterNode().getEntryNode(node.getPath())));
                    valid = false;
                }// End if
            }

            // Cleared so a later call on this validator does not report the same nodes again.
            m_uniquenessViolatingNodes.clear();
            return valid;
        }
        catch (AustinException e) {
            // A database or lookup failure is reported as one general uniqueness error, and the
            // method returns false.
            errs.add(new ValidationError(m_ctx,
                    m_ctx.getMessage(ResourceList.ATTRIBUTE_INFO_ERROR_VALIDATING_UNIQUENESS).toString(
                                                                                                           new Object[] {e.getMessage()})));
        }

        return false;
    }// End of isValid

    /**
     * Returns true if the given string is a plain numeric literal.
     */
    private static boolean isNumericLiteral(String s) {
        if (s == null) {
            return false;
        }
        try {
            // BigDecimal accepts forms such as "-12", "3.50" and "1.5E3" and rejects letters and
            // surrounding spaces.
            new BigDecimal(s);
            return true;
        }
        catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Return the ids for the items that match by unique keys
     */
    private int[][] getByUniqueKeysVersionItem()
            throws AustinException {
        // get the item search value info
        StringBuffer uniqueKeys = getUniqueKeysQueryString("ita", SessionBeanEnum.CTG_ENUM);

        // do the query
        String uniqueKeyQuery = SQLCommonConst.getUnqKeysQueryStrItem(m_container.getId(),
                                                                         m_container.getVersionId(), uniqueKeys.toString());

        IQuery query = m_ctx.getDBContext().newQuery(uniqueKeyQuery);

        // item_node ids matching by unique keys
        int[][] item_node_ids = (int[][]) query.execute(Int2DProcessor.inst());
        return item_node_ids;
    }

    /**
     * Return the ids for the categories that match by unique keys
     */
    private int[][] getByUniqueKeysVersionCategory()
            throws AustinException {
        StringBuffer uniqueKeys = getUniqueKeysQueryString("cab", SessionBeanEnum.CATTREE_ENUM);

        // do the query
        String uniqueKeyQuery = SQLCommonConst.getUnqKeysQueryStrCategory(m_container.getId(),
                                                                             m_container.getVersionId(), uniqueKeys.toString());
        IQuery query = m_ctx.getDBContext().newQuery(uniqueKeyQuery);

        // item_node ids matching by unique keys
        int[][] item_node_ids = (int[][]) query.execute(Int2DProcessor.inst());
        return item_node_ids;
    }

    /**
     * Builds one clause per unique or primary key leaf, joined by OR. With two keys and "ita" the
     * result reads "   ( col = v1 AND ita_node_id = 7 ) \n OR ( col = v2 AND ita_node_id = 9 ) ".
     */
    private StringBuffer getUniqueKeysQueryString(String attributeTableSyn, SessionBeanEnum containerType)
            throws AustinException {
        StringBuffer sb = new StringBuffer();

        // collect the unique and primary key leaf nodes
        ArrayList unique_nodes = new ArrayList();
        // Walking the tree also fills m_uniquenessViolatingNodes, which isValid reads after the
        // query returns.
        _uniqueNodes(m_entry.getMasterNode(), unique_nodes);

        int num_added = 0;
        for (int i = 0; i < unique_nodes.size(); i++) {
            EntryNode itemnode = (EntryNode) unique_nodes.get(i);
            if (null != itemnode) {
                INode node = itemnode.getNode();
                BasicTypeEnum type = node.getAttrType();
                if (null != type) {
                    // Add the node and value to the string.
                    DbTypeEnum db = AttrValue.getDbTypeFor(type);

                    AttrValue value = itemnode.getValue();
                    // Stays empty when conversion failed for a type other than currency, number or
                    // integer, or when reading the localized value throws.
                    String val = "";
                    try {

                        // When type conversion failed, numeric values are reread through the
                        // locale context instead of using toString directly.
                        if (value.didTypeConversionFail()) {
                            if (type == BasicTypeEnum.CURRENCY_ENUM || type == BasicTypeEnum.NUMBER_ENUM) {
                                // localize the value
                                val = m_ctx.getLocaleContext().getLocalizedValue(value.toString());
                            }
                            else if (type == BasicTypeEnum.INTEGER_ENUM) {
                                val = m_ctx.getLocaleContext().getIntFromLocalizedValue(value.toString());
                            }

                        }
                        else {
                            val = value.toString();
                        }
                    }
                    catch (NumberFormatException nfe) {
                        // The error is logged and added to the list when one was given; the node
                        // still goes into the query with val as it stands.
                        String errMsg = m_ctx.getMessage(ResourceList.ITEM_INFO_ERROR_NUMERIC_FORMAT,
                                                            new Object[] {value});
                        logger.error(errMsg, nfe);
                        if (m_errs != null) {
                            m_errs.add(new ValidationError(m_ctx, null, itemnode, errMsg));
                        }

                    }

                    // To handle the case if the value is in scientific notation, for example,
                    // value = 0.12E10
                    int indexOfExponent = val.indexOf('E');
                    // Only NUMBER values are expanded: "0.12E10" becomes "1200000000".
                    if (indexOfExponent >= 0 && type == BasicTypeEnum.NUMBER_ENUM && isNumericLiteral(val)) {
                        val = new BigDecimal(val).toPlainString();
                    }

                    // && binds tighter than ||, so a primary key node is always added, even with a
                    // null value; other nodes need a db type and a non-null value.
                    if (node.isPrimaryKey() || null != db && null != value && !value.isNull()) {

                        // If we have additional values, add an "or" that will
                        // work with the prior value.
                        sb.append((num_added++ == 0 ? "   " : "\n OR") + " ( "
                                + AttrValue.getColumnNameForType(containerType, db, false) + " = "
                                + AttrValue.stringToColumnExact(db, val) + " AND " + attributeTableSyn
                                + "_node_id = " + node.getId() + " ) ");
                    }
                }// End if
            }// End if
        }// End for

        return sb;
    }

    /**
     * Check uniqueness of a node that has multiple occurrences against the unique nodes collected so far. If
     * uniqueness is violated, collect this node. Later the collected nodes are added to the error list.
     */
    private void addToUniquenessViolatingNodes(EntryNode entryNode, List uniqueNodes)
            throws AustinException {
        if (null != entryNode) {
            INode node = entryNode.getNode();
            BasicTypeEnum type = node.getAttrType();

            // Compare attributes with multiple occurrences with other attributes with multiple occurrences
            // only if these attribute are unique, if they are PK then don't since this case will be
            // handled by the PK check.
            if (null != type && node.getMaxOccurrence() > 1 && node.isUnique()) {
                AttrValue value = entryNode.getValue();

                // Compare one unique node with all other nodes of the same path for equality.
                for (int j = 0; j < uniqueNodes.size(); j++) {
                    EntryNode existingEntryNode = (EntryNode) uniqueNodes.get(j);
                    if (null != existingEntryNode) {
                        INode existingNode = existingEntryNode.getNode();
                        BasicTypeEnum existingType = existingNode.getAttrType();

                        // if node is primary key, don't do anything here. it has been handled
                        if (null != existingType && !existingNode.isPrimaryKey()) {
                            AttrValue existingValue = existingEntryNode.getValue();
                            // A node is added once per earlier equal occurrence: with three
                            // occurrences all holding "a", the second node is added once and the
                            // third twice.
                            if (!value.isNull() && value.equals(existingValue)
                                    && existingNode.getPath().equals(node.getPath())) {
                                m_uniquenessViolated = true;
                                m_uniquenessViolatingNodes.add(entryNode);
                            }
                        }
                    }
                }
            }// End if
        } // End if
    }// End of addToUniquenessViolatingNodes

    /**
     * Go through the child nodes and collect the leaf nodes that are unique or primary keys.
     */
    private void _uniqueNodes(EntryNode entryNode, List uniqueNodes)
            throws AustinException {
        ArrayList children = entryNode.getChildren();

        // Only the leaf nodes are checked and collected.
        if (children == null || children.size() == 0) {
            // Check uniqueness iff multiple occurrences
            addToUniquenessViolatingNodes(entryNode, uniqueNodes);

            if (entryNode.getNode().isUnique() || entryNode.getNode().isPrimaryKey()) {
                uniqueNodes.add(entryNode);
            }
        }
        else {
            int size = children.size();
            for (int i = 0; i < size; i++) {
                EntryNode child = (EntryNode) children.get(i);
                _uniqueNodes(child, uniqueNodes);
            }
        }// End else
    }// End of _uniqueNodes
}
