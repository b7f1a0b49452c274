package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.enum_.gen.EntryTypeEnum;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enum_.gen.MapTypeEnum;
import com.ibm.ccd.common.enum_.gen.RelationshipDirectionEnum;
import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntIntHashMap;
import com.ibm.ccd.common.gendb.GenCntEemEntryEntryMapTable;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.validators.PossibleValueValidator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * The entry behaviour items and categories share while the first commit's AbstractEntry cannot
 * be built (it needs the collaboration areas and the security context): the picture built from
 * the specs and the stored data, values read and set by path, orders, primary key, display value,
 * changes against the saved entry, clones, representations, related entries and scripts. Its
 * members are those of AbstractEntry, with the same meaning, so that Item and Category can extend
 * AbstractEntry instead once it builds.
 */
public abstract class EntryBase extends AbstractTrigoObject implements IEntry {

    private static Logger logger = Logger.getLogger(EntryBase.class.getName());

    private IContainer m_container = null;

    private EntryNode m_masterNode = null;

    private int m_saveResult = -1;

    protected boolean m_bEnabledForAllAttributes = false;

    protected final StringBuffer m_scriptResults = new StringBuffer();

    protected String m_collabInfo = null;

    protected Set m_validLocaleSet = null;

    protected IEntry m_entryInDatabase = null;

    protected boolean m_oldEntryRetrievedFromDb = false;

    private FastIntIntHashMap m_hmNodeOrder = new FastIntIntHashMap();

    protected EntryBase(AustinContext ctx) {
        super(ctx);
    }

    // What the kinds of entries give

    public abstract IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs, IContainer container);

    protected abstract IEntry getLatestDatabaseVersion() throws AustinException;

    public abstract String getAssociationsPipeDelimitedCSVRepresentation() throws AustinException;

    public abstract String getAssociationsXMLRepresentation() throws AustinException;

    // Container

    public IContainer getContainer() {
        return m_container;
    }

    public void setContainer(IContainer container) {
        m_container = container;
    }

    public int getContainerId() {
        return getContainer().getId();
    }

    public int getVersionId() {
        return getContainer().getVersionId();
    }

    public StringBuffer getScriptResults() {
        return m_scriptResults;
    }

    public Set getValidLocaleSet() {
        return m_validLocaleSet;
    }

    public int getSaveResult() {
        return m_saveResult;
    }

    public void setSaveResult(int nResult) {
        m_saveResult = nResult;
    }

    public void setEnabledForAllAttributes(boolean b) {
        m_bEnabledForAllAttributes = b;
    }

    public boolean getEnabledForAllAttributes() {
        return m_bEnabledForAllAttributes;
    }

    // Collaboration areas holding the entry

    public void setColAreaInfoString(String sCollabInfo) {
        m_collabInfo = sCollabInfo;
    }

    public String getColAreaInfoString() {
        return m_collabInfo;
    }

    public boolean isCheckedOut() {
        return !((null == m_collabInfo) || "".equals(m_collabInfo));
    }

    /**
     * Attribute group id to the ids of the collaboration areas that hold it.
     */
    public IAttributes getColAreaInfoGroups() {
        return Attributes.unflatten(m_collabInfo);
    }

    /**
     * Node id to the ids of the collaboration areas that hold it (a group's areas hold each of its
     * nodes).
     */
    public IAttributes getColAreaInfoNodes() {
        IAttributes groups = getColAreaInfoGroups();
        IAttributes nodes = new Attributes();
        for (Iterator it = groups.getAllNames().iterator(); it.hasNext();) {
            String sGroupId = (String) it.next();
            String sCaId = groups.getValue(sGroupId);
            int nGroupId = StringUtils.checkInt(sGroupId, -1);
            if ((null == sCaId) || (nGroupId < 0)) {
                nodes.addToValues(sGroupId, sCaId);
                continue;
            }
            for (Iterator itSn = AttrGroup.getSpecNodeIdSet(m_ctx, nGroupId, AbstractContainer.CURRENT_VERSION)
                    .iterator(); itSn.hasNext();) {
                nodes.addToValues("" + ((SpecNodeId) itSn.next()).getNodeId(), sCaId);
            }
        }
        return nodes;
    }

    // The picture

    public EntryNode getMasterNode() {
        return m_masterNode;
    }

    public void setMasterNode(EntryNode masterNode) {
        m_masterNode = masterNode;
    }

    /**
     * Builds the picture: for each spec defining the entry's attributes, each node occurs as often
     * as its minimum occurrence (at least once) or the data holds it, with the data's values.
     */
    protected void buildEntryPicture(EntryData data, boolean bRunEntryBuildScript, boolean bBuildNonPersisted)
            throws AustinException {
        m_masterNode = new EntryNode(null, this);
        m_hmNodeOrder.clear();
        List specs = getSpecsDefiningMyAttrs();
        for (int i = 0; i < specs.size(); i++) {
            addEntryNodeSubtreeForSpec((ISpec) specs.get(i), data, bBuildNonPersisted);
        }
        if (bRunEntryBuildScript) {
            rebuildOrdering();
            runEntryBuildScript();
        }
        rebuildOrdering();
    }

    /**
     * Adds the picture of the spec, empty, unless the entry already has it.
     */
    protected void addEntryNodeSubtreeForSpec(ISpec spec) throws AustinException {
        for (int i = 0; i < m_masterNode.getChildren().size(); i++) {
            if (((EntryNode) m_masterNode.getChildren().get(i)).getNode().getSpec().getId() == spec.getId()) {
                return;
            }
        }
        addEntryNodeSubtreeForSpec(spec, null, true);
        rebuildOrdering();
    }

    private void addEntryNodeSubtreeForSpec(ISpec spec, EntryData data, boolean bBuildNonPersisted)
            throws AustinException {
        Set specIds = getContainer().getSpecIdsToProcess();
        if ((null != specIds) && !specIds.contains("" + spec.getId())) {
            return;
        }
        EntryNode root = new EntryNode(spec.getRootNode(), this);
        root.setOrder(getNextOrder(spec.getRootNode()));
        m_masterNode.addToChildren(root, true);
        Set filter = getContainer().getAttributesToProcess();
        buildSpecEntry(root, data, ((null != filter) && filter.isEmpty()) ? null : filter, bBuildNonPersisted);
    }

    private void buildSpecEntry(EntryNode parent, EntryData data, Set filter, boolean bBuildNonPersisted)
            throws AustinException {
        ArrayList alChildren = parent.getNode().getChildrenList();
        for (int i = 0; i < alChildren.size(); i++) {
            INode child = (INode) alChildren.get(i);
            if ((!bBuildNonPersisted && child.isNonPersisted())
                    || ((null != filter) && !filter.contains("" + child.getId()))
                    || !child.bDisplayNodeForLocale(m_ctx, m_validLocaleSet)) {
                continue;
            }
            int nCount = Math.max(1, child.getMinOccurrence());
            if (null != data) {
                nCount = Math.max(nCount, data.getCount(child.getId(), parent.getOrder()));
            }
            for (int x = 0; x < nCount; x++) {
                EntryNode en = new EntryNode(child, this);
                en.setOrder(getNextOrder(child));
                en.setParentOrder(parent.getOrder());
                parent.addToChildren(en, true);
                if ((null != data) && !child.isNonPersisted()) {
                    AttrValue value = data.getAttrValue(child.getId(), parent.getOrder(), en.getOrder());
                    if (null != value) {
                        en.setValue(value);
                    }
                    InheritanceValue inherited = data.getInheritedValue(child.getId(), parent.getOrder(),
                            en.getOrder());
                    if ((null != inherited) && !child.isPrimaryKey()) {
                        en.setInheritedValue(inherited);
                    }
                }
                buildSpecEntry(en, data, filter, bBuildNonPersisted);
            }
        }
    }

    private int getNextOrder(INode node) {
        int nKey = node.getId();
        int n = m_hmNodeOrder.containsKey(nKey) ? m_hmNodeOrder.get(nKey) + 1 : 0;
        m_hmNodeOrder.put(nKey, n);
        return n;
    }

    /**
     * Numbers the occurrences again, depth first: each occurrence gets the next order of its node
     * (0, 1, ... over the whole entry) and its parent's order.
     */
    public void rebuildOrdering() throws AustinException {
        m_hmNodeOrder.clear();
        ArrayList al = m_masterNode.getChildren();
        for (int i = 0; i < al.size(); i++) {
            rebuildOrderingRecursive((EntryNode) al.get(i), 0);
        }
        m_hmNodeOrder.clear();
    }

    private void rebuildOrderingRecursive(EntryNode current, int nParentOrder) {
        current.setParentOrder(nParentOrder);
        current.setOrder(getNextOrder(current.getNode()));
        ArrayList al = current.getChildren();
        for (int i = 0; i < al.size(); i++) {
            rebuildOrderingRecursive((EntryNode) al.get(i), current.getOrder());
        }
    }

    /**
     * Puts back an empty occurrence of every child a spec node asks for (its minimum occurrence,
     * at least one) that the picture lacks, so that the picture can be built again the same from
     * what is saved; then numbers the occurrences again.
     */
    public void completePicture() throws AustinException {
        ArrayList al = m_masterNode.getChildren();
        for (int i = 0; i < al.size(); i++) {
            completePicture((EntryNode) al.get(i), getContainer().getAttributesToProcess());
        }
        rebuildOrdering();
    }

    private void completePicture(EntryNode en, Set filter) {
        ArrayList alSpecChildren = en.getNode().getChildrenList();
        for (int i = 0; i < alSpecChildren.size(); i++) {
            INode child = (INode) alSpecChildren.get(i);
            if ((null != filter) && !filter.isEmpty() && !filter.contains("" + child.getId())) {
                continue;
            }
            int nHas = 0;
            for (int c = 0; c < en.getChildren().size(); c++) {
                nHas += (((EntryNode) en.getChildren().get(c)).getId() == child.getId()) ? 1 : 0;
            }
            for (int n = nHas; n < Math.max(1, child.getMinOccurrence()); n++) {
                en.addNewOccurrence(child);
            }
        }
        for (int c = 0; c < en.getChildren().size(); c++) {
            completePicture((EntryNode) en.getChildren().get(c), filter);
        }
    }

    private void runEntryBuildScript() {
        IContainer container = getContainer();
        Script script = container.getEntryBuildScript();
        if ((null != script) && container.getValidateOptions().hasOptions(ProcessingOptions.ENTRY_BUILD_SCRIPT)) {
            String sScriptName = container.getEntryBuildScriptName();
            HashMap hmContext = new HashMap();
            hmContext.put(ScriptContextEnum.ERR_ENUM.db, ScriptUtils.getPrintWriter(m_scriptResults, sScriptName,
                    "ENTRY BUILD SCRIPT"));
            hmContext.put(ScriptContextEnum.OUT_ENUM.db, Const.SYSTEM_ERR_PW);
            hmContext.put(ScriptContextEnum.WRN_ENUM.db, Const.SYSTEM_ERR_PW);
            hmContext.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, this);
            hmContext.put(getScriptContextType().db, this);
            runScript(sScriptName, script, hmContext);
        }
    }

    /**
     * Runs the container's post save script, if it has one and its options allow it, with the
     * entry, the save result and the save event.
     */
    public void runPostSaveScript(SaveEventTypeEnum saveEvent) throws AustinException {
        ContainerAttributeEnum type = ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM;
        Script script = getContainer().getScript(type);
        if ((null != script) && getContainer().getValidateOptions().hasOptions(ProcessingOptions.POST_SAVE_SCRIPT)) {
            String sScriptName = getContainer().getAttributeValue(type.db);
            HashMap hmContext = new HashMap();
            hmContext.put(ScriptContextEnum.ERR_ENUM.db, ScriptUtils.getPrintWriter(m_scriptResults, sScriptName,
                    "POST SAVE SCRIPT"));
            hmContext.put(ScriptContextEnum.OUT_ENUM.db, Const.SYSTEM_ERR_PW);
            hmContext.put(ScriptContextEnum.WRN_ENUM.db, Const.SYSTEM_ERR_PW);
            hmContext.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, this);
            hmContext.put(ScriptContextEnum.ACTION_ENUM.db, new Integer(getSaveResult()));
            hmContext.put(getScriptContextType().db, this);
            hmContext.put(ScriptContextEnum.SAVE_EVENT_ENUM.db, saveEvent.db);
            runScript(sScriptName, script, hmContext);
        }
    }

    /**
     * Runs the script; a failure is logged, and the transaction state is put back as it was.
     */
    private void runScript(String sScriptName, Script script, HashMap hmContext) {
        IDBContext dbctx = m_ctx.getDBContext();
        boolean bBeforeInTX = dbctx.inTransaction();
        try {
            script.run(m_ctx, " [" + sScriptName + "]", hmContext);
        }
        catch (RuntimeException e) {
            logger.error("Script " + sScriptName + " failed", e);
            m_scriptResults.append(e.getMessage()).append('\n');
        }
        if (bBeforeInTX != dbctx.inTransaction()) {
            if (bBeforeInTX) {
                dbctx.useTransaction();
            }
            else {
                dbctx.commit();
            }
        }
    }

    // Flat views

    public ArrayList getOrderedFlatEntryNodes() throws AustinException {
        ArrayList al = new ArrayList();
        ArrayList alRoots = m_masterNode.getChildren();
        for (int i = 0; i < alRoots.size(); i++) {
            depthFirst((EntryNode) alRoots.get(i), al);
        }
        return al;
    }

    public ArrayList getOrderedFlatPrimaryEntryNodes() throws AustinException {
        ArrayList al = new ArrayList();
        ISpec spec = getContainer().getSpec();
        EntryNode root = (null == spec) ? null : m_masterNode.getEntryNode(spec.getName());
        if (null != root) {
            depthFirst(root, al);
        }
        return al;
    }

    public ArrayList getOrderedFlatSecondaryEntryNodes() throws AustinException {
        ArrayList al = new ArrayList();
        ISpec spec = getContainer().getSpec();
        ArrayList alRoots = m_masterNode.getChildren();
        for (int i = 0; i < alRoots.size(); i++) {
            EntryNode root = (EntryNode) alRoots.get(i);
            if ((null == spec) || !spec.getName().equals(root.getPath())) {
                depthFirst(root, al);
            }
        }
        return al;
    }

    private static void depthFirst(EntryNode en, ArrayList al) {
        al.add(en);
        for (int i = 0; i < en.getChildren().size(); i++) {
            depthFirst((EntryNode) en.getChildren().get(i), al);
        }
    }

    /**
     * The paths of the attributes of the specs defining the entry, in spec order.
     */
    public ArrayList getOrderedAttributePathList() throws AustinException {
        ArrayList al = new ArrayList();
        List specs = getSpecsDefiningMyAttrs();
        for (int i = 0; i < specs.size(); i++) {
            al.addAll(((ISpec) specs.get(i)).getOrderedAttributePathList());
        }
        return al;
    }

    // Values

    public EntryNode getEntryNode(int nNodeId, int nAbsoluteOrder) throws AustinException {
        ArrayList al = getOrderedFlatEntryNodes();
        for (int i = 0; i < al.size(); i++) {
            EntryNode en = (EntryNode) al.get(i);
            if ((en.getId() == nNodeId) && ((-1 == nAbsoluteOrder) || (en.getOrder() == nAbsoluteOrder))) {
                return en;
            }
        }
        return null;
    }

    public AttrValue getAttributeValue(int nNodeId, int nAbsoluteOrder) throws AustinException {
        EntryNode en = getEntryNode(nNodeId, nAbsoluteOrder);
        return (null == en) ? null : en.getValue();
    }

    public AttrValue getAttributeValueUsingPath(String sPath) throws AustinException {
        EntryNode en = (null == m_masterNode) ? null : m_masterNode.getEntryNode(sPath);
        return (null == en) ? null : en.getValue();
    }

    public ArrayList getAttributeValuesUsingPath(String sPath) throws AustinException {
        ArrayList alNodes = (null == m_masterNode) ? null : m_masterNode.getEntryNodes(sPath);
        if ((null == alNodes) || alNodes.isEmpty()) {
            return null;
        }
        ArrayList al = new ArrayList();
        for (int i = 0; i < alNodes.size(); i++) {
            al.add(((EntryNode) alNodes.get(i)).getValue());
        }
        return al;
    }

    public void setAttributeValueUsingPath(String sPath, String sValue) throws AustinException {
        setAttributeValueUsingPath(sPath, sValue, true);
    }

    public void setAttributeValueUsingPath(String sPath, String sValue, boolean bRebuildOrdering)
            throws AustinException {
        setAttributeValueUsingPath(sPath, sValue, null, bRebuildOrdering, true, true);
    }

    public void setAttributeValueUsingPath(String sPath, String sValue, boolean bRebuildOrdering,
            boolean bDoChecks) throws AustinException {
        setAttributeValueUsingPath(sPath, sValue, null, bRebuildOrdering, bDoChecks, true);
    }

    public void setAttributeValueUsingPath(String sPath, String sValue, boolean bRebuildOrdering,
            boolean bDoChecks, boolean bFailIfInvalid) throws AustinException {
        setAttributeValueUsingPath(sPath, sValue, null, bRebuildOrdering, bDoChecks, bFailIfInvalid);
    }

    public void setAttributeValueUsingPath(String sPath, String sValue, EntryNode relativeTo)
            throws AustinException {
        setAttributeValueUsingPath(sPath, sValue, relativeTo, true, true, true);
    }

    public void setAttributeValueUsingPath(String sPath, String sValue, EntryNode relativeTo,
            boolean bRebuildOrdering) throws AustinException {
        setAttributeValueUsingPath(sPath, sValue, relativeTo, bRebuildOrdering, true, true);
    }

    public void setAttributeValueUsingPath(String sPath, String sValue, EntryNode relativeTo,
            boolean bRebuildOrdering, boolean bDoChecks) throws AustinException {
        setAttributeValueUsingPath(sPath, sValue, relativeTo, bRebuildOrdering, bDoChecks, true);
    }

    /**
     * Sets the value (a text of the node's type) of the occurrence at the path (below relativeTo,
     * or from the master node), making the occurrence when the spec allows it. With bDoChecks an
     * occurrence "#n" needs the occurrence "#n-1" to exist. A path the entry's specs do not have
     * fails.
     */
    public void setAttributeValueUsingPath(String sPath, String sValue, EntryNode relativeTo,
            boolean bRebuildOrdering, boolean bDoChecks, boolean bFailIfInvalid) throws AustinException {
        EntryNode en = addEntryNode(sPath, relativeTo, bDoChecks);
        en.setValue(new AttrValue(sValue, en.getNode().getAttrType(), bFailIfInvalid));
        if (bRebuildOrdering) {
            rebuildOrdering();
        }
    }

    public void setAttributeValueUsingPath(String sPath, AttrValue value) throws AustinException {
        setAttributeValueUsingPath(sPath, value, true);
    }

    public void setAttributeValueUsingPath(String sPath, AttrValue value, boolean bRebuildOrdering)
            throws AustinException {
        setAttributeValueUsingPath(sPath, value, bRebuildOrdering, true);
    }

    public void setAttributeValueUsingPath(String sPath, AttrValue value, boolean bRebuildOrdering,
            boolean bDoChecks) throws AustinException {
        EntryNode en = addEntryNode(sPath, null, bDoChecks);
        en.setValue((null == value) ? AttrValue.getAttrValue(en.getNode().getAttrType()) : value);
        if (bRebuildOrdering) {
            rebuildOrdering();
        }
    }

    private EntryNode addEntryNode(String sPath, EntryNode relativeTo, boolean bDoChecks) throws AustinException {
        if ((null == sPath) || (sPath.trim().length() == 0)) {
            throw new AustinException("An attribute path cannot be empty");
        }
        EntryNode base = (null == relativeTo) ? m_masterNode : relativeTo;
        if (bDoChecks) {
            String sPrevious = previousOccurrencePath(sPath);
            if ((null != sPrevious) && (null == base.getEntryNode(sPrevious))) {
                throw new AustinException("Occurrence " + sPrevious + " must exist before " + sPath);
            }
        }
        EntryNode en = base.setEntryNode(sPath);
        if ((null == en) && (null == relativeTo) && getEnabledForAllAttributes()) {
            INode node = getNode(sPath);
            if (null != node) {
                addEntryNodeSubtreeForSpec(node.getSpec());
                en = m_masterNode.setEntryNode(sPath);
            }
        }
        if (null == en) {
            throw new AustinException("The entry has no attribute [" + sPath + "]");
        }
        return en;
    }

    /**
     * The path of the occurrence before the last "#n" of the path ("A#2/B" gives "A#1"), or null.
     */
    private static String previousOccurrencePath(String sPath) {
        int nHash = sPath.lastIndexOf('#');
        if (nHash < 0) {
            return null;
        }
        int nSlash = sPath.indexOf('/', nHash);
        String s = (nSlash < 0) ? sPath : sPath.substring(0, nSlash);
        int n = StringUtils.checkInt(s.substring(nHash + 1), 0);
        return (n > 0) ? s.substring(0, nHash) + "#" + (n - 1) : null;
    }

    public void deleteAttributeValueUsingPath(String sPath) throws AustinException {
        EntryNode en = (null == m_masterNode) ? null : m_masterNode.getEntryNode(sPath);
        if (null != en) {
            en.remove();
            rebuildOrdering();
        }
    }

    /**
     * The node at the path (occurrence marks aside) of one of the entry's specs, or of the spec
     * the path names.
     */
    public INode getNode(String sPath) throws AustinException {
        String s = StringUtils.getNodePathFromPathWithOccurences(sPath.startsWith("/") ? sPath.substring(1) : sPath);
        INode node = getContainer().getCachedNodeByPath(s);
        if (null != node) {
            return node;
        }
        List specs = getSpecsDefiningMyAttrs();
        for (int i = 0; i < specs.size(); i++) {
            if (((ISpec) specs.get(i)).definesNode(s)) {
                getContainer().cacheNodes((ISpec) specs.get(i));
                return ((ISpec) specs.get(i)).getINode(s);
            }
        }
        ISpec spec = m_ctx.getCatalogMgr().getSpecByName(StringUtils.getRootNameFromPath(s, "/"),
                m_ctx.getCompanyId());
        return (null == spec) ? null : spec.getINode(s);
    }

    public INode getNode(int nNodeId) throws AustinException {
        INode node = getContainer().getCachedNodeById(nNodeId);
        if (null != node) {
            return node;
        }
        List specs = getSpecsDefiningMyAttrs();
        for (int i = 0; i < specs.size(); i++) {
            if (((ISpec) specs.get(i)).definesNode(nNodeId)) {
                getContainer().cacheNodes((ISpec) specs.get(i));
                return ((ISpec) specs.get(i)).getINode(nNodeId);
            }
        }
        return null;
    }

    // Primary key and display value

    public AttrValue getPrimaryKeyValue() throws AustinException {
        INode pk = getContainer().getSpec().getPrimaryKeyNode();
        return (null == pk) ? null : getAttributeValueUsingPath(pk.getPath());
    }

    public String getPrimaryKey() throws AustinException {
        return getPrimaryKey(true);
    }

    public String getPrimaryKey(boolean bThrowException) throws AustinException {
        AttrValue value = getPrimaryKeyValue();
        String s = (null == value) ? null : value.toString();
        if (bThrowException && (null == s)) {
            throw new AustinException("Primary key not found");
        }
        return s;
    }

    public void setPrimaryKey(String sValue) {
        INode pk = getContainer().getSpec().getPrimaryKeyNode();
        if (null == pk) {
            throw new AustinException("The spec " + getContainer().getSpec().getName() + " has no primary key");
        }
        setAttributeValueUsingPath(pk.getPath(), sValue, true, true, true);
    }

    public String getDisplayValueForLocale() throws AustinException {
        return getDisplayValueForLocale(null);
    }

    /**
     * The value of the container's display attribute (for a localized one, of the locale's
     * occurrence), else the primary key.
     */
    public String getDisplayValueForLocale(Locale locale) throws AustinException {
        String sResult = null;
        INode display = getContainer().getDisplayAttributeForViewing();
        EntryNode en = (null == display) ? null : m_masterNode.getEntryNode(display.getPath());
        if ((null != en) && (null != locale) && !en.getChildren().isEmpty()) {
            for (int i = 0; i < en.getChildren().size(); i++) {
                EntryNode child = (EntryNode) en.getChildren().get(i);
                if (locale.equals(child.getNode().getLocale())) {
                    en = child;
                }
            }
        }
        if (null != en) {
            sResult = en.getValue().getSimpleValueString();
        }
        if ((null == sResult) || (sResult.trim().length() == 0)) {
            AttrValue pk = getPrimaryKeyValue();
            sResult = ((null == pk) || pk.isNull()) ? "No Display Value or Primary Key Value for "
                    + getClass().getName() : pk.getSimpleValueString();
        }
        return sResult;
    }

    // Access through selections

    public boolean isAccessibleAfterFilteredWithSelectionACGs() {
        return isAccessibleAfterFilteredWithSelectionACGs((getEntryType() == EntryTypeEnum.ITEM_ENUM)
                ? ObjectActionInfo.SelectionMembers__view_items : ObjectActionInfo.SelectionMembers__view_hierarchy_nodes);
    }

    /**
     * Whether the user has the privilege on the entry: a selection member privilege is the
     * matching privilege on the container, or, for a user who may not see the container's entries,
     * the privilege the selections holding the entry give; any other privilege is checked on the
     * container. Entries of collaboration areas are always accessible.
     */
    public boolean isAccessibleAfterFilteredWithSelectionACGs(int nObjectActionId) {
        if (getContainer().isCollaborationArea()) {
            return true;
        }
        ISecurityContext sec = m_ctx.getSecurityContext();
        boolean bItem = getEntryType() == EntryTypeEnum.ITEM_ENUM;
        Integer nMapped = (Integer) SELECTION_TO_CONTAINER_PRIVS.get(new Integer(nObjectActionId));
        if (null == nMapped) {
            return sec.hasAccessToObjectActionForUser(sec.getUserId(), m_ctx.getCompanyId(), nObjectActionId,
                    getContainer().getObjectGroupId());
        }
        int nView = bItem ? ObjectActionInfo.Catalog__view_items : ObjectActionInfo.Hierarchy__view_hierarchy_nodes;
        if (!sec.hasAccessToObjectActionForUser(sec.getUserId(), m_ctx.getCompanyId(), nView, getContainer()
                .getObjectGroupId())) {
            HashMap privs = CtgView.entryAccessPrivileges(m_ctx, bItem ? getContainerId() : -1, bItem ? -1
                    : getContainerId(), bItem, getId(), getVersionId());
            return Boolean.TRUE.equals(privs.get(new Integer(nObjectActionId)));
        }
        return sec.hasAccessToObjectActionForUser(sec.getUserId(), m_ctx.getCompanyId(), nMapped.intValue(),
                getContainer().getObjectGroupId());
    }

    /**
     * Each selection member privilege with the catalog or hierarchy privilege it stands for.
     */
    private static final HashMap SELECTION_TO_CONTAINER_PRIVS = new HashMap();
    static {
        int[][] aan = { { ObjectActionInfo.SelectionMembers__view_items, ObjectActionInfo.Catalog__view_items },
                { ObjectActionInfo.SelectionMembers__add_items, ObjectActionInfo.Catalog__add_items },
                { ObjectActionInfo.SelectionMembers__modify_items, ObjectActionInfo.Catalog__modify_items },
                { ObjectActionInfo.SelectionMembers__delete_items, ObjectActionInfo.Catalog__delete_items },
                { ObjectActionInfo.SelectionMembers__recategorize_items, ObjectActionInfo.Catalog__recategorize_items },
                { ObjectActionInfo.SelectionMembers__view_hierarchy_nodes,
                        ObjectActionInfo.Hierarchy__view_hierarchy_nodes },
                { ObjectActionInfo.SelectionMembers__add_hierarchy_nodes, ObjectActionInfo.Hierarchy__add_hierarchy_nodes },
                { ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes,
                        ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes },
                { ObjectActionInfo.SelectionMembers__delete_hierarchy_nodes,
                        ObjectActionInfo.Hierarchy__delete_hierarchy_nodes },
                { ObjectActionInfo.SelectionMembers__recategorize_hierarchy_nodes,
                        ObjectActionInfo.Hierarchy__recategorize_hierarchy_nodes },
                { ObjectActionInfo.SelectionMembers__specmap_hierarchy_nodes,
                        ObjectActionInfo.Hierarchy__specmap_hierarchy_nodes } };
        for (int i = 0; i < aan.length; i++) {
            SELECTION_TO_CONTAINER_PRIVS.put(new Integer(aan[i][0]), new Integer(aan[i][1]));
        }
    }

    // Changes

    public TreeSet getAttributeSet() throws AustinException {
        return getAttributeSet(NodeExistenceComparator.inst, true);
    }

    public TreeSet getAttributeSet(Comparator comparator) throws AustinException {
        return getAttributeSet(comparator, true);
    }

    /**
     * The occurrences (groupings, localized nodes, and the others with a value, empty ones only
     * with bGetNulls) in a set ordered by the comparator.
     */
    public TreeSet getAttributeSet(Comparator comparator, boolean bGetNulls) throws AustinException {
        rebuildOrdering();
        TreeSet ts = new TreeSet(comparator);
        ArrayList al = getOrderedFlatEntryNodes();
        for (int i = 0; i < al.size(); i++) {
            EntryNode en = (EntryNode) al.get(i);
            INode node = en.getNode();
            if (!node.isRoot() && (node.isGrouping() || node.isLocalized() || bGetNulls || !en.getValue().isNull())) {
                ts.add(en);
            }
        }
        return ts;
    }

    public HashSet getChangedEntryNodes(IEntry oldEntry) throws AustinException {
        HashSet hs = new HashSet();
        TreeSet tsNew = getAttributeSet(NodeExistenceComparator.inst, true);
        if (null == oldEntry) {
            hs.addAll(tsNew);
            return hs;
        }
        TreeSet tsOldExisting = oldEntry.getAttributeSet(NodeExistenceComparator.inst, false);
        TreeSet tsOldValues = oldEntry.getAttributeSet(NodeEqualityComparator.inst, true);
        for (Iterator it = tsNew.iterator(); it.hasNext();) {
            EntryNode en = (EntryNode) it.next();
            boolean bLeaf = en.getNode().isLeaf();
            boolean bNull = en.getValue().isNull();
            boolean bExisted = tsOldExisting.contains(en);
            if ((bLeaf && bNull && bExisted) || (bLeaf && !bNull && !tsOldValues.contains(en))
                    || (!bLeaf && !bExisted)) {
                hs.add(en);
            }
        }
        return hs;
    }

    /**
     * The occurrences only the old entry has ("DELETED_OLD"), only this one has ("ADDED_NEW"),
     * and the pairs {old, new} of occurrences at the same exact path whose values differ
     * ("MODIFIED"); only occurrences that hold a value count.
     */
    public HashMap getChangedEntryNodesForMultiOccurrence(IEntry oldEntry) throws AustinException {
        if (getContainerId() != oldEntry.getContainerId()) {
            throw new AustinException("Entries of different containers cannot be compared");
        }
        LinkedHashMap hmOld = valuedNodesByExactPath(oldEntry);
        LinkedHashMap hmNew = valuedNodesByExactPath(this);
        ArrayList alDeleted = new ArrayList();
        ArrayList alAdded = new ArrayList();
        ArrayList alModified = new ArrayList();
        for (Iterator it = hmOld.keySet().iterator(); it.hasNext();) {
            String sPath = (String) it.next();
            EntryNode enOld = (EntryNode) hmOld.get(sPath);
            EntryNode enNew = (EntryNode) hmNew.get(sPath);
            if (null == enNew) {
                alDeleted.add(enOld);
            }
            else if (!enOld.getValue().equals(enNew.getValue())) {
                alModified.add(new EntryNode[] { enOld, enNew });
            }
        }
        for (Iterator it = hmNew.keySet().iterator(); it.hasNext();) {
            String sPath = (String) it.next();
            if (!hmOld.containsKey(sPath)) {
                alAdded.add(hmNew.get(sPath));
            }
        }
        HashMap hm = new HashMap();
        hm.put("DELETED_OLD", alDeleted);
        hm.put("ADDED_NEW", alAdded);
        hm.put("MODIFIED", alModified);
        return hm;
    }

    private static LinkedHashMap valuedNodesByExactPath(IEntry entry) throws AustinException {
        LinkedHashMap hm = new LinkedHashMap();
        ArrayList al = new ArrayList();
        ArrayList alRoots = entry.getMasterNode().getChildren();
        for (int i = 0; i < alRoots.size(); i++) {
            depthFirst((EntryNode) alRoots.get(i), al);
        }
        for (int i = 0; i < al.size(); i++) {
            EntryNode en = (EntryNode) al.get(i);
            if (en.hasValue()) {
                hm.put(en.getExactPath(), en);
            }
        }
        return hm;
    }

    public void setOldEntry(IEntry entry) throws AustinException {
        if ((null != entry) && !entry.getPrimaryKey().equals(getPrimaryKey())) {
            throw new AustinException("Entry used to set old entry has a different primary key.");
        }
        m_oldEntryRetrievedFromDb = true;
        m_entryInDatabase = entry;
    }

    public IEntry getOriginalEntry() throws AustinException {
        if (!m_oldEntryRetrievedFromDb) {
            m_entryInDatabase = getLatestDatabaseVersion();
            m_oldEntryRetrievedFromDb = true;
        }
        return m_entryInDatabase;
    }

    public boolean validate(List invalidAttrs) throws AustinException {
        return getContainer().getEntryValidator().validate(this, invalidAttrs);
    }

    // Clones

    public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs) {
        return cloneEntry(bAvoidUniqueSeqAttrs, getContainer());
    }

    /**
     * Copies the picture, values and inherited values into newEntry; with bAvoidUniqueSeqAttrs the
     * values of primary key, unique and sequence nodes are left out.
     */
    protected IEntry copySpecDrivenAttributes(IEntry newEntry, boolean bAvoidUniqueSeqAttrs) {
        EntryNode master = new EntryNode(null, newEntry);
        ((EntryBase) newEntry).setMasterNode(master);
        cloneRecurse(master, m_masterNode, newEntry, bAvoidUniqueSeqAttrs);
        ((EntryBase) newEntry).rebuildOrdering();
        return newEntry;
    }

    private static void cloneRecurse(EntryNode newParent, EntryNode oldParent, IEntry entry, boolean bAvoid) {
        for (int i = 0; i < oldParent.getChildren().size(); i++) {
            EntryNode child = (EntryNode) oldParent.getChildren().get(i);
            INode node = child.getNode();
            EntryNode copy = new EntryNode(node, entry);
            newParent.addToChildren(copy, true);
            if (!bAvoid || !(node.isPrimaryKey() || node.isUnique() || node.isSequence())) {
                if (null != child.getLocalizedValue()) {
                    copy.setValue(new AttrValue(child.getLocalizedValue().getSimpleValueString(), node.getAttrType(),
                            false));
                }
                copy.setInheritedValue(child.getInheritedValue());
            }
            cloneRecurse(copy, child, entry, bAvoid);
        }
    }

    // Representations

    public String getPipeDelimitedCSVRepresentation() throws AustinException {
        return getPipeDelimitedCSVRepresentation(false);
    }

    /**
     * The entry's prefix, its associations and its values, separated by commas.
     */
    public String getPipeDelimitedCSVRepresentation(boolean bEmptyValues) throws AustinException {
        return getPipeDelimitedCSVRepresentationPrefix() + "," + getAssociationsPipeDelimitedCSVRepresentation()
                + "," + m_masterNode.getPipeDelimitedCSVRepresentation(bEmptyValues);
    }

    public String getPipeDelimitedCSVRepresentationPrefix() throws AustinException {
        return "";
    }

    public String getXMLRepresentationPrefix() throws AustinException {
        return "";
    }

    public String getXMLRepresentation() throws AustinException {
        return getXMLRepresentationPrefix() + getAssociationsXMLRepresentation() + m_masterNode.getXMLRepresentation();
    }

    // Related entries

    /**
     * The entries of filterContainer this one maps to (TO) or that map to it (FROM) by maps of
     * the type.
     */
    public IEntrySet getRelatedEntries(RelationshipDirectionEnum direction, IContainer filterContainer,
            MapTypeEnum mapType) throws AustinException {
        DbEntryToEntryMap[] maps;
        int[] anIds;
        if (direction == RelationshipDirectionEnum.TO_ENUM) {
            maps = GenCntEemEntryEntryMapTable.getByTypeDstContainerSrcEntryVersion(m_ctx, m_ctx.getCompanyId(),
                    filterContainer.getId(), getId(), mapType.db, getVersionId(), getVersionId());
            anIds = new int[maps.length];
            for (int i = 0; i < maps.length; i++) {
                anIds[i] = maps[i].getDstEntryId();
            }
        }
        else {
            maps = GenCntEemEntryEntryMapTable.getByTypeSrcContainerDstEntryVersion(m_ctx, m_ctx.getCompanyId(),
                    filterContainer.getId(), getId(), mapType.db, getVersionId(), getVersionId());
            anIds = new int[maps.length];
            for (int i = 0; i < maps.length; i++) {
                anIds[i] = maps[i].getSrcEntryId();
            }
        }
        return filterContainer.getEntrySet(anIds);
    }

    // The entry as wpc XML

    /**
     * The values of the spec's attributes as wpc:attribute elements (name: the node's path, type:
     * its type), their occurrences numbered from 0: wpc:value, wpc:groupvalue (a group's
     * attributes), wpc:relation (to: the related item's catalog; text: its primary key) or
     * wpc:periodvalue (startdate, enddate); dates in dateFormat. The container spec's primary key
     * is left out unless bIncludePrimaryKeyValue; only locales in cLocales (all when empty) and
     * attributes of the groups (IAttrGroup) in cAttrGroups (all when null) are written. With
     * bAddNameSpace the whole is wrapped in a wpc:node element declaring the namespace.
     */
    public String getEntryXMLRepresentation(ISpec spec, boolean bIncludePrimaryKeyValue, boolean bAddNameSpace,
            String sDateFormat, Collection cLocales, Collection cAttrGroups) throws AustinException {
        Set hsSpecNodeIds = null;
        if (null != cAttrGroups) {
            hsSpecNodeIds = new HashSet();
            for (Iterator it = cAttrGroups.iterator(); it.hasNext();) {
                hsSpecNodeIds.addAll(AttrGroup.getSpecNodeIdSet(m_ctx, ((com.ibm.ccd.element.interfaces.IAttrGroup) it
                        .next()).getId(), AbstractContainer.CURRENT_VERSION));
            }
        }
        boolean bCtgSpec = getContainer().getSpec().getName().trim().equals(spec.getName().trim());
        StringBuffer sb = new StringBuffer();
        EntryNode root = m_masterNode.getEntryNode(spec.getName());
        if (null != root) {
            appendXML(sb, spec.getRootNode(), root, bIncludePrimaryKeyValue || !bCtgSpec, sDateFormat, cLocales,
                    hsSpecNodeIds);
        }
        return bAddNameSpace ? "<wpc:node xmlns:wpc=\"http://ibm.com/wpc/\">" + sb + "</wpc:node>" : sb.toString();
    }

    private void appendXML(StringBuffer sb, INode specNode, EntryNode en, boolean bPk, String sDateFormat,
            Collection cLocales, Set hsSpecNodeIds) throws AustinException {
        INode[] aChildren = specNode.getChildren();
        for (int i = 0; i < aChildren.length; i++) {
            INode node = aChildren[i];
            ArrayList al = en.getEntryNodes(node.getName());
            if (al.isEmpty() || (node.isPrimaryKey() && !bPk)
                    || ((null != hsSpecNodeIds) && !hsSpecNodeIds.contains(new SpecNodeId(node.getSpec().getId(), node
                            .getId())))) {
                continue;
            }
            String sLocale = "";
            if (node.isLocaleNode()) {
                if ((null != cLocales) && !cLocales.isEmpty() && !cLocales.contains(node.getLocale())) {
                    continue;
                }
                sLocale = " locale=\"" + node.getLocale() + "\"";
            }
            if (node.isLocalized() && !node.isGrouping()) {
                appendXML(sb, node, (EntryNode) al.get(0), bPk, sDateFormat, cLocales, hsSpecNodeIds);
                continue;
            }
            BasicTypeEnum type = node.getAttrType();
            sb.append("<wpc:attribute name=\"").append(StringUtils.escapeForHTML(node.getPath(), false))
                    .append("\" type=\"").append(type.db).append('"').append(sLocale).append("><wpc:values>");
            for (int j = 0; j < al.size(); j++) {
                EntryNode occurrence = (EntryNode) al.get(j);
                AttrValue value = occurrence.getValue();
                if (type == BasicTypeEnum.GROUPING_ENUM) {
                    sb.append("<wpc:groupvalue occurrence=\"").append(j).append("\">");
                    appendXML(sb, node, occurrence, bPk, sDateFormat, cLocales, hsSpecNodeIds);
                    sb.append("</wpc:groupvalue>");
                }
                else if (type == BasicTypeEnum.PERIOD_ENUM) {
                    sb.append("<wpc:periodvalue occurrence=\"").append(j).append("\" startdate=\"").append(
                            date(occurrence.getEntryNode("START_DATE"), sDateFormat)).append("\" enddate=\"").append(
                            date(occurrence.getEntryNode("END_DATE"), sDateFormat)).append("\"/>");
                }
                else if (type == BasicTypeEnum.RELATIONSHIP_ENUM) {
                    sb.append("<wpc:relation occurrence=\"").append(j).append('"');
                    String[][] aas = value.isNull() ? new String[0][] : com.ibm.ccd.common.db.QueryExec
                            .getItmPrimKeyAndCtgName(m_ctx, m_ctx.getCompanyId(), m_ctx.getCompanyId(), (int) value
                                    .getValueLong(), getVersionId(), getVersionId());
                    sb.append((aas.length == 1) ? " to=\"" + StringUtils.escapeForHTML(aas[0][2], false) + "\">"
                            + StringUtils.escapeForHTML(aas[0][0], false) + "</wpc:relation>" : "/>");
                }
                else {
                    String sValue = (type == BasicTypeEnum.DATE_ENUM) ? date(occurrence, sDateFormat) : value
                            .getValueString();
                    sb.append("<wpc:value occurrence=\"").append(j).append("\">").append(
                            StringUtils.escapeForHTML((type == BasicTypeEnum.FLAG_ENUM) ? sValue.toLowerCase() : sValue,
                                    false)).append("</wpc:value>");
                }
            }
            sb.append("</wpc:values>");
            if (null != node.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db)) {
                sb.append("<wpc:enum>");
                for (Iterator it = PossibleValueValidator.getPossibleValuesAsString(m_ctx, node, (EntryNode) al.get(0))
                        .iterator(); it.hasNext();) {
                    sb.append("<wpc:value>").append(StringUtils.escapeForHTML((String) it.next(), false)).append(
                            "</wpc:value>");
                }
                sb.append("</wpc:enum>");
            }
            sb.append("</wpc:attribute>");
        }
    }

    private static String date(EntryNode en, String sDateFormat) {
        java.util.Date date = (null == en) ? null : en.getValue().getValueDate();
        return (null == date) ? "" : new java.text.SimpleDateFormat(sDateFormat).format(date);
    }

    /**
     * Sets the values the wpc:attribute elements below the node give (as
     * getEntryXMLRepresentation writes them); dates are read in dateFormat.
     */
    public void setEntryAttributesFromXMLRepresentation(AustinNode node, String sDateFormat) throws AustinException {
        setFromXML(node, null, new java.text.SimpleDateFormat(sDateFormat));
        rebuildOrdering();
    }

    private void setFromXML(AustinNode anode, String sParent, java.text.SimpleDateFormat df) throws AustinException {
        AustinNode[] aAttrs = anode.getNodes("wpc:attribute");
        for (int i = 0; i < aAttrs.length; i++) {
            String sName = aAttrs[i].getValue("@name", true);
            String sPath = (null == sParent) ? sName : sParent + "/" + StringUtils.getNameFromDelimitedPath(sName, "/");
            String sType = aAttrs[i].getValue("@type", true);
            ArrayList alOld = m_masterNode.getEntryNodes(sPath);
            for (int k = 1; k < alOld.size(); k++) {
                ((EntryNode) alOld.get(k)).remove();
            }
            if ("GROUPING".equals(sType)) {
                AustinNode[] aValues = aAttrs[i].getNodes("wpc:values/wpc:groupvalue");
                for (int j = 0; j < aValues.length; j++) {
                    String sOccurrence = StringUtils.checkString(aValues[j].getValue("@occurrence"), "0");
                    m_masterNode.setEntryNode(sPath + "#" + sOccurrence);
                    setFromXML(aValues[j], sPath + "#" + sOccurrence, df);
                }
                continue;
            }
            boolean bPeriod = "PERIOD".equals(sType);
            boolean bRelation = "RELATIONSHIP".equals(sType);
            AustinNode[] aValues = aAttrs[i].getNodes(bPeriod ? "wpc:values/wpc:periodvalue"
                    : bRelation ? "wpc:values/wpc:relation" : "wpc:values/wpc:value");
            for (int j = 0; j < aValues.length; j++) {
                String sAt = sPath + "#" + StringUtils.checkString(aValues[j].getValue("@occurrence"), "" + j);
                if (bPeriod) {
                    setAttributeValueUsingPath(sAt + "/START_DATE", dateText(aValues[j].getValue("@startdate"), df),
                            null, false, false, true);
                    setAttributeValueUsingPath(sAt + "/END_DATE", dateText(aValues[j].getValue("@enddate"), df), null,
                            false, false, true);
                }
                else if (bRelation) {
                    String sCatalog = aValues[j].getValue("@to");
                    int nCatalogId = (null == sCatalog) ? -1 : com.ibm.ccd.content.common.Catalog.getIdByName(m_ctx,
                            sCatalog);
                    int nItemId = com.ibm.ccd.content.controls.RelationshipCtrl.getItmId(m_ctx, nCatalogId,
                            aValues[j].getValue(""));
                    setAttributeValueUsingPath(sAt, (nItemId > 0) ? "" + nItemId : null, null, false, false, true);
                }
                else {
                    String sValue = aValues[j].getValue("");
                    setAttributeValueUsingPath(sAt, "DATE".equals(sType) ? dateText(sValue, df) : sValue, null, false,
                            false, false);
                }
            }
        }
    }

    /**
     * The date of the text in the format, written as AttrValue reads it; null for no text.
     */
    private static String dateText(String s, java.text.SimpleDateFormat df) throws AustinException {
        if ((null == s) || (s.length() == 0)) {
            return null;
        }
        try {
            return new AttrValue(df.parse(s)).toString();
        }
        catch (java.text.ParseException e) {
            throw new AustinException("[" + s + "] is not a date of the form " + df.toPattern());
        }
    }

    /**
     * The nodes of the specs defining the entry, in spec order.
     */
    public ArrayList getOrderedAttributeNodeList() throws AustinException {
        ArrayList al = new ArrayList();
        List specs = getSpecsDefiningMyAttrs();
        for (int i = 0; i < specs.size(); i++) {
            al.addAll(((ISpec) specs.get(i)).getOrderedAttributeNodeList());
        }
        return al;
    }

    public String toString() {
        return getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1) + " "
                + getPrimaryKey(false);
    }

    /**
     * Orders occurrences by node id, parent order and order; equal when those are.
     */
    public static class NodeExistenceComparator implements Comparator {

        public static final NodeExistenceComparator inst = new NodeExistenceComparator();

        public int compare(Object o1, Object o2) {
            EntryNode n1 = (EntryNode) o1;
            EntryNode n2 = (EntryNode) o2;
            if (n1.getId() != n2.getId()) {
                return (n1.getId() > n2.getId()) ? 1 : -1;
            }
            if (n1.getParentOrder() != n2.getParentOrder()) {
                return (n1.getParentOrder() > n2.getParentOrder()) ? 1 : -1;
            }
            return (n1.getOrder() == n2.getOrder()) ? 0 : (n1.getOrder() > n2.getOrder()) ? 1 : -1;
        }
    }

    /**
     * As NodeExistenceComparator, but occurrences at the same place are equal only with equal
     * values.
     */
    public static class NodeEqualityComparator implements Comparator {

        public static final NodeEqualityComparator inst = new NodeEqualityComparator();

        public int compare(Object o1, Object o2) {
            int n = NodeExistenceComparator.inst.compare(o1, o2);
            if ((0 != n) || ((EntryNode) o1).getValue().equals(((EntryNode) o2).getValue())) {
                return n;
            }
            return (String.valueOf(((EntryNode) o1).getValue()).compareTo(String.valueOf(((EntryNode) o2)
                    .getValue())) >= 0) ? 1 : -1;
        }
    }

    /**
     * The occurrences of the picture, depth first (the spec roots included).
     */
    protected ArrayList getAllEntryNodes() {
        ArrayList al = new ArrayList();
        ArrayList alRoots = m_masterNode.getChildren();
        for (int i = 0; i < alRoots.size(); i++) {
            depthFirst((EntryNode) alRoots.get(i), al);
        }
        return al;
    }

    /**
     * Node ids (as strings) of the occurrences in the picture.
     */
    protected Set getNodeIdsInPicture() {
        HashSet hs = new HashSet();
        ArrayList al = getAllEntryNodes();
        for (int i = 0; i < al.size(); i++) {
            hs.add("" + ((EntryNode) al.get(i)).getId());
        }
        return hs;
    }

    // Collaboration areas (issue 8, workflows)

    public void copyAttributes(IEntry src, java.util.Collection cNodeIds) throws AustinException {
        java.util.HashSet hsIds = new java.util.HashSet();
        for (Iterator it = cNodeIds.iterator(); it.hasNext();) {
            hsIds.add(String.valueOf(it.next()));
        }
        ArrayList alPaths = getOrderedAttributePathList();
        for (int i = 0; i < alPaths.size(); i++) {
            String sPath = (String) alPaths.get(i);
            INode node = getNode(sPath);
            if (null == node || node.isGrouping() || node.isRoot()
                    || (!hsIds.isEmpty() && !hsIds.contains(node.getId() + ""))) {
                continue;
            }
            ArrayList alValues = src.getAttributeValuesUsingPath(sPath);
            if (null != getAttributeValuesUsingPath(sPath)) {
                deleteAttributeValueUsingPath(sPath);
            }
            for (int j = 0; (null != alValues) && (j < alValues.size()); j++) {
                setAttributeValueUsingPath((alValues.size() > 1) ? sPath + "#" + j : sPath,
                        (AttrValue) alValues.get(j), false);
            }
        }
        rebuildOrdering();
    }
}
