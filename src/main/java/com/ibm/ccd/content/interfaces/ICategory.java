package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A category of a category tree (an organization is a category of an organization tree). Held
 * here to what items, selections and the validators call; the hierarchies add the rest.
 */
public interface ICategory extends IEntry {

    public int getCategoryTreeId();

    public ICategoryTree getCategoryTree();

    /**
     * The ids (Integer) of the category's parent categories.
     */
    public List getParentIds();

    // Hierarchies: a category's place in its tree, its specs and its organizations

    /**
     * The value of the tree's path attribute: the category's name in its paths.
     */
    public String getName() throws AustinException;

    public String getPathAttributeValue() throws AustinException;

    /**
     * The category's code: its primary key.
     */
    public String getCode() throws AustinException;

    /**
     * The parent categories: id (a String) to ICategory; empty for the root.
     */
    public HashMap getParents() throws AustinException;

    public HashMap getParents(ICategoryCache cache) throws AustinException;

    public boolean hasChildren() throws AustinException;

    /**
     * The child categories in their order, then (bWithItems) the items of the catalog in the
     * category in theirs; read only ones when bReadOnly.
     */
    public ArrayList getChildren(boolean bWithItems, ICatalog ctg, boolean bReadOnly) throws AustinException;

    /**
     * Makes the category (of the same tree) a child of this one too; saved with the tree.
     */
    public void addChild(ICategory child) throws AustinException;

    /**
     * Takes this parent from the child, which must keep another.
     */
    public void removeChild(ICategory child) throws AustinException;

    /**
     * Marks the category to be deleted when the tree is saved; refused for the root and for a
     * category that has children or items.
     */
    public void delete() throws AustinException;

    /**
     * The paths of names from the root down to the category, one for each way down, sorted; the
     * root's name leads them only when bWithRoot.
     */
    public ArrayList getFullPaths(String sDelimiter, boolean bWithRoot) throws AustinException;

    /**
     * The depths the category is at (the root is at 0, its children at 1), sorted.
     */
    public int[] getLevels() throws AustinException;

    /**
     * The categories of organization trees the category is mapped to.
     */
    public ArrayList getOrganizations() throws AustinException;

    /**
     * Maps the category to the organizations (ICategory) of the list, besides those it has when
     * bAdd, else instead of them; saved with the tree.
     */
    public void mapToCategories(ArrayList alOrganizations, boolean bAdd) throws AustinException;

    /**
     * The ids of the secondary specs that give the category attributes of its own.
     */
    public MultiTypeList getSecondarySpecIdsDefiningMyAttrs() throws AustinException;

    public void addSecondarySpecDefiningMyAttrById(int nSpecId, boolean bAddToPicture) throws AustinException;

    public void removeSecondarySpecDefiningMyAttrsById(int nSpecId) throws AustinException;

    /**
     * The ids of the specs the category gives the items in it (item secondary specs).
     */
    public MultiTypeList getItemSpecIds() throws AustinException;

    /**
     * The item secondary specs that apply to the catalog's items, read only when bReadOnly.
     */
    public ArrayList getItemSpecs(ICatalog ctg, boolean bReadOnly) throws AustinException;

    /**
     * Gives the items in the category the spec; only those of the catalogs of the ids (Strings)
     * when the list is not empty.
     */
    public void addItemSpecById(int nSpecId, ArrayList alCatalogIds) throws AustinException;

    public void removeItemSpecById(int nSpecId) throws AustinException;

    /**
     * The 0 based place of the child (a category or an item of the catalog) among the category's
     * children and items.
     */
    public int getEntryPosition(ICatalog ctg, IEntry child) throws AustinException;

    /**
     * Moves the child before (or after) the entry at the position among the others; its new
     * position.
     */
    public int reorderEntry(ICatalog ctg, IEntry child, int nPosition, boolean bInsertBefore) throws AustinException;

    /**
     * The categories of the tree of the id that this category's tree maps it to.
     */
    public ArrayList getMappedCategoriesForCategoryTreeId(int nCtrId) throws AustinException;

    // Collaboration areas

    /**
     * A copy of the category for the tree; the categories whose checkout it entails (pairs: the
     * area's category, then its source category) go to alEntailedCheckouts.
     */
    public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs, com.ibm.ccd.element.interfaces.IContainer container,
            ArrayList alEntailedCheckouts);

    /**
     * Makes the next save of the category's tree write the category's values (a copy made by
     * cloneEntry becomes a new category of its tree).
     */
    public void markForAttribUpdate();
}
