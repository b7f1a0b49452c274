package com.ibm.ccd.common.page.interfaces;

import com.ibm.ccd.common.error.AustinException;

/**
 * A page layout of the company, known by its name (ctx.getPageMgr()).
 */
public interface IPageLayout {

    /**
     * The layout's id; -1 until it is first saved.
     */
    public int getId();

    public String getName();

    public void setName(String sName);

    /**
     * Saves the layout (nAction 0, or 2 to update one saved before) or deletes it (1).
     * 
     * @throws AustinException for a layout without a name, a name another layout of the company
     *         has, or another action
     */
    public void toDB(int nAction) throws AustinException;
}
