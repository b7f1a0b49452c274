package com.ibm.ccd.rendering.interfaces;

import com.ibm.ccd.rendering.common.WidgetsManager;

/**
 * What a tree of widgets is rendered with: its widgets manager, and the menu of the page ("catalogs" ...).
 */
public interface IRenderer {

    public WidgetsManager getWidgetsManager();

    public String getSubMenu();
}
