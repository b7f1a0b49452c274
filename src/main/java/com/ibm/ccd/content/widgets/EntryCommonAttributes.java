/*
 * Builds a collapsible section that shows an entry's common attributes as one table row per node
 * widget. _init builds the primary key's widget, then _init_super puts it first in m_alNodeWidgets
 * and adds a display widget. It also builds the expand button and pulls the entry and the
 * container from the holder widgets. Setting the entry or the holder passes it on to every node
 * widget. Setting a non-null container calls setPaths, which gives each widget its attribute by
 * list position, so the list order must match the indexes path uses. Subclasses add widgets in
 * _init_super and can override setPaths, getTitle, isCollapsable and usedForSearch.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ExpandCollapseButton;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

/**
 * The attributes every entry of a container shows first (its primary key and display attribute),
 * in a section that may be collapsed; the entry is the work entry holder's (PROPERTY_ENTRY pulled
 * from it), the container the work list's.
 */
public class EntryCommonAttributes extends AbstractWidget {

    public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");

    public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");

    public static final IPropertyName PROPERTY_ENTRY = new PropertyName("entry");

    public static final IPropertyName PROPERTY_WORKENTRY = new PropertyName("workEntry");

    public static final IPropertyName PROPERTY_CONTAINER = new PropertyName("container");

    public static final IPropertyName PROPERTY_COLLABORATION_AREA = new PropertyName("collaborationArea");

    public static final IPropertyName PROPERTY_HTML_ELT_SINGLE_EDIT_STATE = new PropertyName("htmlEltSingleEditState");

    public static final IPropertyName PROPERTY_EXPANDED = new PropertyName("expanded");

    public static final IWidgetName WIDGET_WEXPAND = new WidgetName("wExpand", "EXP", "rendering/ExpandCollapseButton");

    /**
     * Built in _init before _init_super runs, so that _init_super can put it at index 0, the
     * position setPaths gives the primary key.
     */
    protected EntryNodeWidget m_wPkNodeWidget;

    /** the node widgets of the section, the primary key's first */
    protected ArrayList m_alNodeWidgets = new ArrayList();

    /**
     * The collapse toggle; PROPERTY_EXPANDED is pulled from it, so _render reads the toggle's
     * current state.
     */
    protected ExpandCollapseButton wExpand;

    protected void _init() throws Exception {
        m_wPkNodeWidget = (EntryNodeWidget) buildWidget(new WidgetName("wPkNodeWidget", "PKNW", nodeWidgetType()));
        _init_super();
    }

    /**
     * What the sections share once the primary key's widget is built.
     */
    protected void _init_super() throws Exception {
        m_alNodeWidgets.add(m_wPkNodeWidget);
        m_alNodeWidgets.add(buildWidget(getDisplayNodeWidgetName(0)));
        wExpand = (ExpandCollapseButton) buildWidget(WIDGET_WEXPAND);
        // The section starts expanded, so its body renders until the user collapses it.
        wExpand.setProperty(ExpandCollapseButton.PROPERTY_EXPANDED, true);
        pullPropertyFromWidget(PROPERTY_EXPANDED, wExpand, ExpandCollapseButton.PROPERTY_EXPANDED);
        // Both pulls read from the holder widgets set in the named properties; the entry arriving
        // this way reaches _setProperty, which passes it to each node widget.
        pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
        pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
    }

    protected String nodeWidgetType() {
        // One type serves every node widget of the section; search widgets are used only when a
        // subclass makes usedForSearch return true.
        return usedForSearch() ? "content/SearchEntryNodeWidget" : "content/EntryNodeWidget";
    }

    protected IWidgetName getDisplayNodeWidgetName(int index) {
        // The index, as text, tells display widgets apart; this class builds only index 0.
        return new WidgetName(new WidgetName("wDisplayNodeWidget", "DNW", nodeWidgetType()), "" + index);
    }

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
        // Reaches every widget in the list, including those a subclass adds, under the matching
        // EntryNodeWidget property.
        if (pn.equals(PROPERTY_ENTRY) || pn.equals(PROPERTY_WORKENTRY_HOLDER)) {
            for (int i = 0; i < m_alNodeWidgets.size(); i++) {
                ((IWidget) m_alNodeWidgets.get(i)).setProperty(pn.equals(PROPERTY_ENTRY) ? EntryNodeWidget.PROPERTY_ENTRY
                        : EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, oValue);
            }
        }
        else if (pn.equals(PROPERTY_CONTAINER) && null != oValue) {
            // A null container is ignored, and the widgets keep the paths they had.
            setPaths((IContainer) oValue);
        }
    }

    /**
     * Gives the node widgets the attributes of the container they show.
     */
    protected void setPaths(IContainer container) {
        // A container without a spec has no primary key, so widget 0 gets no path.
        INode pk = (null == container.getSpec()) ? null : container.getSpec().getPrimaryKeyNode();
        INode display = container.getDisplayAttribute();
        path(0, pk);
        // When the display attribute is the primary key node (same id, for example both 7), widget
        // 1 gets no path, so that attribute is not shown twice.
        path(1, (null != display && null != pk && display.getId() == pk.getId()) ? null : display);
    }

    /**
     * nWidget indexes m_alNodeWidgets; a null node sets an empty path array, and the node widget
     * then renders no rows.
     */
    protected void path(int nWidget, INode node) {
        ((IWidget) m_alNodeWidgets.get(nWidget)).setProperty(EntryNodeWidget.PROPERTY_NODE_PATHS,
                (null == node) ? new String[0] : new String[] { node.getPath() });
    }

    protected String getTitle() {
        return "Common attributes";
    }

    protected boolean isCollapsable() {
        return true;
    }

    protected boolean usedForSearch() {
        return false;
    }

    protected int getPaneWhereShown() {
        return 1;
    }

    protected void _render(Writer out) throws Exception {
        // Collapsible: a header row holds the toggle and the escaped title, and the body goes in a
        // second row only while expanded; otherwise the body renders alone.
        if (isCollapsable()) {
            out.write("<table cellspacing=0 cellpadding=0 border=0 width='100%'><tr bgColor='#b1bbcc'><td width='12'>");
            wExpand.render(out, this);
            out.write("</td><td align=left><b>" + StringUtils.escapeForHTML(getTitle()) + "</b></td></tr>");
            if (getPropertyAsBoolean(PROPERTY_EXPANDED)) {
                out.write("<tr><td></td><td>");
                _renderBody(out);
                out.write("</td></tr>");
            }
            out.write("</table>");
        }
        else {
            _renderBody(out);
        }
    }

    protected void _renderBody(Writer out) throws Exception {
        out.write("<table cellspacing='0' cellpadding='0' border='0' width='100%'>");
        renderRows(out);
        out.write("</table>");
    }

    /**
     * One row per node widget, in list order, so the primary key comes first.
     */
    protected void renderRows(Writer out) throws IOException {
        for (int i = 0; i < m_alNodeWidgets.size(); i++) {
            out.write("<tr><td>");
            ((IWidget) m_alNodeWidgets.get(i)).render(out, this);
            out.write("</td></tr>");
        }
    }
}
