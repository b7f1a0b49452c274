package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One occurrence of a spec node in an entry's picture, with its value and its occurrences of the
 * node's children. The master node of an entry has no spec node; its children are the root
 * occurrences of the specs that define the entry's attributes.
 * <p>
 * Paths name the nodes from the spec down, "/" between names; "name#n" picks the occurrence n
 * (from 0) of a node among its siblings, a name alone the first one. An exact path gives "#n" to
 * every node that may occur more than once ("Spec/address#1/city").
 */
public class EntryNode {

    protected INode m_node;

    protected IEntry m_entry;

    protected EntryNode m_parent = null;

    protected ArrayList m_alChildren = new ArrayList();

    protected int m_nOrder = 0;

    protected int m_nParentOrder = 0;

    protected AttrValue m_value = null;

    protected InheritanceValue m_inheritedValue = null;

    protected boolean m_bUseOverriden = false;

    public EntryNode(INode node, IEntry entry) {
        m_node = node;
        m_entry = entry;
    }

    public INode getNode() {
        return m_node;
    }

    public IEntry getEntry() {
        return m_entry;
    }

    /**
     * The spec node's id; -1 for the master node.
     */
    public int getId() {
        return (null == m_node) ? -1 : m_node.getId();
    }

    public EntryNode getParent() {
        return m_parent;
    }

    /**
     * The occurrences below this one (the list itself, in spec order).
     */
    public ArrayList getChildren() {
        return m_alChildren;
    }

    public int getOrder() {
        return m_nOrder;
    }

    public void setOrder(int nOrder) {
        m_nOrder = nOrder;
    }

    public int getParentOrder() {
        return m_nParentOrder;
    }

    public void setParentOrder(int nParentOrder) {
        m_nParentOrder = nParentOrder;
    }

    /**
     * The spec node's path; "" for the master node.
     */
    public String getPath() {
        return (null == m_node) ? "" : m_node.getPath();
    }

    /**
     * The path of this very occurrence: "#n" after each node that may occur more than once.
     */
    public String getExactPath() {
        if (null == m_node) {
            return "";
        }
        if ((null == m_parent) || (null == m_parent.m_node)) {
            return m_node.getPath();
        }
        String s = m_parent.getExactPath() + "/" + m_node.getName();
        return (m_node.getMaxOccurrence() > 1) ? s + "#" + getOccurrence() : s;
    }

    /**
     * The place of this occurrence among the parent's occurrences of the same node, from 0.
     */
    public int getOccurrence() {
        int n = 0;
        for (int i = 0; (null != m_parent) && (i < m_parent.m_alChildren.size()); i++) {
            EntryNode sibling = (EntryNode) m_parent.m_alChildren.get(i);
            if (sibling == this) {
                return n;
            }
            if (sibling.getId() == getId()) {
                n++;
            }
        }
        return n;
    }

    /**
     * The value: this occurrence's own one if it holds something, else the inherited one, else
     * the own (empty) one or an empty value of the node's type; never null.
     */
    public AttrValue getValue() {
        if ((null != m_value) && !m_value.isNull()) {
            return m_value;
        }
        if (hasInheritedValue()) {
            return m_inheritedValue.getAttrValue();
        }
        if (null != m_value) {
            return m_value;
        }
        return AttrValue.getAttrValue((null == m_node) ? null : m_node.getAttrType(), false);
    }

    public void setValue(AttrValue value) {
        m_value = value;
    }

    /**
     * This occurrence's own value, or null.
     */
    public AttrValue getLocalizedValue() {
        return m_value;
    }

    public boolean hasLocalizedValue() {
        return (null != m_value) && !m_value.isNull();
    }

    public boolean hasValue() {
        return !getValue().isNull();
    }

    public InheritanceValue getInheritedValue() {
        return m_inheritedValue;
    }

    public void setInheritedValue(InheritanceValue value) {
        m_inheritedValue = value;
    }

    public boolean hasInheritedValue() {
        return (null != m_inheritedValue) && (null != m_inheritedValue.getAttrValue())
                && !m_inheritedValue.getAttrValue().isNull();
    }

    /**
     * "catalog|hierarchy:container id:entry id" of the entry the inherited value comes from, or
     * null.
     */
    public String getEntryNodeInheritedValueSourceEntryUniqueID() {
        if (null == m_inheritedValue) {
            return null;
        }
        return (m_inheritedValue.isContainerCatalog() ? "catalog:" : "hierarchy:")
                + m_inheritedValue.getContainerId() + ":" + m_inheritedValue.getEntryId();
    }

    public boolean getUseOverriden() {
        return m_bUseOverriden;
    }

    public void setUseOverriden(boolean bUseOverriden) {
        m_bUseOverriden = bUseOverriden;
    }

    // The tree

    /**
     * Adds a child: at the end with bAppend, otherwise after the last child of the same node or
     * of a node before it in the spec.
     */
    public void addToChildren(EntryNode child, boolean bAppend) {
        child.m_parent = this;
        if (bAppend || (null == child.m_node)) {
            m_alChildren.add(child);
            return;
        }
        int nSpecOrder = specOrder(child.m_node);
        int nAt = m_alChildren.size();
        for (int i = m_alChildren.size() - 1; i >= 0; i--) {
            EntryNode sibling = (EntryNode) m_alChildren.get(i);
            if ((sibling.m_node == null) || (specOrder(sibling.m_node) <= nSpecOrder)) {
                nAt = i + 1;
                break;
            }
            nAt = i;
        }
        m_alChildren.add(nAt, child);
    }

    /**
     * Where the node comes among its siblings in the spec (for a spec root, its place among the
     * roots is unknown: 0).
     */
    private static int specOrder(INode node) {
        INode parent = node.getParent();
        return (null == parent) ? 0 : parent.getChildrenList().indexOf(node);
    }

    /**
     * Takes this occurrence, and all below it, out of the picture.
     */
    public void remove() {
        if (null != m_parent) {
            m_parent.m_alChildren.remove(this);
            m_parent = null;
        }
    }

    /**
     * The children grouped by spec node: node to its occurrence (EntryNode), or to an ArrayList of
     * them when there are several.
     */
    public Map getMapOfNodesToEntryNodesForChildren() {
        LinkedHashMap hm = new LinkedHashMap();
        for (int i = 0; i < m_alChildren.size(); i++) {
            EntryNode child = (EntryNode) m_alChildren.get(i);
            Object o = hm.get(child.m_node);
            if (null == o) {
                hm.put(child.m_node, child);
            }
            else if (o instanceof EntryNode) {
                ArrayList al = new ArrayList();
                al.add(o);
                al.add(child);
                hm.put(child.m_node, al);
            }
            else {
                ((ArrayList) o).add(child);
            }
        }
        return hm;
    }

    // Paths

    /**
     * The occurrence at the path below this one (or, failing that, at the path from the entry's
     * master node), or null.
     */
    public EntryNode getEntryNode(String sPath) {
        ArrayList al = find(sPath, true);
        if (al.isEmpty() && (null != m_parent) && (null != sPath)) {
            EntryNode master = this;
            while (null != master.m_parent) {
                master = master.m_parent;
            }
            al = master.find(sPath, true);
        }
        return al.isEmpty() ? null : (EntryNode) al.get(0);
    }

    /**
     * Every occurrence at the path below this one; a name without "#n" takes all its occurrences.
     */
    public ArrayList getEntryNodes(String sPath) {
        ArrayList al = find(sPath, false);
        if (al.isEmpty() && (null != m_parent) && (null != sPath)) {
            EntryNode master = this;
            while (null != master.m_parent) {
                master = master.m_parent;
            }
            al = master.find(sPath, false);
        }
        return al;
    }

    private ArrayList find(String sPath, boolean bFirstOnly) {
        ArrayList alCurrent = new ArrayList();
        if (null == sPath) {
            return alCurrent;
        }
        alCurrent.add(this);
        String[] asSegments = segments(sPath);
        for (int s = 0; s < asSegments.length; s++) {
            String sName = segmentName(asSegments[s]);
            int nOccurrence = segmentOccurrence(asSegments[s]);
            ArrayList alNext = new ArrayList();
            for (int i = 0; i < alCurrent.size(); i++) {
                EntryNode en = (EntryNode) alCurrent.get(i);
                int n = 0;
                for (int c = 0; c < en.m_alChildren.size(); c++) {
                    EntryNode child = (EntryNode) en.m_alChildren.get(c);
                    if ((null != child.m_node) && sName.equals(child.m_node.getName())) {
                        if ((nOccurrence == n) || ((nOccurrence < 0) && (!bFirstOnly || (n == 0)))) {
                            alNext.add(child);
                        }
                        n++;
                    }
                }
            }
            alCurrent = alNext;
        }
        return alCurrent;
    }

    private static String[] segments(String sPath) {
        String s = sPath.trim();
        while (s.startsWith("/")) {
            s = s.substring(1);
        }
        return (s.length() == 0) ? new String[0] : s.split("/");
    }

    private static String segmentName(String sSegment) {
        int n = sSegment.lastIndexOf('#');
        return ((n > 0) && sSegment.substring(n + 1).matches("[0-9]+")) ? sSegment.substring(0, n) : sSegment;
    }

    private static int segmentOccurrence(String sSegment) {
        int n = sSegment.lastIndexOf('#');
        return ((n > 0) && sSegment.substring(n + 1).matches("[0-9]+")) ? Integer.parseInt(sSegment
                .substring(n + 1)) : -1;
    }

    /**
     * The occurrence at the path below this one, made (with the occurrences before it, and the
     * children every new occurrence has) when the spec has the node and allows that many
     * occurrences; null otherwise. The master node makes no spec root.
     */
    public EntryNode setEntryNode(String sPath) {
        if (null == sPath) {
            return null;
        }
        EntryNode en = this;
        String[] asSegments = segments(sPath);
        for (int s = 0; (null != en) && (s < asSegments.length); s++) {
            String sName = segmentName(asSegments[s]);
            int nOccurrence = Math.max(0, segmentOccurrence(asSegments[s]));
            ArrayList alOccurrences = new ArrayList();
            INode childNode = null;
            for (int c = 0; c < en.m_alChildren.size(); c++) {
                EntryNode child = (EntryNode) en.m_alChildren.get(c);
                if ((null != child.m_node) && sName.equals(child.m_node.getName())) {
                    alOccurrences.add(child);
                    childNode = child.m_node;
                }
            }
            if ((null == childNode) && (null != en.m_node)) {
                ArrayList alSpecChildren = en.m_node.getChildrenList();
                for (int c = 0; c < alSpecChildren.size(); c++) {
                    if (sName.equals(((INode) alSpecChildren.get(c)).getName())) {
                        childNode = (INode) alSpecChildren.get(c);
                    }
                }
            }
            if ((null == childNode) || (nOccurrence >= Math.max(1, childNode.getMaxOccurrence()))
                    || ((null == en.m_node) && (nOccurrence >= alOccurrences.size()))) {
                return null;
            }
            while (alOccurrences.size() <= nOccurrence) {
                alOccurrences.add(en.addNewOccurrence(childNode));
            }
            en = (EntryNode) alOccurrences.get(nOccurrence);
        }
        return en;
    }

    /**
     * The occurrence of the node with the absolute order, below the occurrence of its parent with
     * nParentOrder; made when that parent occurrence exists and has no such one. Null when the
     * parent occurrence is not in the picture.
     */
    public EntryNode setEntryNode(INode node, int nOrder, int nParentOrder) {
        if ((null == node) || (null == node.getParent())) {
            return null;
        }
        EntryNode parent = findOccurrence(node.getParent().getId(), nParentOrder);
        if (null == parent) {
            return null;
        }
        for (int i = 0; i < parent.m_alChildren.size(); i++) {
            EntryNode child = (EntryNode) parent.m_alChildren.get(i);
            if ((child.getId() == node.getId()) && (child.m_nOrder == nOrder)) {
                return child;
            }
        }
        EntryNode en = parent.addNewOccurrence(node);
        en.m_nOrder = nOrder;
        return en;
    }

    private EntryNode findOccurrence(int nNodeId, int nOrder) {
        if ((getId() == nNodeId) && ((m_nOrder == nOrder) || (null != m_node && m_node.isRoot()))) {
            return this;
        }
        for (int i = 0; i < m_alChildren.size(); i++) {
            EntryNode en = ((EntryNode) m_alChildren.get(i)).findOccurrence(nNodeId, nOrder);
            if (null != en) {
                return en;
            }
        }
        return null;
    }

    /**
     * A new occurrence of the node below this one, with one occurrence of each of its children
     * (as many as their minimum occurrence asks), and so on down.
     */
    EntryNode addNewOccurrence(INode node) {
        EntryNode en = new EntryNode(node, m_entry);
        addToChildren(en, false);
        ArrayList alChildren = node.getChildrenList();
        for (int i = 0; i < alChildren.size(); i++) {
            INode child = (INode) alChildren.get(i);
            for (int n = 0; n < Math.max(1, child.getMinOccurrence()); n++) {
                en.addNewOccurrence(child);
            }
        }
        return en;
    }

    // Values the entry does not store

    /**
     * Sets the values of every non-persisted occurrence at and below this one from their value
     * rules.
     */
    public void populateAllNonPersisted() throws AustinException {
        if ((null != m_node) && m_node.isNonPersisted()) {
            populateNonPersistedForEntryNode();
        }
        for (int i = 0; i < m_alChildren.size(); i++) {
            ((EntryNode) m_alChildren.get(i)).populateAllNonPersisted();
        }
    }

    /**
     * Sets the value of this occurrence to what its node's value rule (a script that leaves its
     * result in rule_result, and sees the entry and this occurrence) gives; nothing without a
     * rule.
     */
    public void populateNonPersistedForEntryNode() throws AustinException {
        String sRule = (null == m_node) ? null : m_node.getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db);
        if ((null == sRule) || (sRule.trim().length() == 0)) {
            return;
        }
        AustinContext ctx = m_entry.getContext();
        Script script = Script.getScript(ctx, new StringReader(sRule), false);
        HashMap hmContext = new HashMap();
        StringBuffer sbErr = new StringBuffer();
        hmContext.put(ScriptContextEnum.ERR_ENUM.db, ScriptUtils.getPrintWriter(sbErr, "NONE", "VALUE RULE"));
        hmContext.put(ScriptContextEnum.OUT_ENUM.db, Const.SYSTEM_ERR_PW);
        hmContext.put(ScriptContextEnum.WRN_ENUM.db, Const.SYSTEM_ERR_PW);
        hmContext.put(m_entry.getScriptContextType().db, m_entry);
        hmContext.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, m_entry);
        hmContext.put(ScriptContextEnum.CURRENT_ENTRY_NODE_ENUM.db, this);
        script.run(ctx, hmContext);
        Object o = hmContext.get(ScriptContextEnum.RULE_RESULT_ENUM.db);
        BasicTypeEnum type = m_node.getAttrType();
        m_value = (o instanceof java.util.Date) ? new AttrValue((java.util.Date) o)
                : new AttrValue((null == o) ? null : o.toString(), type, false);
    }

    /**
     * Sets the values of a map of paths (below en, or from the master node) to values.
     */
    public void populateFromPathValueMap(AustinContext ctx, EntryNode en, HashMap hmPathValues)
            throws AustinException {
        if (null == hmPathValues) {
            return;
        }
        EntryNode relativeTo = ((null == en) || (null == en.m_node)) ? null : en;
        for (Iterator it = hmPathValues.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            Object o = e.getValue();
            m_entry.setAttributeValueUsingPath(String.valueOf(e.getKey()), (null == o) ? null : o.toString(),
                    relativeTo, false, false);
        }
        m_entry.rebuildOrdering();
    }

    // Representations

    /**
     * The values of the occurrences that hold one (every leaf occurrence with bEmptyValues),
     * depth first, separated by "|"; a value's "|" and "\" are escaped with "\".
     */
    public String getPipeDelimitedCSVRepresentation(boolean bEmptyValues) {
        StringBuffer sb = new StringBuffer();
        appendCSV(sb, bEmptyValues);
        return sb.toString();
    }

    private void appendCSV(StringBuffer sb, boolean bEmptyValues) {
        if ((null != m_node) && !m_node.isRoot()) {
            String s = getValue().getSimpleValueString();
            if ((null != s) || (bEmptyValues && m_alChildren.isEmpty())) {
                if (sb.length() > 0) {
                    sb.append('|');
                }
                sb.append((null == s) ? "" : s.replaceAll("([|\\\\])", "\\\\$1"));
            }
        }
        for (int i = 0; i < m_alChildren.size(); i++) {
            ((EntryNode) m_alChildren.get(i)).appendCSV(sb, bEmptyValues);
        }
    }

    /**
     * The occurrences that hold a value or have one below, as nested
     * &lt;node name="..." occurrence="n"&gt; elements, a value in a &lt;value&gt; element.
     */
    public String getXMLRepresentation() {
        StringBuffer sb = new StringBuffer();
        appendXML(sb);
        return sb.toString();
    }

    private boolean appendXML(StringBuffer sb) {
        int nStart = sb.length();
        boolean bHasData = false;
        if (null != m_node) {
            sb.append("<node name=\"").append(StringUtils.escapeForHTML(m_node.getName())).append("\" occurrence=\"")
                    .append(getOccurrence()).append("\">");
            String s = getValue().getSimpleValueString();
            if (null != s) {
                sb.append("<value>").append(StringUtils.escapeForHTML(s)).append("</value>");
                bHasData = true;
            }
        }
        for (int i = 0; i < m_alChildren.size(); i++) {
            bHasData |= ((EntryNode) m_alChildren.get(i)).appendXML(sb);
        }
        if (null != m_node) {
            if (bHasData) {
                sb.append("</node>");
            }
            else {
                sb.setLength(nStart);
            }
        }
        return bHasData;
    }

    public String toString() {
        return getExactPath();
    }
}
