package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.enum_.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enum_.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.ISpecDriven;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A catalog: a named, versioned container of items of one primary spec, with a primary category
 * tree, links to other catalogs, and named attributes. Lookup tables are catalogs too.
 */
public interface ICatalog extends IContainer, ISpecDriven {

    /**
     * The kind of container the catalog is, as the session sees it: CTG, or COLLABORATION_AREA.
     */
    public SessionBeanEnum getTypeEnum();

    /**
     * The catalog's type: CATALOG, LOOKUP_TABLE or COLLABORATION_AREA.
     */
    public CatalogTypeEnum getCatalogType();

    /**
     * Sets the type by its db name (CATALOG, LOOKUP_TABLE, COLLABORATION_AREA).
     */
    public void setCatalogType(String sType);

    public boolean isLkp();

    /**
     * Every value of the named attribute (an empty list when it has none).
     */
    public ArrayList getAttributeValues(String sName);

    /**
     * The attributes a user may see (those of ContainerAttributeEnum and CatalogAttributeEnum):
     * name to ArrayList of values.
     */
    public HashMap getUserVisibleAttributes();

    public ICategoryTree getPrimaryCategoryTree() throws AustinException;

    public void setPrimaryCategoryTree(ICategoryTree ctr);

    /**
     * The category trees the items may be categorized in (ICategoryTree), the primary one first.
     */
    public ArrayList getCategoryTreeList() throws AustinException;

    /**
     * The ids of getCategoryTreeList, as strings.
     */
    public ArrayList getCategoryTreeListIds();

    /**
     * The ids of the specs of the category trees' categories, one row {id} each.
     */
    public String[][] getCategorySpecs() throws AustinException;

    public void setDisplayAttribute(INode node);

    public void setInheritanceKeyNodeId(int nNodeId);

    public boolean getOrdered();

    public void setOrdered(Boolean bOrdered);

    /**
     * A catalog read only refuses to save itself and its items.
     */
    public void setReadOnly(boolean bReadOnly);

    public boolean isReadOnly();

    /**
     * Links the node of this catalog's spec (its values: primary keys of the other catalog's
     * items, matched against its node) to another catalog.
     */
    public void addLinkedCatalog(int nDstCatalogId, int nSrcNodeId, int nDstNodeId);

    /**
     * The catalog the node links to, or null.
     */
    public ICatalog getLinkedCatalogForNode(int nNodeId) throws AustinException;

    /**
     * A new item of the catalog, not yet saved.
     */
    public IItem newItem() throws AustinException;

    public IItem newItem(boolean bRunEntryBuildScript, boolean bBuildNonPersisted) throws AustinException;

    public IItem getItemById(int nItemId) throws AustinException;

    /**
     * The id of the item with the primary key, or -1.
     */
    public int getItemIdByPrimaryKey(String sPrimaryKey) throws AustinException;

    public boolean containsByPrimaryKey(String sPrimaryKey) throws AustinException;

    public IItemSet getItemSet(boolean bReadOnly) throws AustinException;

    /**
     * The items whose attribute at the path has the value.
     */
    public IItemSet getItemSetByAttributeValue(String sPath, String sValue, boolean bReadOnly)
            throws AustinException;

    /**
     * Saves the catalog (0 insert, 2 update; 1 deletes it).
     */
    public void toDB(int nAction) throws AustinException;

    /**
     * Deletes the catalog, its items and their values.
     */
    public boolean deleteCatalog() throws AustinException;

    // Hierarchies

    /**
     * Adds a category tree the items may be categorized in (saved with the catalog).
     */
    public void addToCategoryTreeList(ICategoryTree ctr);
}
