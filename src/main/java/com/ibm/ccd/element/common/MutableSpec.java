/*
 * Builds and edits a spec in memory and writes it to the database. Node paths start with the
 * spec's name ("Spec/a/b"); newNode creates each missing step with a temporary negative id taken
 * from m_nNextTempNodeId, which counts down. toDB checks the name and type, inserts or renames the
 * spec row, adds locale child nodes, then resolves temporary ids against the stored nodes by path.
 * After that it deletes and rewrites every spec attribute, node and node attribute row, and
 * finally tells AttrGroup. delete removes the attribute group links first, then the node
 * attributes, nodes, spec attributes and spec row.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enum_.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A spec that can be built, changed, saved and deleted. New nodes take temporary ids (below -1)
 * until the spec is saved; a saved node keeps its id, and a new node at the path of a stored one
 * takes that one's id, so attribute groups and other references stay valid across rebuilds.
 */
public class MutableSpec extends Spec implements IMutableSpec {

    public MutableSpec(AustinContext ctx) {
        super(ctx);
    }

    /**
     * Every node made through the tree code of Spec is a MutableNode, which lets newNode and
     * addSubNode cast their results to IMutableNode.
     */
    protected Node newNodeObject(int nId, String sName) {
        return new MutableNode(this, nId, sName);
    }

    /**
     * No check is made here; toDB treats a non-negative id as an existing spec only if a row with
     * that id is stored.
     */
    public void setId(int nId) {
        m_nId = nId;
    }

    /**
     * Uses the same rule as node names, since the root node shows the spec's name.
     */
    public void setName(String sName) throws AustinException {
        String sMsg = Node.isNameValid(m_ctx, sName);
        if (null != sMsg) {
            throw new AustinException("Invalid spec name: " + sMsg);
        }
        m_sName = sName;
    }

    public void setType(String sType) {
        // The name must be a database name known to SpecTypeEnum; it is stored as a one-element
        // list under ATTR_TYPE.
        if (null == SpecTypeEnum.getEnumFromDbName(sType)) {
            throw new IllegalArgumentException("Unknown spec type [" + sType + "]");
        }
        m_hmAttributes.put(ATTR_TYPE, list(sType));
    }

    public void setCompanyId(int nCompanyId) {
        m_nCompanyId = nCompanyId;
    }

    /**
     * Walks the path from the root, reusing existing children and creating missing ones. For
     * "Spec/a/b" with no "a", it makes "a" and then "b", each with the current temporary id. An
     * existing node is returned unchanged. "Spec/a/" splits into a trailing empty step that
     * isNameValid rejects.
     */
    public IMutableNode newNode(String sPath) throws AustinException {
        String[] as = splitPath(sPath);
        Node n = (Node) getRootNode();
        for (int i = 1; i < as.length; i++) {
            String sMsg = Node.isNameValid(m_ctx, as[i]);
            if (null != sMsg) {
                throw new AustinException(sMsg);
            }
            Node child = n.getChild(as[i]);
            if (null == child) {
                // The postfix decrement hands out the current value and moves the counter down, so
                // no two new nodes share a temporary id.
                child = newNodeObject(m_nNextTempNodeId--, as[i]);
                // The child count before adding becomes the order, which puts the new node last
                // once addChild sorts.
                child.m_nOrder = n.m_alChildren.size();
                n.addChild(child);
            }
            n = child;
        }
        return (IMutableNode) n;
    }

    /**
     * Copies a node of another spec by its relative path. When this spec already has a node there,
     * the result is a detached copy that is not added: it has id -1, no spec, the remembered path
     * and the attributes. Otherwise the path is created and the node type and attributes are
     * copied. Children are never copied.
     */
    public IMutableNode addSubNode(IMutableNode node) throws AustinException {
        if (null == node) {
            throw new AustinException("No node to add to spec " + m_sName);
        }
        Node from = (Node) node;
        String sRelPath = from.getRelativePath();
        if (null != getINode(m_sName + "/" + sRelPath)) {
            Node copy = newNodeObject(-1, from.m_sName);
            // With no spec, isRoot and isLocalized give false, getPath gives null and
            // getRelativePath gives m_sDetachedPath.
            copy.m_spec = null;
            copy.m_sDetachedPath = sRelPath;
            copyAttributes(from, copy);
            return (IMutableNode) copy;
        }
        Node copy = (Node) newNode(m_sName + "/" + sRelPath);
        copy.m_nodeType = from.m_nodeType;
        copyAttributes(from, copy);
        return (IMutableNode) copy;
    }

    public void removeNode(String sPath) throws AustinException {
        Node n = (Node) getINode(sPath);
        if (null == n) {
            throw new AustinException("No node at path '" + sPath + "' in spec '" + m_sName + "'");
        }
        if (n.isRoot()) {
            throw new AustinException("The root node of spec '" + m_sName + "' cannot be removed");
        }
        // Unlinks the whole subtree from the root, so the next toDB, which rewrites every node
        // row, no longer writes it.
        n.m_parent.m_alChildren.remove(n);
        ArrayList al = new ArrayList();
        // The primary key may sit anywhere below the removed node, so the whole subtree is
        // gathered before it is checked.
        n.collect(al);
        if (al.contains(m_nodePrimaryKey)) {
            m_nodePrimaryKey = null;
        }
    }

    public void setPrimaryKeyAttributePath(String sPath) throws AustinException {
        Node n = null;
        // Null clears the primary key; a path that names the root or no node throws.
        if (null != sPath) {
            n = (Node) getINode(sPath);
            if ((null == n) || n.isRoot()) {
                throw new AustinException("No attribute at path '" + sPath + "' in spec '" + m_sName
                        + "'");
            }
        }
        m_nodePrimaryKey = n;
    }

    /**
     * Null counts as true.
     */
    public void setLocalized(Boolean bLocalized) {
        // Only an explicit Boolean.FALSE stores "no".
        m_hmAttributes.put(ATTR_LOCALIZED, list(Boolean.FALSE.equals(bLocalized) ? "no" : "yes"));
    }

    /**
     * The locales, as Locale objects or their names ("en_US").
     */
    public void setLocales(ArrayList alLocales) {
        // Stores each entry's text once, in first-seen order, skipping nulls; for example [Locale
        // en_US, "en_US", null, "fr_FR"] gives ["en_US", "fr_FR"]. The values are not checked
        // here.
        ArrayList al = new ArrayList();
        for (int i = 0; (null != alLocales) && (i < alLocales.size()); i++) {
            if ((null != alLocales.get(i)) && !al.contains(alLocales.get(i).toString())) {
                al.add(alLocales.get(i).toString());
            }
        }
        m_hmAttributes.put(ATTR_LOCALES, al);
    }

    /**
     * TYPE goes through setType and PRIMARY_KEY (a path) through setPrimaryKeyAttributePath; an
     * empty list removes the attribute.
     */
    public void setAttributeValues(String sName, ArrayList alValues) throws AustinException {
        // TYPE and PRIMARY_KEY use only the first value; for any other name a null first value or
        // an empty list removes the attribute.
        Object oFirst = ((null == alValues) || alValues.isEmpty()) ? null : alValues.get(0);
        if (ATTR_TYPE.equals(sName)) {
            setType((String) oFirst);
        }
        else if (ATTR_PRIMARY_KEY.equals(sName)) {
            setPrimaryKeyAttributePath((String) oFirst);
        }
        else if (null == oFirst) {
            m_hmAttributes.remove(sName);
        }
        else if (ATTR_LOCALES.equals(sName)) {
            // Every locale is checked before any is stored, so an unknown one leaves the old
            // locales in place.
            for (int i = 0; i < alValues.size(); i++) {
                if (null == StringUtils.getLocaleFromLocaleString(String.valueOf(alValues.get(i)))) {
                    throw new AustinException("Unknown locale [" + alValues.get(i) + "]");
                }
            }
            setLocales(alValues);
        }
        else {
            // Values are stored through String.valueOf, so non-string values are kept as their
            // text.
            ArrayList al = new ArrayList();
            for (int i = 0; i < alValues.size(); i++) {
                al.add(String.valueOf(alValues.get(i)));
            }
            m_hmAttributes.put(sName, al);
        }
    }

    public void toDB(int nAction) throws AustinException {
        if (DB_DELETE == nAction) {
            delete();
            return;
        }
        if (null == m_sName) {
            throw new AustinException("A spec needs a name to be saved");
        }
        if (null == getSpecType()) {
            throw new AustinException("Spec '" + m_sName + "' has no type");
        }
        // A different spec of the same company with this name blocks the save; -1 means none was
        // found.
        int nOther = getIdByName(m_ctx, m_sName, m_nCompanyId);
        if ((-1 != nOther) && (nOther != m_nId)) {
            throw new AustinException("There is already a spec named '" + m_sName + "'");
        }
        // New when the id is still temporary, or when it was set by setId and has no row. For
        // example, setId(42) on a spec with no stored row 42 makes bNew true, and the row is
        // inserted with id 42.
        boolean bNew = (m_nId < 0) || (-1 == SpecSql.selectInt(m_ctx, "SELECT spc_id FROM"
                + " tctg_spc_specification WHERE spc_id = ?", new Object[] { new Integer(m_nId) }, -1));
        if (m_nId < 0) {
            // The real id must be known before any row is written, since every later row refers to
            // it.
            m_nId = SpecSql.nextId(m_ctx, "seq_spc_id");
        }
        Object[] aoSpec = new Object[] { new Integer(m_nId) };
        if (bNew) {
            SpecSql.update(m_ctx, "INSERT INTO tctg_spc_specification (spc_id, spc_company_id, spc_name)"
                    + " VALUES (?, ?, ?)", new Object[] { aoSpec[0], new Integer(m_nCompanyId), m_sName });
        }
        else {
            SpecSql.update(m_ctx, "UPDATE tctg_spc_specification SET spc_name = ? WHERE spc_id = ?",
                    new Object[] { m_sName, aoSpec[0] });
        }
        // Runs before assignNodeIds so the locale children it adds also get real ids.
        makeLocaleNodes();
        // Must come before the deletes below; it reads the stored node rows to reuse their ids by
        // path, and once those rows are gone every temporary node would get a new sequence id.
        assignNodeIds();
        SpecSql.update(m_ctx, "DELETE FROM tctg_spa_spec_attributes WHERE spa_spec_id = ?", aoSpec);
        SpecSql.update(m_ctx, "DELETE FROM tctg_noa_node_attributes WHERE noa_spec_id = ?", aoSpec);
        SpecSql.update(m_ctx, "DELETE FROM tctg_nod_node WHERE nod_spec_id = ?", aoSpec);
        // Works on a copy, so the primary key saved as a node id (known only after assignNodeIds)
        // is never put into m_hmAttributes.
        HashMap hmAttributes = new HashMap(m_hmAttributes);
        if (null != m_nodePrimaryKey) {
            hmAttributes.put(ATTR_PRIMARY_KEY, list(m_nodePrimaryKey.m_nId + ""));
        }
        for (Iterator it = hmAttributes.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            List al = (List) e.getValue();
            for (int i = 0; i < al.size(); i++) {
                // One row per value, with its list position as spa_order.
                SpecSql.update(m_ctx, "INSERT INTO tctg_spa_spec_attributes (spa_company_id, spa_spec_id,"
                        + " spa_name, spa_value, spa_order, spa_version_id, spa_next_version_id)"
                        + " VALUES (?, ?, ?, ?, ?, 0, ?)", new Object[] { new Integer(m_nCompanyId),
                        aoSpec[0], e.getKey(), al.get(i), new Integer(i),
                        new Integer(SpecSql.CURRENT_VERSION) });
            }
        }
        ArrayList alNodes = getAllNodes();
        for (int n = 0; n < alNodes.size(); n++) {
            Node node = (Node) alNodes.get(n);
            // The root has no parent id, and a node without a node type stores null.
            SpecSql.update(m_ctx, "INSERT INTO tctg_nod_node (nod_id, nod_company_id, nod_spec_id,"
                    + " nod_parent_id, nod_name, nod_type, nod_order) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    new Object[] { new Integer(node.m_nId), new Integer(m_nCompanyId), aoSpec[0],
                            node.isRoot() ? null : new Integer(node.m_parent.m_nId), node.getName(),
                            (null == node.m_nodeType) ? null : node.m_nodeType.db,
                            new Integer(node.m_nOrder) });
            for (Iterator it = node.m_hmAttributes.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                List al = (List) e.getValue();
                for (int i = 0; i < al.size(); i++) {
                    SpecSql.update(m_ctx, "INSERT INTO tctg_noa_node_attributes (noa_company_id,"
                            + " noa_spec_id, noa_node_id, noa_name, noa_value, noa_order, noa_version_id,"
                            + " noa_next_version_id) VALUES (?, ?, ?, ?, ?, ?, 0, ?)", new Object[] {
                            new Integer(m_nCompanyId), aoSpec[0], new Integer(node.m_nId), e.getKey(),
                            al.get(i), new Integer(i), new Integer(SpecSql.CURRENT_VERSION) });
                }
            }
        }
        AttrGroup.specSaved(m_ctx, this, bNew);
    }

    /**
     * Deletes the spec, its nodes and their place in attribute groups.
     */
    protected void delete() throws AustinException {
        // A spec with a temporary id has no rows to delete, so it throws.
        if (m_nId < 0) {
            throw new AustinException("Spec '" + m_sName + "' is not saved");
        }
        Object[] aoSpec = new Object[] { new Integer(m_nId) };
        // Attribute groups are told before any node row is removed.
        AttrGroup.specDeleted(m_ctx, m_nId);
        SpecSql.update(m_ctx, "DELETE FROM tctg_noa_node_attributes WHERE noa_spec_id = ?", aoSpec);
        SpecSql.update(m_ctx, "DELETE FROM tctg_nod_node WHERE nod_spec_id = ?", aoSpec);
        SpecSql.update(m_ctx, "DELETE FROM tctg_spa_spec_attributes WHERE spa_spec_id = ?", aoSpec);
        SpecSql.update(m_ctx, "DELETE FROM tctg_spc_specification WHERE spc_id = ?", aoSpec);
    }

    /**
     * Gives the nodes that have a temporary id the id of the stored node at their path, or a new
     * one.
     */
    protected void assignNodeIds() throws AustinException {
        // Maps each stored node id (as a string) to its parent id and its name.
        ArrayList al = SpecSql.select(m_ctx, "SELECT nod_id, nod_parent_id, nod_name FROM tctg_nod_node"
                + " WHERE nod_spec_id = ?", new Object[] { new Integer(m_nId) });
        HashMap hmParent = new HashMap();
        HashMap hmName = new HashMap();
        for (int i = 0; i < al.size(); i++) {
            Object[] row = (Object[]) al.get(i);
            hmParent.put(row[0].toString(), (null == row[1]) ? null : row[1].toString());
            hmName.put(row[0].toString(), row[2]);
        }
        HashMap hmStoredByPath = new HashMap();
        for (Iterator it = hmName.keySet().iterator(); it.hasNext();) {
            String sId = (String) it.next();
            String sPath = "";
            // Builds each stored path by walking up the parents and prefixing "/name" until the
            // root, whose parent is null. For stored root 10, child 11 "a" and grandchild 12 "b",
            // the paths are "", "/a" and "/a/b".
            for (String s = sId; null != hmParent.get(s); s = (String) hmParent.get(s)) {
                sPath = "/" + hmName.get(s) + sPath;
            }
            hmStoredByPath.put(sPath, new Integer(sId));
        }
        ArrayList alNodes = getAllNodes();
        // Seeded with every id now in the tree, so a stored id that a node already holds is not
        // given out again. For example, if saved node 11 was renamed from "a" to "c", a new node
        // at "/a" finds 11 taken and gets a sequence id.
        HashSet hsUsed = new HashSet();
        for (int i = 0; i < alNodes.size(); i++) {
            hsUsed.add(new Integer(((Node) alNodes.get(i)).m_nId));
        }
        for (int i = 0; i < alNodes.size(); i++) {
            Node n = (Node) alNodes.get(i);
            if (n.m_nId < 0) {
                // Uses the same form as the stored paths: "" for the root and "/a/b" below it.
                String sRel = n.isRoot() ? "" : "/" + n.getRelativePath();
                Integer nStored = (Integer) hmStoredByPath.get(sRel);
                n.m_nId = ((null != nStored) && hsUsed.add(nStored)) ? nStored.intValue()
                        : SpecSql.nextId(m_ctx, "seq_nod_id");
            }
        }
    }

    /**
     * In a localized spec, gives each node with the facet LOCALIZED "yes" one child per locale of
     * the spec (named after the locale, with the attribute LOCALE), and drops the locale children
     * no locale of the spec calls for.
     */
    protected void makeLocaleNodes() {
        // A spec that is not localized uses no locales, so every locale child is dropped and none
        // is added.
        ArrayList alLocales = isLocalized() ? getAttributeValues(ATTR_LOCALES) : new ArrayList();
        ArrayList alNodes = getNodeList();
        for (int i = 0; i < alNodes.size(); i++) {
            Node n = (Node) alNodes.get(i);
            // A locale child is kept only while its locale is still one of the spec's and its
            // parent is still localized.
            if (null != n.getAttributeValue(Node.ATTR_LOCALE)) {
                if (!alLocales.contains(n.getAttributeValue(Node.ATTR_LOCALE))
                        || !n.m_parent.isLocalized()) {
                    n.m_parent.m_alChildren.remove(n);
                }
                continue;
            }
            if (!n.isLocalized()) {
                continue;
            }
            for (int l = 0; l < alLocales.size(); l++) {
                String sLocale = (String) alLocales.get(l);
                // An existing child named after the locale is left as it is. A new one gets the
                // locale's position as its order, the parent's node type, the parent's TYPE facet
                // and the LOCALE attribute.
                if (null == n.getChild(sLocale)) {
                    Node child = newNodeObject(m_nNextTempNodeId--, sLocale);
                    child.m_nOrder = l;
                    child.m_nodeType = n.m_nodeType;
                    child.setAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, n.getAttributeValues(
                            SchemaFacetEnum.TYPE_ENUM.db));
                    child.setAttributeValue(Node.ATTR_LOCALE, sLocale);
                    n.addChild(child);
                }
            }
        }
    }

    private String[] splitPath(String sPath) throws AustinException {
        if ((null == sPath) || (sPath.length() == 0)) {
            throw new AustinException("A node path cannot be empty");
        }
        // The limit of -1 keeps trailing empty strings, so "Spec/a/" yields an empty last step
        // instead of dropping it. The first element must equal the spec name, so "Other/a" throws.
        String[] as = sPath.split("/", -1);
        if (!as[0].equals(m_sName)) {
            throw new AustinException("Path '" + sPath + "' does not start with the name of spec '"
                    + m_sName + "'");
        }
        return as;
    }

    private static void copyAttributes(Node from, Node to) {
        for (Iterator it = from.m_hmAttributes.keySet().iterator(); it.hasNext();) {
            String sName = (String) it.next();
            // Goes through setAttributeValues, so the values are stored as strings and empty lists
            // are dropped.
            to.setAttributeValues(sName, from.getAttributeValues(sName));
        }
    }

    /**
     * Gives a one-element list that can be changed, in the form attributes are kept.
     */
    private static ArrayList list(String s) {
        ArrayList al = new ArrayList();
        al.add(s);
        return al;
    }
}
