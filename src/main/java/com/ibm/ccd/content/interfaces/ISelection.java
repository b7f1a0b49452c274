package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.common.ItemIdSource;
import com.ibm.ccd.element.interfaces.IEntrySelection;

/**
 * A named selection of items of a catalog: static (the items and categories put in it) or dynamic
 * (the items a rule selects).
 */
public interface ISelection {

    public int getId();

    public String getName();

    public void setName(String sName) throws AustinException;

    /**
     * The SelectionTypeEnum db name.
     */
    public String getType();

    public ICatalog getCatalog();

    /**
     * The access control group whose privileges users have on the selection's members.
     */
    public int getObjectGroupId();

    public void setObjectGroupId(int nObjectGroupId);

    /**
     * The selection itself as an IStaticSelection or an IDynamicSelection, after its type.
     */
    public IEntrySelection getSelection();

    public IItemSet getItemSet(boolean bReadOnly) throws AustinException;

    public ItemIdSource getItemIdSource();

    /**
     * Saves the selection (a new name must be new in the catalog).
     */
    public void toDB() throws AustinException;

    /**
     * Deletes the saved selection; the number of rows deleted.
     */
    public int delete() throws AustinException;
}
