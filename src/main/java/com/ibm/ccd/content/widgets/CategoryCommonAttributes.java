package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;

/**
 * The common attributes of a category: its primary key, its path attribute and its display
 * attribute.
 */
public class CategoryCommonAttributes extends EntryCommonAttributes {

    protected void _init_super() throws Exception {
        super._init_super();
        m_alNodeWidgets.add(buildWidget(getPathNodeWidgetName()));
    }

    protected IWidgetName getPathNodeWidgetName() {
        return new WidgetName("wPathNodeWidget", "PNW", nodeWidgetType());
    }

    /**
     * The attributes of the categories of a tree; none for another container.
     */
    protected void setPaths(IContainer container) {
        boolean bTree = container instanceof ICategoryTree;
        if (bTree) {
            super.setPaths(container);
        }
        else {
            path(0, null);
            path(1, null);
        }
        path(2, bTree ? ((ICategoryTree) container).getPathAttribute() : null);
    }
}
