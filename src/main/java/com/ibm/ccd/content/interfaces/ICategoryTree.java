package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.enum_.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.List;

/**
 * A category tree (hierarchy): a container of categories. Held here to what catalogs, items and
 * selections call; the hierarchies add the rest.
 */
public interface ICategoryTree extends IContainer {

    /**
     * The node of the tree's spec that holds a category's name in its path.
     */
    public INode getPathAttribute();

    /**
     * The category of the tree with the id, or null.
     */
    public ICategory getCategory(int nCategoryId) throws AustinException;

    // Hierarchies: building, finding, saving and mapping categories

    public CategoryTreeTypeEnum getCategoryTreeTypeEnum();

    public void setCategoryTreeTypeEnum(CategoryTreeTypeEnum type);

    public void setCategoryTreeType(String sType);

    /**
     * CATTREE.
     */
    public SessionBeanEnum getTypeEnum();

    public void setDisplayAttribute(INode node);

    public void setPathAttribute(INode node);

    /**
     * Whether categories take the values they lack from their parent.
     */
    public void setInheritanceOption(boolean bInheritance);

    public void setNewRootCategory();

    public void setReadOnly(boolean bReadOnly);

    public boolean isReadOnly();

    /**
     * The category every other one descends from; it carries the tree's name.
     */
    public ICategory getRootCategory(boolean bReadOnly) throws AustinException;

    /**
     * The category at the path of names from the root (its name first), or null.
     */
    public ICategory getCategoryByPath(String sFullPath, String sDelimiter) throws AustinException;

    public ICategory getCategoryByPath(String sFullPath, String sDelimiter, boolean bLight, boolean bReadOnly)
            throws AustinException;

    public ICategory getCategoryByPathNoCfp(String sFullPath, String sDelimiter, boolean bLight, boolean bReadOnly)
            throws AustinException;

    /**
     * The category at the path (the root's name first), made with the categories above it that
     * are missing; the primary key, when given, is the last one's.
     */
    public ICategory scriptBuildCategory(String sFullPath, String sDelimiter, String sPrimaryKey)
            throws AustinException;

    /**
     * 0 and 2 save the tree and the categories built, changed or deleted since it was read, after
     * validation (the errors, ValidationError, go into errs and nothing is saved); 1 deletes it.
     */
    public void toDB(int nAction, List errs, SaveEventTypeEnum saveEvent) throws AustinException;

    /**
     * Every category but the root.
     */
    public ICategorySet getCategorySetWithoutRootAndDuplicates(boolean bReadOnly) throws AustinException;

    public ICategorySet getCategorySetByLevel(Integer level, boolean bReadOnly) throws AustinException;

    /**
     * The categories whose attribute at the path has the value.
     */
    public ICategorySet getCategorySetByAttributeValue(String sPath, String sValue, boolean bReadOnly)
            throws AustinException;

    public ICategorySet getCategorySetByPrimaryKey(String sPrimaryKey, boolean bReadOnly) throws AustinException;

    /**
     * The categories at the paths (below the root) that exist.
     */
    public ICategorySet getCategorySetByFullNamePath(ArrayList alPaths, String sDelimiter) throws AustinException;

    public ICategorySet getCategoriesHavingItemSecondarySpec(int nSpecId) throws AustinException;

    /**
     * The categories the spec gives attributes of their own (a stand alone secondary spec).
     */
    public ICategorySet getCategoriesHavingStandAloneSpec(int nSpecId) throws AustinException;

    /**
     * A cache of up to size categories (all of them read at once when bGetAll).
     */
    public ICategoryCache getCategoryCache(Integer size, Boolean bGetAll) throws AustinException;

    /**
     * The map of this tree's categories to the categories of the other tree.
     */
    public ICategoryTreeMap getCategoryTreeMap(ICategoryTree dst) throws AustinException;

    public ICategoryTreeMap getCategoryTreeMapByVersion(ICategoryTree dst, int nVersionId) throws AustinException;

    // Asked by the widgets of pages

    /**
     * The root category, read-only.
     */
    public ICategory getRootCategory() throws AustinException;

    /**
     * Each path from the root to the category at the version as {display path (the names joined
     * by sDisplayDelimiter, without the root), full path (sRootPrefix and the names, the root's
     * included, joined by sDelimiter)}; none for an unknown category.
     */
    public List getDisplayPathsForCategory(int nCategoryId, int nVersionId, String sDisplayDelimiter, String sDelimiter,
            String sRootPrefix) throws AustinException;

    /**
     * The category trees this one has a category tree map to.
     */
    public ArrayList getMappedCategoryTreeList() throws AustinException;

    // Environment import

    /**
     * toDB for the tools that pass a category cache and whether the categories go too: the tree
     * always saves its categories with it, so neither changes what is saved.
     */
    default void toDB(int nAction, List errs, ICategoryCache cache, boolean bWithCategories, SaveEventTypeEnum saveEvent)
            throws AustinException {
        toDB(nAction, errs, saveEvent);
    }
}
