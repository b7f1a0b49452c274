package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.EntryTypeEnum;
import com.ibm.ccd.common.enum_.gen.MapTypeEnum;
import com.ibm.ccd.common.enum_.gen.RelationshipDirectionEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * An entry of a container: an item of a catalog or a category of a category tree. Its picture
 * (the master EntryNode and the occurrences below it) mirrors the specs that define its
 * attributes; values are read and set by path ("Spec/group#1/attr").
 */
public interface IEntry extends IUnique {

    public AustinContext getContext();

    public EntryTypeEnum getEntryType();

    public ScriptContextEnum getScriptContextType();

    public IContainer getContainer();

    public int getContainerId();

    public int getVersionId();

    /**
     * The specs that define the entry's attributes (ISpec): the container's spec first.
     */
    public List getSpecsDefiningMyAttrs() throws AustinException;

    public EntryNode getMasterNode();

    public String getPrimaryKey() throws AustinException;

    public String getPrimaryKey(boolean bThrowException) throws AustinException;

    public AttrValue getPrimaryKeyValue() throws AustinException;

    public void setPrimaryKey(String sValue);

    public INode getNode(String sPath) throws AustinException;

    public INode getNode(int nNodeId) throws AustinException;

    public AttrValue getAttributeValue(int nNodeId, int nAbsoluteOrder) throws AustinException;

    public AttrValue getAttributeValueUsingPath(String sPath) throws AustinException;

    /**
     * The values of every occurrence at the path, or null when there is none.
     */
    public ArrayList getAttributeValuesUsingPath(String sPath) throws AustinException;

    public void setAttributeValueUsingPath(String sPath, String sValue) throws AustinException;

    public void setAttributeValueUsingPath(String sPath, String sValue, boolean bRebuildOrdering)
            throws AustinException;

    public void setAttributeValueUsingPath(String sPath, AttrValue value, boolean bRebuildOrdering)
            throws AustinException;

    public void setAttributeValueUsingPath(String sPath, String sValue, boolean bRebuildOrdering,
            boolean bDoChecks) throws AustinException;

    public void setAttributeValueUsingPath(String sPath, AttrValue value, boolean bRebuildOrdering,
            boolean bDoChecks) throws AustinException;

    public void setAttributeValueUsingPath(String sPath, String sValue, EntryNode relativeTo,
            boolean bRebuildOrdering) throws AustinException;

    public void setAttributeValueUsingPath(String sPath, String sValue, EntryNode relativeTo,
            boolean bRebuildOrdering, boolean bDoChecks) throws AustinException;

    public void deleteAttributeValueUsingPath(String sPath) throws AustinException;

    public void rebuildOrdering() throws AustinException;

    /**
     * The paths of the entry's attributes, in spec order.
     */
    public default ArrayList getOrderedAttributePathList() throws AustinException {
        ArrayList al = new ArrayList();
        List specs = getSpecsDefiningMyAttrs();
        for (int i = 0; i < specs.size(); i++) {
            al.addAll(((ISpec) specs.get(i)).getOrderedAttributePathList());
        }
        return al;
    }

    public ArrayList getOrderedFlatEntryNodes() throws AustinException;

    public ArrayList getOrderedFlatPrimaryEntryNodes() throws AustinException;

    public ArrayList getOrderedFlatSecondaryEntryNodes() throws AustinException;

    public TreeSet getAttributeSet() throws AustinException;

    public TreeSet getAttributeSet(Comparator comparator) throws AustinException;

    public TreeSet getAttributeSet(Comparator comparator, boolean bGetNulls) throws AustinException;

    /**
     * The occurrences that changed from oldEntry (every one when it is null).
     */
    public HashSet getChangedEntryNodes(IEntry oldEntry) throws AustinException;

    /**
     * "DELETED_OLD", "ADDED_NEW" (EntryNode lists) and "MODIFIED" (EntryNode[]{old, new} list).
     */
    public HashMap getChangedEntryNodesForMultiOccurrence(IEntry oldEntry) throws AustinException;

    /**
     * The entry as saved, or null for a new one.
     */
    public IEntry getOriginalEntry() throws AustinException;

    public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs);

    public String getDisplayValueForLocale() throws AustinException;

    public String getDisplayValueForLocale(Locale locale) throws AustinException;

    public String getPipeDelimitedCSVRepresentation() throws AustinException;

    public String getXMLRepresentation() throws AustinException;

    public IEntrySet getRelatedEntries(RelationshipDirectionEnum direction, IContainer filterContainer,
            MapTypeEnum mapType) throws AustinException;

    /**
     * 0 added, 1 deleted, 2 modified by the last save; -1 before any.
     */
    public int getSaveResult();

    public String getStatus();

    public void setStatus(String sStatus);

    public StringBuffer getScriptResults();

    public Set getValidLocaleSet();

    public boolean isCheckedOut();

    public IAttributes getColAreaInfoGroups();

    public IAttributes getColAreaInfoNodes();

    public void setColAreaInfoString(String sCollabInfo);

    public boolean validate(List invalidAttrs) throws AustinException;

    /**
     * Whether the user may see the entry, selections taken into account.
     */
    public boolean isAccessibleAfterFilteredWithSelectionACGs();

    /**
     * Whether the user has the privilege (an ObjectActionInfo id) on the entry, selections taken
     * into account.
     */
    public boolean isAccessibleAfterFilteredWithSelectionACGs(int nObjectActionId);

    // Collaboration areas

    /**
     * A copy of the entry, not saved yet, for the container (the entry's own or another of the
     * same spec).
     */
    public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs, IContainer container);

    /**
     * The kind of master lock the entry takes (LockMgr).
     */
    public default com.ibm.ccd.common.enum_.gen.LockObjectEnum getLockEntityType() {
        return getContainer().getLockEntityType();
    }

    /**
     * Takes the values of the nodes of the ids (decimal Strings) from the other entry.
     */
    public void copyAttributes(IEntry src, ArrayList alStringNodeIds) throws AustinException;

    /**
     * The entry nodes whose values changed since the entry was read.
     */
    public default HashSet getChangedEntryNodes() throws AustinException {
        return getChangedEntryNodes(getOriginalEntry());
    }

    /**
     * The first value of the node.
     */
    public default AttrValue getAttributeValue(int nNodeId) throws AustinException {
        return getAttributeValue(nNodeId, 0);
    }

    /**
     * The entry node of the node of the id at the absolute occurrence.
     */
    public EntryNode getEntryNode(int nNodeId, int nAbsoluteOrder) throws AustinException;
}
