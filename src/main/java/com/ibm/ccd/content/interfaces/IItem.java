package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * An item of a catalog.
 */
public interface IItem extends IEntry {

    public ICatalog getCatalog();

    public int getCatalogId();

    public boolean isNew();

    /**
     * New items (from scripts) take values of every spec; otherwise only of the specs they have.
     */
    public void setEnabledForAllAttributes(boolean b);

    /**
     * The categories the item is in (ICategory).
     */
    public ArrayList getCategories() throws AustinException;

    /**
     * The ids of the categories the item was put in, saved or not.
     */
    public List getParentCategoryIds() throws AustinException;

    /**
     * The categories of organization trees the item is in.
     */
    public ArrayList getOrganizations() throws AustinException;

    /**
     * The item of the linked catalog the value of the node at the path points to, or null.
     */
    public IItem getLinkedItemForNode(String sPath) throws AustinException;

    /**
     * The paths of the attributes of the secondary specs the item's categories give it.
     */
    public ArrayList getOrderedCategorySpecificAttributePathList() throws AustinException;

    public void setIgnoreCategorySpecificAttributes(Boolean bIgnore);

    /**
     * The nodes of the specs defining the item's attributes, in spec order.
     */
    public ArrayList getOrderedAttributeNodeList() throws AustinException;

    /**
     * The items (DbEntry) of other catalogs whose linked nodes point to this item.
     */
    public ArrayList getItemsLinkedToThisItem() throws AustinException;

    /**
     * The item's value of the node the spec map maps to the destination path, or null.
     */
    public AttrValue getAttributeValueForMappedSpecAttributePath(ISpecMap map, String sDstPath)
            throws AustinException;

    /**
     * Saves (nAction 0 insert, 2 update, 1 delete) after validation; the errors
     * (ValidationError) go into errs. 0 added, 1 deleted, 2 modified, 3 unchanged, -1 failed.
     */
    public int toDB(int nAction, List errs, SaveEventTypeEnum saveEvent) throws AustinException;

    // Hierarchies: the item's categories

    /**
     * The item's categories in the tree of the id.
     */
    public ArrayList getCategoriesForCategoryTreeId(int nCtrId) throws AustinException;

    /**
     * As getCategoriesForCategoryTreeId, read from the cache where it has them.
     */
    public ArrayList getCategoriesForCategoryTreeId(int nCtrId, ICategoryCache cache) throws AustinException;

    /**
     * The full paths (ICategory.getFullPaths) of the item's categories.
     */
    public ArrayList getCategoryPaths(String sDelimiter, boolean bWithRoot) throws AustinException;

    public ArrayList getCategoryPathsForCategoryTreeId(int nCtrId, String sDelimiter, boolean bWithRoot)
            throws AustinException;

    public boolean hasCategories() throws AustinException;

    public boolean hasCategoriesForCategoryTreeId(int nCtrId) throws AustinException;

    /**
     * Puts the item in the category when it is saved next.
     */
    public void addToCategoryMap(ICategory cat);

    /**
     * Takes the item out of the category when it is saved next.
     */
    public void removeFromCategoryMap(ICategory cat);

    /**
     * Makes the categories of the list the item's only ones in the tree when it is saved next.
     */
    public void recategorizeToCategoriesWithinCtr(ICategoryTree ctr, ArrayList alCategories) throws AustinException;

    // Collaboration areas

    /**
     * Saves as toDB(nAction, errs, saveEvent), then, when the item was saved without errors, lets
     * the callback do its work for the workflow in the same transaction.
     */
    public default int toDB(int nAction, List errs, SaveEventTypeEnum saveEvent,
            com.ibm.ccd.workflow.interfaces.IWorkflowCallback callback) throws AustinException {
        int nRet = toDB(nAction, errs, saveEvent);
        if (-1 != nRet && errs.isEmpty() && null != callback) {
            callback.afterSave(this);
        }
        return nRet;
    }
}
