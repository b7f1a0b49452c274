package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A named view of a container's entries for one kind of screen (CatalogViewEnum): the attribute
 * groups it shows (editable or not) and its tabs.
 */
public interface ICtgView {

    /**
     * The view's id; -1 until it is saved (the system default view is never saved).
     */
    public int getViewId();

    public String getName();

    public IContainer getContainer();

    /**
     * Attribute group id (as a string) to its AttrGroupHolder.
     */
    public HashMap getHmAttrGroupHolder();

    public int[] getListofAttrGroupIds();

    /**
     * The paths of the attributes the view shows (every attribute of the container's spec when it
     * names no group).
     */
    public ArrayList getAttribPaths() throws AustinException;

    /**
     * The tabs (CtgTab), in order.
     */
    public ArrayList getTabs() throws AustinException;

    public CtgTab getTabByName(String sName) throws AustinException;

    public void addCtgTab(CtgTab tab) throws AustinException;

    public void insertCtgTabAt(CtgTab tab, Integer nIndex) throws AustinException;

    public void removeCtgTabAt(Integer nIndex) throws AustinException;

    /**
     * Saves the view (0, 2) or deletes it (1); true when done.
     */
    public boolean toDB(int nAction) throws AustinException;

    /**
     * Saves the tabs as they are now.
     */
    public void tabsToDB() throws AustinException;

    /**
     * The attribute paths of the tab of the index (of the whole view for a negative index or a
     * view without tabs).
     */
    public String[] getAttribPathsForTab(int nTab) throws AustinException;
}
