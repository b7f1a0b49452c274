/*
 * Holds a container's attributes as a map from name to an ordered list of values. loadAttributes
 * fills the map from the subclass's attribute table for the container's version, and
 * saveAttributes writes back the names whose values differ from the stored current rows. Both need
 * m_nId set first. The spec, the validator and the populator are built the first time they are
 * asked for. The chosen attribute groups decide which node ids and spec ids getAttributesToProcess
 * and getSpecIdsToProcess report.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * What catalogs and category trees share: name, spec, named attributes (kept per version in the
 * container's attribute table), processing options, the validator and populator of entries, the
 * attribute groups entries are built with, and a cache of spec nodes.
 * <p>
 * Versions: a container is seen at the version m_nVersionId, CURRENT_VERSION for the current
 * state. Stored rows hold the range of versions they belong to: version_id to next_version_id,
 * CURRENT_VERSION while current. A row written after the container's latest saved version T gets
 * version T + 1; a row replaced or deleted is closed at T (or dropped when it came after T).
 */
public abstract class AbstractContainer extends AbstractTrigoObject implements IContainer {

    /**
     * Marks both a container seen at its current state and the next_version_id of an open row.
     * Loading at this version selects rows with version_id <= 999999999 <= next_version_id, that
     * is, only the rows still open.
     */
    public static final int CURRENT_VERSION = 999999999;

    /**
     * The container attribute that holds the display node's id.
     */
    public static final String ATTR_DISPLAY_ATTRIBUTE = "DISPLAY_ATTRIBUTE";

    public static final String ATTR_SECONDARY_SPEC_ID = "SECONDARY_SPEC_ID";

    public static final String ATTR_DEFAULT_CORE_ATTRIBUTE_GROUP = "DEFAULT_CORE_ATTRIBUTE_GROUP";

    protected String m_sName = null;

    protected int m_nCompanyId;

    protected int m_nVersionId = CURRENT_VERSION;

    protected int m_nObjectGroupId = 0;

    protected ISpec m_spec = null;

    /**
     * attribute name to its ArrayList of values
     */
    protected LinkedHashMap m_hmAttributes = new LinkedHashMap();

    protected ProcessingOptions m_options = ProcessingOptions.ALL;

    protected EntryValidator m_validator = null;

    protected EntryPopulator m_populator = null;

    protected boolean m_bInheritanceDisabled = false;

    /**
     * No two groups here share an id, because every addition goes through addGroup.
     */
    protected ArrayList m_alAttrGroupsToProcess = new ArrayList();

    /**
     * cacheNodes only adds to these two maps. A later spec's node replaces the entry with the same
     * path or id.
     */
    protected HashMap m_hmNodesByPath = new HashMap();

    protected HashMap m_hmNodesById = new HashMap();

    /**
     * The company id is fixed from the context at construction and is written into every attribute
     * row this class inserts.
     */
    protected AbstractContainer(AustinContext ctx) {
        super(ctx);
        m_nCompanyId = ctx.getCompanyId();
    }

    /**
     * The table of the container's attributes and the prefix of its columns, and the column of
     * the container's id in it.
     */
    protected abstract String getAttributeTable();

    protected abstract String getAttributePrefix();

    protected abstract String getAttributeContainerColumn();

    public String getName() {
        return m_sName;
    }

    public void setName(String sName) throws AustinException {
        // Both null and blank names such as "  " are rejected; an accepted name is stored
        // untrimmed.
        if ((null == sName) || (sName.trim().length() == 0)) {
            throw new AustinException("A " + getContainerType().db.toLowerCase() + " needs a name");
        }
        m_sName = sName;
    }

    public int getCompanyId() {
        return m_nCompanyId;
    }

    public int getVersionId() {
        return m_nVersionId;
    }

    public boolean isLatest() {
        return CURRENT_VERSION == m_nVersionId;
    }

    public int getCurrentVersion() {
        // Queries the version table on every call; nothing is cached.
        return getLatestVersion(m_ctx, m_nId, getContainerType());
    }

    /**
     * The id of the container's latest saved version, 0 when none was saved.
     */
    public static int getLatestVersion(AustinContext ctx, int nContainerId, ContainerTypeEnum type) {
        ArrayList al = SpecSql.select(ctx, "SELECT MAX(ver_id) FROM tctg_ver_version WHERE ver_container_id = ?"
                + " AND ver_container_type = ?", new Object[] { new Integer(nContainerId), type.db });
        // MAX over no rows still returns one row holding null, which is reported as 0.
        Object o = ((Object[]) al.get(0))[0];
        return (null == o) ? 0 : ((Number) o).intValue();
    }

    public boolean isCollaborationArea() {
        return false;
    }

    public ISpec getSpec() {
        // The spec is loaded once and then kept. Changing SPEC_ID through setAttributeValue does
        // not reload it; setSpec does.
        if ((null == m_spec) && (getSpecId() > 0)) {
            m_spec = m_ctx.getCatalogMgr().getSpecById(getSpecId());
        }
        return m_spec;
    }

    public void setSpec(ISpec spec) {
        m_spec = spec;
        // Keeps the SPEC_ID attribute in step with the spec. A null spec removes the attribute.
        setAttributeValue(ContainerAttributeEnum.SPEC_ID_ENUM.db, (null == spec) ? null : "" + spec.getId());
    }

    public int getSpecId() {
        // getSpec loads a spec only when this id is above 0.
        return Checks.checkId(getAttributeValue(ContainerAttributeEnum.SPEC_ID_ENUM.db), -1);
    }

    public ArrayList getSecondarySpecIds() {
        return getAttributeValueList(ATTR_SECONDARY_SPEC_ID);
    }

    public int getObjectGroupId() {
        return m_nObjectGroupId;
    }

    public void setObjectGroupId(int nObjectGroupId) {
        m_nObjectGroupId = nObjectGroupId;
    }

    // Attributes

    public String getAttributeValue(String sName) {
        ArrayList al = (ArrayList) m_hmAttributes.get(sName);
        // Only the first value counts; an absent name or an empty list gives null.
        return ((null == al) || al.isEmpty()) ? null : (String) al.get(0);
    }

    protected ArrayList getAttributeValueList(String sName) {
        ArrayList al = (ArrayList) m_hmAttributes.get(sName);
        // Returns a copy, so callers cannot change the stored list. An absent name gives a new
        // empty list, which saveAttributes relies on for names that exist only in stored rows.
        return (null == al) ? new ArrayList() : new ArrayList(al);
    }

    /**
     * Sets the attribute's only value; null removes it.
     */
    public void setAttributeValue(String sName, String sValue) {
        // A non-null value replaces the whole list with a single value.
        if (null == sValue) {
            m_hmAttributes.remove(sName);
            return;
        }
        ArrayList al = new ArrayList();
        al.add(sValue);
        m_hmAttributes.put(sName, al);
    }

    public void setAttributeValues(String sName, Collection cValues) {
        ArrayList al = new ArrayList();
        // A null collection counts as empty. Each element is stored through String.valueOf, so a
        // null element becomes "null". An empty result removes the name, and its stored rows are
        // then closed on save.
        for (Iterator it = (null == cValues) ? new ArrayList().iterator() : cValues.iterator(); it.hasNext();) {
            al.add(String.valueOf(it.next()));
        }
        if (al.isEmpty()) {
            m_hmAttributes.remove(sName);
        }
        else {
            m_hmAttributes.put(sName, al);
        }
    }

    protected void addToAttributeValues(String sName, String sValue) {
        ArrayList al = (ArrayList) m_hmAttributes.get(sName);
        if (null == al) {
            m_hmAttributes.put(sName, al = new ArrayList());
        }
        al.add(sValue);
    }

    public HashMap getAttributes() {
        // Copies each list into a new map. LinkedHashMap keeps the names in insertion order.
        HashMap hm = new LinkedHashMap();
        for (Iterator it = m_hmAttributes.keySet().iterator(); it.hasNext();) {
            Object sName = it.next();
            hm.put(sName, new ArrayList((ArrayList) m_hmAttributes.get(sName)));
        }
        return hm;
    }

    /**
     * Reads the attributes the container has at its version.
     */
    protected void loadAttributes() {
        // Clearing first stops names that are absent at this version from lingering.
        m_hmAttributes.clear();
        String p = getAttributePrefix();
        // At version 5, a row valid from 3 to 5 is read, while a row valid from 6 to
        // CURRENT_VERSION is not. Ordering by name and then by order rebuilds each list in its
        // stored order.
        ArrayList al = SpecSql.select(m_ctx, "SELECT " + p + "_name, " + p + "_value FROM " + getAttributeTable()
                + " WHERE " + getAttributeContainerColumn() + " = ? AND " + p + "_version_id <= ? AND " + p
                + "_next_version_id >= ? ORDER BY " + p + "_name, " + p + "_order", new Object[] {
                new Integer(m_nId), new Integer(m_nVersionId), new Integer(m_nVersionId) });
        for (int i = 0; i < al.size(); i++) {
            Object[] row = (Object[]) al.get(i);
            addToAttributeValues((String) row[0], (String) row[1]);
        }
    }

    /**
     * Writes the attributes that changed since they were read: rows of the values before are closed
     * at the latest version (dropped when written after it), rows of the new values added.
     */
    protected void saveAttributes() {
        // T is the latest saved version; new rows start at T + 1.
        int nLatest = getCurrentVersion();
        String p = getAttributePrefix();
        String sWhere = " WHERE " + getAttributeContainerColumn() + " = ? AND " + p + "_name = ? AND " + p
                + "_next_version_id = ?";
        HashMap hmStored = new HashMap();
        // Compares against the open rows, not against the rows of m_nVersionId, so the comparison
        // is with the current stored state whatever version was loaded.
        ArrayList al = SpecSql.select(m_ctx, "SELECT " + p + "_name, " + p + "_value FROM " + getAttributeTable()
                + " WHERE " + getAttributeContainerColumn() + " = ? AND " + p + "_next_version_id = ?"
                + " ORDER BY " + p + "_order", new Object[] { new Integer(m_nId), new Integer(CURRENT_VERSION) });
        for (int i = 0; i < al.size(); i++) {
            Object[] row = (Object[]) al.get(i);
            ArrayList alValues = (ArrayList) hmStored.get(row[0]);
            if (null == alValues) {
                hmStored.put(row[0], alValues = new ArrayList());
            }
            alValues.add(row[1]);
        }
        // The union of names ensures that a name dropped from the map still has its open rows
        // closed.
        HashSet hsNames = new HashSet(hmStored.keySet());
        hsNames.addAll(m_hmAttributes.keySet());
        for (Iterator it = hsNames.iterator(); it.hasNext();) {
            String sName = (String) it.next();
            ArrayList alNew = getAttributeValueList(sName);
            ArrayList alOld = (ArrayList) hmStored.get(sName);
            // A name is skipped only when it has the same values in the same order. A reordered
            // list counts as a change.
            if (alNew.equals((null == alOld) ? new ArrayList() : alOld)) {
                continue;
            }
            Object[] aoKey = new Object[] { new Integer(m_nId), sName, new Integer(CURRENT_VERSION) };
            Object[] aoLatest = new Object[] { new Integer(nLatest) };
            // Open rows born after T are deleted before the rest are closed. Otherwise the update
            // would set their next_version_id to T while version_id stays at T + 1, and they would
            // no longer match this delete.
            SpecSql.update(m_ctx, "DELETE FROM " + getAttributeTable() + sWhere + " AND " + p + "_version_id > ?",
                    SpecSql.params(aoKey, aoLatest));
            // A closed row stays visible to version T and earlier versions.
            SpecSql.update(m_ctx, "UPDATE " + getAttributeTable() + " SET " + p + "_next_version_id = ?" + sWhere,
                    SpecSql.params(aoLatest, aoKey));
            // With T = 4, replacing ["a"] with ["a", "b"] closes the old row at 4 and inserts
            // ("a", order 0) and ("b", order 1) valid from 5 to CURRENT_VERSION.
            for (int i = 0; i < alNew.size(); i++) {
                SpecSql.update(m_ctx, "INSERT INTO " + getAttributeTable() + " (" + p + "_company_id, "
                        + getAttributeContainerColumn() + ", " + p + "_name, " + p + "_value, " + p + "_order, " + p
                        + "_version_id, " + p + "_next_version_id) VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[] {
                        new Integer(m_nCompanyId), new Integer(m_nId), sName, alNew.get(i), new Integer(i),
                        new Integer(nLatest + 1), new Integer(CURRENT_VERSION) });
            }
        }
    }

    // Entry processing

    public ProcessingOptions getValidateOptions() {
        return m_options;
    }

    public void setValidateOptions(ProcessingOptions opts) {
        m_options = opts;
    }

    public EntryValidator getEntryValidator() {
        // Built on first use and kept for this container.
        if (null == m_validator) {
            m_validator = new EntryValidator(m_ctx, this);
        }
        return m_validator;
    }

    public EntryPopulator getEntryPopulator() {
        if (null == m_populator) {
            m_populator = new EntryPopulator(m_ctx, this);
        }
        return m_populator;
    }

    /**
     * The script the attribute names: the document at that path of the document store, or else
     * the attribute's value as the script's text; null when the attribute is not set.
     */
    public Script getScript(ContainerAttributeEnum attr) {
        String sValue = getAttributeValue(attr.db);
        // A null or blank value means the container has no script.
        if ((null == sValue) || (sValue.trim().length() == 0)) {
            return null;
        }
        String sText = sValue;
        // A value without a newline is first tried as a document path. When no document is there,
        // the value itself becomes the script text. A value containing a newline is always treated
        // as text.
        if (sValue.indexOf('\n') < 0) {
            IDoc doc = m_ctx.getDocStoreMgr().get(sValue, false);
            if (null != doc) {
                sText = doc.getContent();
            }
        }
        return Script.getScript(m_ctx, new StringReader(sText), false);
    }

    public Script getEntryBuildScript() {
        return getScript(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM);
    }

    public String getEntryBuildScriptName() {
        return getAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db);
    }

    public INode getDisplayAttribute() {
        // No id, or no spec, gives null.
        int nNodeId = Checks.checkId(getAttributeValue(ATTR_DISPLAY_ATTRIBUTE), -1);
        return ((-1 == nNodeId) || (null == getSpec())) ? null : getSpec().getINode(nNodeId);
    }

    public INode getDisplayAttributeForViewing() {
        INode node = getDisplayAttribute();
        // Falls back to the spec's primary key node when no display node is set.
        return ((null == node) && (null != getSpec())) ? getSpec().getPrimaryKeyNode() : node;
    }

    public boolean hasInheritanceDefined() {
        // The disabled flag short-circuits, so no inheritance rules are queried.
        return !m_bInheritanceDisabled && InheritanceRule.hasRulesForTarget(m_ctx, m_nId, getContainerType());
    }

    public boolean hasAccumulatedInheritanceDefined(int nNodeId) {
        return hasInheritanceDefined() && InheritanceRule.isAccumulated(m_ctx, m_nId, getContainerType(), nNodeId);
    }

    public void setInheritanceDisabled(boolean bDisabled) {
        m_bInheritanceDisabled = bDisabled;
    }

    // Node cache

    public INode getCachedNodeByPath(String sPath) {
        return (INode) m_hmNodesByPath.get(sPath);
    }

    public INode getCachedNodeById(int nNodeId) {
        return (INode) m_hmNodesById.get(new Integer(nNodeId));
    }

    public void cacheNodes(ISpec spec) {
        for (Iterator it = spec.getPathMap().values().iterator(); it.hasNext();) {
            INode node = (INode) it.next();
            m_hmNodesByPath.put(node.getPath(), node);
            m_hmNodesById.put(new Integer(node.getId()), node);
        }
    }

    // Attribute groups to process

    public Collection getAttributeGroupsToProcess() {
        return new ArrayList(m_alAttrGroupsToProcess);
    }

    /**
     * The groups (IAttrGroup, or their names or ids) entries are built with from now on.
     */
    public void setAttributeGroupsToProcess(Collection cAttrGroups) {
        // The list is cleared first. An unknown group throws partway through and leaves only the
        // groups added before it.
        m_alAttrGroupsToProcess.clear();
        for (Iterator it = (null == cAttrGroups) ? new ArrayList().iterator() : cAttrGroups.iterator(); it
                .hasNext();) {
            Object o = it.next();
            // A Number is looked up by id; any other element is looked up by its string as a name,
            // so the string "12" is treated as a name, not an id.
            IAttrGroup group = (o instanceof IAttrGroup) ? (IAttrGroup) o : (o instanceof Number) ? AttrGroup
                    .getById(m_ctx, ((Number) o).intValue()) : AttrGroup.getByName(m_ctx, String.valueOf(o));
            if (null == group) {
                throw new AustinException("Unknown attribute group [" + o + "]");
            }
            addGroup(group);
        }
    }

    public void addToAttributeGroupsToProcess(int nAttrGroupId) {
        // Invalid ids and unknown groups are skipped without error, unlike in
        // setAttributeGroupsToProcess.
        if (Checks.isAttrGroupIdValid(nAttrGroupId)) {
            AttrGroup group = AttrGroup.getById(m_ctx, nAttrGroupId);
            if (null != group) {
                addGroup(group);
            }
        }
    }

    private void addGroup(IAttrGroup group) {
        // Duplicates are found by id with a linear scan.
        for (int i = 0; i < m_alAttrGroupsToProcess.size(); i++) {
            if (((IAttrGroup) m_alAttrGroupsToProcess.get(i)).getId() == group.getId()) {
                return;
            }
        }
        m_alAttrGroupsToProcess.add(group);
    }

    public void resetAttributeGroupsToProcess() {
        m_alAttrGroupsToProcess.clear();
    }

    /**
     * The ids of the nodes of the attribute groups to process and of the nodes above them, as
     * strings; empty when every node is processed (no group chosen), as AbstractEntry reads it and
     * ItemSaveEntryProcessor copies it.
     */
    public Set getAttributesToProcess() {
        HashSet hs = new HashSet();
        // No chosen group means every node is processed, shown as an empty set.
        if (m_alAttrGroupsToProcess.isEmpty()) {
            return hs;
        }
        for (Iterator it = getSpecNodeIdsToProcess().iterator(); it.hasNext();) {
            SpecNodeId sn = (SpecNodeId) it.next();
            // A node is skipped when its spec is unknown.
            ISpec spec = m_ctx.getCatalogMgr().getSpecById(sn.getSpecId());
            INode node = (null == spec) ? null : spec.getINode(sn.getNodeId());
            // Walks up to the root. A node 42 under 10 under 1 adds "42", "10" and "1", and the
            // set removes shared ancestors.
            for (; null != node; node = node.getParent()) {
                hs.add("" + node.getId());
            }
        }
        return hs;
    }

    public Set getSpecIdsToProcess() {
        // Here no group gives null, whereas getAttributesToProcess gives an empty set.
        if (m_alAttrGroupsToProcess.isEmpty()) {
            return null;
        }
        HashSet hs = new HashSet();
        for (Iterator it = getSpecNodeIdsToProcess().iterator(); it.hasNext();) {
            hs.add("" + ((SpecNodeId) it.next()).getSpecId());
        }
        // The container's own spec is always included when it has one.
        if (getSpecId() > 0) {
            hs.add("" + getSpecId());
        }
        return hs;
    }

    private Set getSpecNodeIdsToProcess() {
        HashSet hs = new HashSet();
        for (int i = 0; i < m_alAttrGroupsToProcess.size(); i++) {
            // Group membership is read at the groups' current version.
            hs.addAll(AttrGroup.getSpecNodeIdSet(m_ctx, ((IAttrGroup) m_alAttrGroupsToProcess.get(i)).getId(),
                    CURRENT_VERSION));
        }
        return hs;
    }

    public int getDefaultCoreAttributeGroupId() {
        return Checks.checkId(getAttributeValue(ATTR_DEFAULT_CORE_ATTRIBUTE_GROUP), -1);
    }

    public int getUserDefinedCoreAttributeGroupId() {
        return Checks.checkId(getAttributeValue(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db),
                -1);
    }

    /**
     * The collaboration information stored with the entry of the primary key (which collaboration
     * areas hold which of its attributes), or null.
     */
    public abstract String getEntryCollabInfoByPrimaryKey(String sPrimaryKey);

    public String toString() {
        // May be null before a name is set.
        return m_sName;
    }
}
