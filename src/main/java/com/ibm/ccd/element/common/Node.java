/*
 * Holds one node of a spec tree: its id, its name, links to its spec and parent, children kept
 * sorted by m_nOrder, and a LinkedHashMap from attribute name to a list of strings. Most answers
 * come from the attributes: the value type comes from TYPE, or else from whether the node has
 * children; the other attributes give occurrence limits, localization, editability and uniqueness.
 * The root shows its spec's name, and its path is that name; relative paths leave the spec name
 * out. Change methods are protected and tree methods are package-private; MutableNode makes the
 * changes public.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.NodeTypeEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

/**
 * A node of a spec as read: its name, place in the tree, order and attributes (the facets of
 * SchemaFacetEnum and the flags EDITABLE, NON_PERSISTED, UNIQUE, LOCALE), each a list of strings.
 * The nodes of a mutable spec are MutableNodes.
 */
public class Node implements INode {

    public static final String ATTR_EDITABLE = "EDITABLE";

    public static final String ATTR_NON_PERSISTED = "NON_PERSISTED";

    public static final String ATTR_UNIQUE = "UNIQUE";

    /**
     * Held by the nodes a localized node has for each locale of its spec.
     */
    public static final String ATTR_LOCALE = "LOCALE";

    /**
     * -1 until set; MutableSpec gives new nodes temporary ids below -1, and detached copies keep
     * -1.
     */
    protected int m_nId = -1;

    protected String m_sName = null;

    /**
     * Null marks a detached copy made by MutableSpec.addSubNode.
     */
    protected Spec m_spec = null;

    protected Node m_parent = null;

    /**
     * Kept sorted by m_nOrder through addChild and setOrder.
     */
    protected ArrayList m_alChildren = new ArrayList();

    protected int m_nOrder = 0;

    protected NodeTypeEnum m_nodeType = null;

    /**
     * attribute name to its ArrayList of values
     */
    protected LinkedHashMap m_hmAttributes = new LinkedHashMap();

    /**
     * The relative path a copy that belongs to no spec was made from (see addSubNode).
     */
    protected String m_sDetachedPath = null;

    protected Node(Spec spec, int nId, String sName) {
        m_spec = spec;
        m_nId = nId;
        m_sName = sName;
    }

    /**
     * Null when the name can be given to a node, else why not.
     */
    public static String isNameValid(AustinContext ctx, String sName) {
        // A name made only of whitespace counts as empty.
        if ((null == sName) || (sName.trim().length() == 0)) {
            return "A node name cannot be empty";
        }
        if (!StringUtils.checkValidChars(sName)) {
            return "Node name '" + sName + "' cannot contain one of the characters "
                    + StringUtils.INVALID_NAME_CHARS;
        }
        return null;
    }

    public int getId() {
        return m_nId;
    }

    public String getName() {
        // The root's own m_sName is ignored, so renaming the spec renames the root.
        return isRoot() ? m_spec.getName() : m_sName;
    }

    /**
     * As a bean of pages: a spec attribute.
     */
    public String getType() {
        return com.ibm.ccd.common.locale.AvailableBeanTypes.TYPE_SPEC_ATTRIBUTE;
    }

    public String getPath() {
        if (null == m_spec) {
            return null;
        }
        // Root "S" gives "S" and its grandchild gives "S/a/b". A detached node, or one that is not
        // the root and has no parent, gives null.
        return isRoot() ? m_spec.getName() : (null == m_parent) ? null : m_parent.getPath() + "/"
                + m_sName;
    }

    public String getRelativePath() {
        if (null == m_spec) {
            return m_sDetachedPath;
        }
        // Leaves the spec name out: the root gives "", its child gives "a" and a grandchild gives
        // "a/b".
        return isRoot() ? "" : m_parent.isRoot() ? m_sName : m_parent.getRelativePath() + "/"
                + m_sName;
    }

    public ISpec getSpec() {
        return m_spec;
    }

    public INode getParent() {
        return m_parent;
    }

    public ArrayList getChildrenList() {
        // Returns a copy, so callers cannot reorder or change the children.
        return new ArrayList(m_alChildren);
    }

    public int getOrder() {
        return m_nOrder;
    }

    public NodeTypeEnum getNodeType() {
        return m_nodeType;
    }

    /**
     * An explicit TYPE always wins. Without one the root has no type, a leaf is STRING and a node
     * with children is GROUPING.
     */
    public BasicTypeEnum getAttrType() {
        String sType = getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db);
        if (null != sType) {
            return BasicTypeEnum.getEnumFromDbName(sType);
        }
        if (isRoot()) {
            return null;
        }
        return m_alChildren.isEmpty() ? BasicTypeEnum.STRING_ENUM : BasicTypeEnum.GROUPING_ENUM;
    }

    public String getAttributeValue(String sName) {
        ArrayList al = (ArrayList) m_hmAttributes.get(sName);
        return ((null == al) || al.isEmpty()) ? null : (String) al.get(0);
    }

    public ArrayList getAttributeValues(String sName) {
        ArrayList al = (ArrayList) m_hmAttributes.get(sName);
        // Returns a copy; a missing attribute gives an empty list.
        return (null == al) ? new ArrayList() : new ArrayList(al);
    }

    /**
     * The names of the attributes the node has, in the order they were given.
     */
    public ArrayList getAttributeNames() {
        return new ArrayList(m_hmAttributes.keySet());
    }

    public boolean isRoot() {
        // The root is found by identity with the spec's m_root, not by a parent link.
        return (null != m_spec) && (m_spec.m_root == this);
    }

    public boolean isGrouping() {
        return BasicTypeEnum.GROUPING_ENUM == getAttrType();
    }

    public boolean isEditable() {
        // Editable unless the value is exactly "false", so an unset value counts as editable.
        return !"false".equals(getAttributeValue(ATTR_EDITABLE));
    }

    public boolean isNonPersisted() {
        return "true".equals(getAttributeValue(ATTR_NON_PERSISTED));
    }

    public boolean isUnique() {
        // The primary key node counts as unique whatever its UNIQUE value.
        return isPrimaryKey() || "true".equals(getAttributeValue(ATTR_UNIQUE));
    }

    public boolean isPrimaryKey() {
        return (null != m_spec) && (m_spec.m_nodePrimaryKey == this);
    }

    public boolean isSequence() {
        return BasicTypeEnum.SEQUENCE_ENUM == getAttrType();
    }

    /**
     * MAX_OCCURRENCE, 1 when unset; "unbounded" or any other non-number is Integer.MAX_VALUE.
     */
    public int getMaxOccurrence() {
        // For example "5" gives 5 and " 3 " gives 3.
        String s = getAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db);
        if (null == s) {
            return 1;
        }
        try {
            return Integer.parseInt(s.trim());
        }
        catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    public int getMinOccurrence() {
        try {
            // A missing value fails at trim with a NullPointerException and a non-number fails
            // with a NumberFormatException; both are caught, giving 0.
            return Integer.parseInt(getAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db).trim());
        }
        catch (RuntimeException e) {
            return 0;
        }
    }

    public Locale getLocale() {
        String s = getAttributeValue(ATTR_LOCALE);
        return (null == s) ? null : StringUtils.getLocaleFromLocaleString(s);
    }

    /**
     * Whether the node's values are kept per locale (facet LOCALIZED "yes" in a localized spec).
     */
    public boolean isLocalized() {
        return (null != m_spec) && m_spec.isLocalized()
                && "yes".equalsIgnoreCase(getAttributeValue(SchemaFacetEnum.LOCALIZED_ENUM.db));
    }

    public INode[] getChildren() {
        return (INode[]) m_alChildren.toArray(new INode[m_alChildren.size()]);
    }

    public boolean isLeaf() {
        return m_alChildren.isEmpty();
    }

    public boolean canContainChildren() {
        // A localized node can hold its locale children even when it is not a grouping.
        return isGrouping() || isLocalized() || !m_alChildren.isEmpty();
    }

    public boolean isLocaleNode() {
        return null != getAttributeValue(ATTR_LOCALE);
    }

    public boolean bDisplayNodeForLocale(AustinContext ctx, Set validLocales) {
        // Nodes that are not locale nodes, and any node when no set is given, are always shown.
        // The set may hold Locale objects or their names, so both are tried: {"fr_FR"} matches a
        // node for fr_FR through toString.
        if (!isLocaleNode() || (null == validLocales)) {
            return true;
        }
        Locale locale = getLocale();
        return validLocales.contains(locale) || ((null != locale) && validLocales.contains(locale.toString()));
    }

    public boolean isSharedNode() {
        // Shared means a grouping that may occur more than once.
        return isGrouping() && (getMaxOccurrence() > 1);
    }

    public String toString() {
        String sPath = getPath();
        // A detached copy prints its remembered path, or "null" when it has none.
        return (null != sPath) ? sPath : String.valueOf(m_sDetachedPath);
    }

    // The changes, public in MutableNode only.

    protected void setName(String sName) throws AustinException {
        String sMsg = isNameValid(null, sName);
        if (null != sMsg) {
            throw new AustinException(sMsg);
        }
        if (isRoot()) {
            throw new AustinException("The root node takes the spec's name");
        }
        // Renaming a node to its current name is allowed; any other sibling with the name blocks
        // it.
        if ((null != m_parent) && (null != m_parent.getChild(sName)) && !sName.equals(m_sName)) {
            throw new AustinException("There is already a node "
                    + m_parent.getPath() + "/" + sName);
        }
        m_sName = sName;
    }

    protected void setNodeType(NodeTypeEnum nodeType) {
        m_nodeType = nodeType;
    }

    /**
     * Sets the order among the siblings; null leaves it as it is.
     */
    protected void setOrder(Integer nOrder) {
        // After the change the parent re-sorts its children; Collections.sort is stable, so
        // siblings with equal orders keep their places.
        if (null != nOrder) {
            m_nOrder = nOrder.intValue();
            if (null != m_parent) {
                m_parent.sortChildren();
            }
        }
    }

    protected void setEditable(Boolean bEditable) {
        // Null counts as true, so the stored value is "true" unless the argument is Boolean.FALSE.
        setAttributeValue(ATTR_EDITABLE, String.valueOf(!Boolean.FALSE.equals(bEditable)));
    }

    protected void addToAttributeValues(String sName, String sValue) {
        ArrayList al = (ArrayList) m_hmAttributes.get(sName);
        if (null == al) {
            al = new ArrayList();
            m_hmAttributes.put(sName, al);
        }
        // Appends, keeping the earlier values.
        al.add(sValue);
    }

    protected void setAttributeValue(String sName, String sValue) {
        ArrayList al = new ArrayList();
        al.add(sValue);
        m_hmAttributes.put(sName, al);
    }

    /**
     * Replaces the values (as strings); an empty or null collection removes the attribute.
     */
    protected void setAttributeValues(String sName, Collection cValues) {
        if ((null == cValues) || cValues.isEmpty()) {
            m_hmAttributes.remove(sName);
            return;
        }
        ArrayList al = new ArrayList();
        for (Iterator it = cValues.iterator(); it.hasNext();) {
            Object o = it.next();
            // Null elements stay null instead of becoming text.
            al.add((null == o) ? null : o.toString());
        }
        m_hmAttributes.put(sName, al);
    }

    // The tree.

    Node getChild(String sName) {
        for (int i = 0; i < m_alChildren.size(); i++) {
            Node n = (Node) m_alChildren.get(i);
            // The match is exact and case-sensitive; the first match in the sorted order is
            // returned.
            if (n.m_sName.equals(sName)) {
                return n;
            }
        }
        return null;
    }

    void addChild(Node child) {
        child.m_parent = this;
        m_alChildren.add(child);
        // Sorts after each add so the new child lands at its order instead of at the end.
        sortChildren();
    }

    void sortChildren() {
        Collections.sort(m_alChildren, new Comparator() {
            public int compare(Object o1, Object o2) {
                return ((Node) o1).m_nOrder - ((Node) o2).m_nOrder;
            }
        });
    }

    /**
     * This node and those below it, depth first.
     */
    void collect(ArrayList al) {
        // Pre-order: each node comes before the nodes below it.
        al.add(this);
        for (int i = 0; i < m_alChildren.size(); i++) {
            ((Node) m_alChildren.get(i)).collect(al);
        }
    }

    // Asked by the controls of pages

    private int intFacet(SchemaFacetEnum facet, int nDefault) {
        // A missing facet becomes an empty string before trimming, and nDefault is passed to
        // StringUtils.checkInt for the case where it gives no number.
        return StringUtils.checkInt(StringUtils.checkString(getAttributeValue(facet.db), "").trim(), nDefault);
    }

    public int getPrecision() {
        return intFacet(SchemaFacetEnum.PRECISION_ENUM, Integer.MAX_VALUE);
    }

    public int getLength() {
        return intFacet(SchemaFacetEnum.MAXLENGTH_ENUM, -1);
    }

    public boolean isCalculated() {
        return null != getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db);
    }

    public boolean isDateOnly() {
        return StringUtils.checkBoolean(getAttributeValue(SchemaFacetEnum.DATEONLY_ENUM.db), false);
    }

    public boolean isRequired() {
        return getMinOccurrence() > 0;
    }

    public boolean isLink() {
        // Counts the current catalog attributes of type LINKED_CATALOG whose value starts with
        // this node's id and a colon; node 57 matches "57:..." but not "157:...". A detached node
        // answers false without a query.
        return (null != m_spec) && SpecSql.selectInt(m_spec.m_ctx, "SELECT COUNT(*) FROM tctg_caa_catalog_attributes"
                + " WHERE caa_name = ? AND caa_next_version_id = ? AND caa_value LIKE ?",
                new Object[] { com.ibm.ccd.common.enum_.gen.CatalogAttributeEnum.LINKED_CATALOG_ENUM.db,
                        new Integer(AbstractContainer.CURRENT_VERSION), m_nId + ":%" }, 0) > 0;
    }

    public String getEntryNodeDisplayName(AustinContext ctx) {
        return getName();
    }

    // Work lists: a list sorted by a node's values

    /**
     * The value type of the node of the id, or null when no spec has it.
     */
    public static BasicTypeEnum getNodeTypeById(AustinContext ctx, Integer nNodeId) throws AustinException {
        // Finds the spec holding the node, then asks the catalog manager for that spec and looks
        // the node up by id; any step that finds nothing gives null.
        int nSpecId = SpecSql.selectInt(ctx, "SELECT nod_spec_id FROM tctg_nod_node WHERE nod_id = ?",
                new Object[] { nNodeId }, -1);
        ISpec spec = (-1 == nSpecId) ? null : ctx.getCatalogMgr().getSpecById(nSpecId);
        INode node = (null == spec) ? null : spec.getINode(nNodeId.intValue());
        return (null == node) ? null : node.getAttrType();
    }

    public boolean hasValueRule() {
        // Same answer as isCalculated: the node has a VALUE_RULE facet.
        return isCalculated();
    }

    public int getMaxLength() {
        return getLength();
    }

    public boolean isHidden() {
        // Reads a HIDDEN attribute, false when unset.
        return StringUtils.checkBoolean(getAttributeValue("HIDDEN"), false);
    }

    public String getLocalizedPath(AustinContext ctx) {
        // Same as getPath; the context is not used.
        return getPath();
    }
}
