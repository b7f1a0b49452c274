package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.enum_.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.EntryValidator;
import com.ibm.ccd.element.common.ProcessingOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

/**
 * What holds entries: a catalog (items) or a category tree (categories). Its spec defines its
 * entries' attributes; named attributes (ContainerAttributeEnum, CatalogAttributeEnum ...) set it
 * up. Seen at one version: the current one (999999999) or a saved version.
 */
public interface IContainer extends IUnique {

    public String getName();

    public void setName(String sName) throws com.ibm.ccd.common.error.AustinException;

    public int getCompanyId();

    public ContainerTypeEnum getContainerType();

    /**
     * The SessionBeanEnum db name of the container's kind (CTG, CATTREE, COLLABORATION_AREA).
     */
    public String getType();

    /**
     * The version the container is seen at: 999999999 for the current one.
     */
    public int getVersionId();

    /**
     * The id of the container's latest saved version, 0 when none was saved.
     */
    public int getCurrentVersion();

    public boolean isLatest();

    public boolean isCollaborationArea();

    public ISpec getSpec();

    public void setSpec(ISpec spec);

    public int getSpecId();

    /**
     * The ids (as strings) of the secondary specs the container's entries may have.
     */
    public ArrayList getSecondarySpecIds();

    public int getObjectGroupId();

    public void setObjectGroupId(int nObjectGroupId);

    /**
     * The first value of the named attribute, or null.
     */
    public String getAttributeValue(String sName);

    public void setAttributeValue(String sName, String sValue);

    public void setAttributeValues(String sName, Collection cValues);

    /**
     * Every attribute: name to its ArrayList of values.
     */
    public HashMap getAttributes();

    public ProcessingOptions getValidateOptions();

    public void setValidateOptions(ProcessingOptions opts);

    public EntryValidator getEntryValidator();

    public EntryPopulator getEntryPopulator();

    /**
     * The script the attribute names (a document path or the script's text), or null.
     */
    public Script getScript(ContainerAttributeEnum attr);

    public Script getEntryBuildScript();

    public String getEntryBuildScriptName();

    /**
     * The saved entry with the primary key, or null.
     */
    public IEntry getEntryByPrimaryKey(String sPrimaryKey);

    public IEntrySet getEntrySet(int[] anEntryIds);

    /**
     * The node of the spec to show entries by, or null.
     */
    public INode getDisplayAttribute();

    /**
     * The display node, or the primary key node when there is none.
     */
    public INode getDisplayAttributeForViewing();

    public boolean hasInheritanceDefined();

    public boolean hasAccumulatedInheritanceDefined(int nNodeId);

    public void setInheritanceDisabled(boolean bDisabled);

    public INode getCachedNodeByPath(String sPath);

    public INode getCachedNodeById(int nNodeId);

    public void cacheNodes(ISpec spec);

    /**
     * The ids (as strings) of the specs whose attributes entries are built with; null: all.
     */
    public Set getSpecIdsToProcess();

    /**
     * The ids (as strings) of the nodes entries are built with; empty: all.
     */
    public Set getAttributesToProcess();

    /**
     * The attribute groups (IAttrGroup) entries are built with; empty: all.
     */
    public Collection getAttributeGroupsToProcess();

    public void setAttributeGroupsToProcess(Collection cAttrGroups);

    public void addToAttributeGroupsToProcess(int nAttrGroupId);

    public void resetAttributeGroupsToProcess();

    public int getDefaultCoreAttributeGroupId();

    public int getUserDefinedCoreAttributeGroupId();

    // Collaboration areas

    /**
     * The kind of master lock the container's entries take: ITEM for a catalog's, CATEGORY for
     * a category tree's.
     */
    public default com.ibm.ccd.common.enum_.gen.LockObjectEnum getLockEntityType() {
        return (ContainerTypeEnum.CATALOG_ENUM == getContainerType())
                ? com.ibm.ccd.common.enum_.gen.LockObjectEnum.ITEM_ENUM
                : com.ibm.ccd.common.enum_.gen.LockObjectEnum.CATEGORY_ENUM;
    }

    public default com.ibm.ccd.common.enum_.gen.SessionBeanEnum getTypeEnum() {
        return com.ibm.ccd.common.enum_.gen.SessionBeanEnum.getEnumFromDbName(getType());
    }

    /**
     * All the container's entries (a category tree's but its root).
     */
    public default IEntrySet getEntrySet() throws com.ibm.ccd.common.error.AustinException {
        if (this instanceof com.ibm.ccd.content.interfaces.ICatalog) {
            return ((com.ibm.ccd.content.interfaces.ICatalog) this).getItemSet(false);
        }
        return ((com.ibm.ccd.content.interfaces.ICategoryTree) this).getCategorySetWithoutRootAndDuplicates(false);
    }
}
