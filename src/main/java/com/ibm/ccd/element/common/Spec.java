/*
 * Reads one spec and its node tree from the database and answers lookups on it. load fills the id,
 * company and name from the specification row and groups the current attribute rows into value
 * lists by name. It then makes a node object for each node row, links children to parents in a
 * second pass, attaches the current node attributes, and last turns the PRIMARY_KEY attribute into
 * a node reference. Every node query walks the fresh list that getAllNodes builds from the root,
 * so each call rescans the tree. A spec with no stored root gets one with a temporary negative id
 * the first time the root is asked for.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.NodeTypeEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enum_.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * A spec as read from the database, not to be changed (MutableSpec is the one that changes).
 * <p>
 * Stored in tctg_spc_specification (spc_id, spc_company_id, spc_name), its attributes in
 * tctg_spa_spec_attributes (TYPE, LOCALIZED, LOCALES, PRIMARY_KEY: one row a value), its nodes in
 * tctg_nod_node and their attributes in tctg_noa_node_attributes; the current rows have
 * next version SpecSql.CURRENT_VERSION.
 */
public class Spec implements ISpec {

    public static final int DB_INSERT = 0;

    public static final int DB_DELETE = 1;

    public static final int DB_UPDATE = 2;

    /**
     * TYPE and LOCALIZED keys are the facet enum's db names, so they must match spa_name as stored
     * for getType and isLocalized to find them.
     */
    public static final String ATTR_TYPE = SchemaFacetEnum.TYPE_ENUM.db;

    public static final String ATTR_LOCALIZED = SchemaFacetEnum.LOCALIZED_ENUM.db;

    public static final String ATTR_LOCALES = "LOCALES";

    /**
     * The spec attribute that holds the id of the primary key node.
     */
    public static final String ATTR_PRIMARY_KEY = "PRIMARY_KEY";

    protected AustinContext m_ctx;

    /**
     * Stays -1 until load sets it from spc_id.
     */
    protected int m_nId = -1;

    protected int m_nCompanyId = -1;

    /**
     * While null, getINode(String) finds nothing, since every path must start with the spec name.
     */
    protected String m_sName = null;

    /**
     * attribute name to its ArrayList of string values
     */
    protected LinkedHashMap m_hmAttributes = new LinkedHashMap();

    /**
     * Set by load to the node row without a parent, or created on demand by getRootNode.
     */
    protected Node m_root = null;

    /**
     * Resolved by load from the PRIMARY_KEY attribute; null when that attribute is absent or names
     * no loaded node.
     */
    protected Node m_nodePrimaryKey = null;

    /**
     * The id the next new node takes until the spec is saved (-2, -3, ...).
     */
    protected int m_nNextTempNodeId = -2;

    protected Spec(AustinContext ctx) {
        m_ctx = ctx;
        // load later overwrites this with the company of the stored row, which may differ from the
        // context's.
        m_nCompanyId = ctx.getCompanyId();
    }

    /**
     * A node object of this spec's kind (MutableNode for a MutableSpec).
     */
    protected Node newNodeObject(int nId, String sName) {
        return new Node(this, nId, sName);
    }

    public int getId() {
        return m_nId;
    }

    public ISpec getSpec() {
        return this;
    }

    public String getName() {
        return m_sName;
    }

    public String getType() {
        return getAttributeValue(ATTR_TYPE);
    }

    public SpecTypeEnum getSpecType() {
        return SpecTypeEnum.getEnumFromDbName(getType());
    }

    public int getCompanyId() {
        return m_nCompanyId;
    }

    public INode getRootNode() {
        if (null == m_root) {
            // Post-decrement gives the root the current temporary id, e.g. -2, and leaves -3 for
            // the next new node; any node query on a spec without a stored root reaches here
            // through getAllNodes.
            m_root = newNodeObject(m_nNextTempNodeId--, null);
        }
        return m_root;
    }

    public INode getINode(String sPath) {
        if ((null == sPath) || (null == m_sName)) {
            return null;
        }
        // A limit of -1 keeps trailing empty segments, so a path ending in a slash asks for one
        // more child rather than stopping at the node before it.
        String[] as = sPath.split("/", -1);
        // The first segment must be the spec name itself; e.g. "Spec1/Group/Attr" on spec Spec1
        // splits into [Spec1, Group, Attr] and walks root to Group to Attr, while "Spec1" alone
        // returns the root.
        if (!as[0].equals(m_sName)) {
            return null;
        }
        Node n = (Node) getRootNode();
        // The walk stops at the first segment with no matching child and returns null.
        for (int i = 1; (null != n) && (i < as.length); i++) {
            n = n.getChild(as[i]);
        }
        return n;
    }

    public INode getINode(int nNodeId) {
        // Linear scan over every node, root included, so the root's temporary id also matches.
        ArrayList al = getAllNodes();
        for (int i = 0; i < al.size(); i++) {
            if (((Node) al.get(i)).m_nId == nNodeId) {
                return (Node) al.get(i);
            }
        }
        return null;
    }

    public boolean definesNode(String sPath) {
        return null != getINode(StringUtils.getNodePathFromPathWithOccurences(sPath));
    }

    public boolean definesNode(int nNodeId) {
        return null != getINode(nNodeId);
    }

    public int getNodeIdFromPath(String sPath) {
        INode n = getINode(sPath);
        return (null == n) ? -1 : n.getId();
    }

    public HashMap getPathMap() {
        // LinkedHashMap keeps the order of getAllNodes; if two nodes share a path, the later one
        // replaces the earlier.
        HashMap hm = new LinkedHashMap();
        ArrayList al = getAllNodes();
        for (int i = 0; i < al.size(); i++) {
            hm.put(((Node) al.get(i)).getPath(), al.get(i));
        }
        return hm;
    }

    public HashMap getNodes() {
        HashMap hm = new LinkedHashMap();
        ArrayList al = getAllNodes();
        for (int i = 0; i < al.size(); i++) {
            // Keys are ids turned into strings, e.g. "12", so callers must look up with a String,
            // not an Integer.
            hm.put(((Node) al.get(i)).m_nId + "", al.get(i));
        }
        return hm;
    }

    public ArrayList getNodeList() {
        // getAllNodes builds a new list on each call, so removing its first entry here leaves the
        // spec's tree untouched.
        ArrayList al = getAllNodes();
        al.remove(0);
        return al;
    }

    public ArrayList getOrderedAttributeNodeList() {
        return getNodeList();
    }

    public ArrayList getOrderedAttributePathList() {
        ArrayList al = getNodeList();
        for (int i = 0; i < al.size(); i++) {
            al.set(i, ((Node) al.get(i)).getPath());
        }
        return al;
    }

    public ArrayList getMultiOcurringNodes() {
        ArrayList al = new ArrayList();
        ArrayList alNodes = getNodeList();
        for (int i = 0; i < alNodes.size(); i++) {
            if (((Node) alNodes.get(i)).getMaxOccurrence() > 1) {
                al.add(alNodes.get(i));
            }
        }
        return al;
    }

    public ArrayList getSequenceNodes() {
        ArrayList al = new ArrayList();
        ArrayList alNodes = getNodeList();
        for (int i = 0; i < alNodes.size(); i++) {
            if (((Node) alNodes.get(i)).isSequence()) {
                al.add(alNodes.get(i));
            }
        }
        return al;
    }

    public ArrayList getUniqueNodes() {
        ArrayList al = new ArrayList();
        ArrayList alNodes = getNodeList();
        for (int i = 0; i < alNodes.size(); i++) {
            if (((Node) alNodes.get(i)).isUnique()) {
                al.add(alNodes.get(i));
            }
        }
        return al;
    }

    public int getPrimaryKeyAttribute() {
        // -1 stands for no primary key node.
        return (null == m_nodePrimaryKey) ? -1 : m_nodePrimaryKey.m_nId;
    }

    public String getPrimaryKeyAttributePath() {
        return (null == m_nodePrimaryKey) ? null : m_nodePrimaryKey.getPath();
    }

    public INode getPrimaryKeyNode() {
        return m_nodePrimaryKey;
    }

    public boolean isLocalized() {
        // Only the first LOCALIZED value counts, matched to yes in any letter case; with no value
        // the spec is not localized.
        return "yes".equalsIgnoreCase(getAttributeValue(ATTR_LOCALIZED));
    }

    public List getLocales(AustinContext ctx) {
        ArrayList al = new ArrayList();
        ArrayList alValues = getAttributeValues(ATTR_LOCALES);
        for (int i = 0; i < alValues.size(); i++) {
            Locale locale = StringUtils.getLocaleFromLocaleString((String) alValues.get(i));
            // Values that StringUtils cannot turn into a Locale come back null and are left out.
            if (null != locale) {
                al.add(locale);
            }
        }
        return al;
    }

    public String toString() {
        return m_sName;
    }

    protected String getAttributeValue(String sName) {
        ArrayList al = (ArrayList) m_hmAttributes.get(sName);
        return ((null == al) || al.isEmpty()) ? null : (String) al.get(0);
    }

    protected ArrayList getAttributeValues(String sName) {
        ArrayList al = (ArrayList) m_hmAttributes.get(sName);
        // A copy, so callers cannot change the spec's own value lists; empty when the attribute is
        // absent.
        return (null == al) ? new ArrayList() : new ArrayList(al);
    }

    /**
     * The root and every node under it, depth first.
     */
    protected ArrayList getAllNodes() {
        ArrayList al = new ArrayList();
        ((Node) getRootNode()).collect(al);
        return al;
    }

    /**
     * The spec of the id as stored, or null; a MutableSpec when bMutable.
     */
    public static Spec load(AustinContext ctx, int nId, boolean bMutable) throws AustinException {
        Object[] params = new Object[] { new Integer(nId) };
        ArrayList al = SpecSql.select(ctx,
                "SELECT spc_company_id, spc_name FROM tctg_spc_specification WHERE spc_id = ?", params);
        // No specification row means no spec, and nothing more is read.
        if (al.isEmpty()) {
            return null;
        }
        // The class chosen here also decides the node class, through newNodeObject.
        Spec spec = bMutable ? new MutableSpec(ctx) : new Spec(ctx);
        spec.m_nId = nId;
        // Company comes from the stored row, replacing the one the constructor took from the
        // context.
        spec.m_nCompanyId = ((Number) ((Object[]) al.get(0))[0]).intValue();
        spec.m_sName = (String) ((Object[]) al.get(0))[1];
        // These parameters, spec id and current version, serve both the spec attribute query here
        // and the node attribute query further down.
        params = new Object[] { new Integer(nId), new Integer(SpecSql.CURRENT_VERSION) };
        // Ordering by name then spa_order keeps each multi-valued attribute's values in their
        // stored order.
        al = SpecSql.select(ctx, "SELECT spa_name, spa_value FROM tctg_spa_spec_attributes"
                + " WHERE spa_spec_id = ? AND spa_next_version_id = ? ORDER BY spa_name, spa_order",
                params);
        for (int i = 0; i < al.size(); i++) {
            Object[] row = (Object[]) al.get(i);
            ArrayList alValues = (ArrayList) spec.m_hmAttributes.get(row[0]);
            if (null == alValues) {
                spec.m_hmAttributes.put(row[0], alValues = new ArrayList());
            }
            alValues.add(row[1]);
        }
        // Node rows are not filtered by version; ordering by nod_order then nod_id fixes the order
        // in which children are added below.
        al = SpecSql.select(ctx, "SELECT nod_id, nod_parent_id, nod_name, nod_type, nod_order"
                + " FROM tctg_nod_node WHERE nod_spec_id = ? ORDER BY nod_order, nod_id",
                new Object[] { new Integer(nId) });
        // Nodes are keyed by the toString of their id value, so lookups by nod_parent_id and
        // noa_node_id go through the same text form.
        HashMap hmNodes = new HashMap();
        for (int i = 0; i < al.size(); i++) {
            Object[] row = (Object[]) al.get(i);
            Node n = spec.newNodeObject(((Number) row[0]).intValue(), (String) row[2]);
            n.m_nodeType = NodeTypeEnum.getEnumFromDbName((String) row[3]);
            n.m_nOrder = ((Number) row[4]).intValue();
            hmNodes.put(row[0].toString(), n);
            // A row with no parent is the root; if several had none, the last one read would stay
            // root.
            if (null == row[1]) {
                spec.m_root = n;
            }
        }
        // A second pass is needed because a child's row can come before its parent's in nod_order,
        // when the parent object would not exist yet.
        for (int i = 0; i < al.size(); i++) {
            Object[] row = (Object[]) al.get(i);
            if (null != row[1]) {
                ((Node) hmNodes.get(row[1].toString())).addChild((Node) hmNodes.get(row[0].toString()));
            }
        }
        al = SpecSql.select(ctx, "SELECT noa_node_id, noa_name, noa_value FROM tctg_noa_node_attributes"
                + " WHERE noa_spec_id = ? AND noa_next_version_id = ?"
                + " ORDER BY noa_node_id, noa_name, noa_order", params);
        // Each node gets its current attribute values in name and noa_order order.
        for (int i = 0; i < al.size(); i++) {
            Object[] row = (Object[]) al.get(i);
            ((Node) hmNodes.get(row[0].toString())).addToAttributeValues((String) row[1], (String) row[2]);
        }
        // The primary key is stored as a node id string; it is removed from the attribute map so
        // it lives only as m_nodePrimaryKey, and an id with no loaded node gives null.
        String sPk = spec.getAttributeValue(ATTR_PRIMARY_KEY);
        spec.m_hmAttributes.remove(ATTR_PRIMARY_KEY);
        spec.m_nodePrimaryKey = (null == sPk) ? null : (Node) hmNodes.get(sPk);
        return spec;
    }

    /**
     * The id of the company's spec of that name, or -1.
     */
    public static int getIdByName(AustinContext ctx, String sName, int nCompanyId)
            throws AustinException {
        return SpecSql.selectInt(ctx, "SELECT spc_id FROM tctg_spc_specification"
                + " WHERE spc_company_id = ? AND spc_name = ?",
                new Object[] { new Integer(nCompanyId), sName }, -1);
    }
}
