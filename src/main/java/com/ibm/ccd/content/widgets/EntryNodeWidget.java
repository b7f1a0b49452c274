package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.view.HTMLWidget;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.controls.AttrCtrl;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.io.Writer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The attributes of an entry as rows of a label and a control: those of PROPERTY_NODE_PATHS when
 * set, else those of the tab chosen in the tabs widget (PROPERTY_TABS_WIDGET), else all. A posted
 * value ("value/" and the attribute's exact path) goes into the entry, through the work entry
 * holder when there is one (where a value the entry refuses fails the entry, as in multi edit).
 */
public class EntryNodeWidget extends AbstractWidget {

    public static final IPropertyName PROPERTY_ENTRY = new PropertyName("entry");

    public static final IPropertyName PROPERTY_TABS_WIDGET = new PropertyName("tabsWidget");

    public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");

    public static final IPropertyName PROPERTY_NODE_PATHS = new PropertyName("nodePaths");

    protected static final String VALUE = "value/";

    protected void _init() {
    }

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) {
        if (pn.getName().startsWith(VALUE)) {
            setValue(pn.getName().substring(VALUE.length()), extractString(oValue));
        }
    }

    /**
     * Puts the posted value of the attribute into the entry.
     */
    protected void setValue(String sPath, String sValue) {
        WorkEntryHolder holder = (WorkEntryHolder) getProperty(PROPERTY_WORKENTRY_HOLDER);
        IEntry entry = (IEntry) getProperty(PROPERTY_ENTRY);
        AttrCtrl ctrl = (null == entry) ? null : control(entry, sPath);
        if (null == ctrl || sValue.equals(ctrl.getValue())) {
            return;
        }
        if (null != holder && holder.getEntry() == entry) {
            holder.setMultiEdit(true);
            holder.setEntryNodeValue(sPath, sValue);
        }
        else {
            entry.setAttributeValueUsingPath(sPath, (sValue.length() == 0) ? null : sValue);
        }
    }

    /**
     * The control of the attribute of the entry, showing its value; null for an attribute the
     * entry does not have or that holds no value.
     */
    protected AttrCtrl control(IEntry entry, String sPath) {
        EntryNode en = entry.getMasterNode().getEntryNode(sPath);
        INode node = (null == en) ? null : en.getNode();
        if (null == node || node.isGrouping() || !node.isLeaf() || null == node.getAttrType() || node.isHidden()) {
            return null;
        }
        Catalog ctg = (entry.getContainer() instanceof Catalog) ? (Catalog) entry.getContainer() : null;
        AttrCtrl ctrl = new AttrCtrl(m_ctx, new Form(m_ctx, "form"), computeAbsolutePath(VALUE + sPath), node, false, HTMLWidget.EDIT_VIEW,
                node.getAttrType(), entry.getContainer(), ctg, false);
        ctrl.bind(en);
        return ctrl;
    }

    /**
     * The exact paths of the attributes shown.
     */
    protected List getPaths(IEntry entry) {
        String[] asPaths = (String[]) getProperty(PROPERTY_NODE_PATHS);
        if (null != asPaths) {
            return Arrays.asList(asPaths);
        }
        MultiEntryNodeTabsWidget tabs = (MultiEntryNodeTabsWidget) getProperty(PROPERTY_TABS_WIDGET);
        ICtgView view = (null == tabs) ? null : tabs.getView();
        if (null != view) {
            return Arrays.asList(view.getAttribPathsForTab(tabs.getPropertyAsInt(MultiEntryNodeTabsWidget.PROPERTY_SELECTED_TAB_INDEX)));
        }
        return entry.getOrderedAttributePathList();
    }

    protected void _render(Writer out) throws Exception {
        IEntry entry = (IEntry) getProperty(PROPERTY_ENTRY);
        if (null == entry) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        for (Iterator it = getPaths(entry).iterator(); it.hasNext();) {
            String sPath = (String) it.next();
            AttrCtrl ctrl;
            try {
                ctrl = control(entry, sPath);
            }
            catch (AustinException e) {
                ctrl = null;
            }
            if (null != ctrl) {
                sb.append("<tr><td nowrap>").append(StringUtils.escapeForHTML(ctrl.getNode().getName())).append("</td><td>")
                        .append(ctrl.toString()).append("</td></tr>");
            }
        }
        if (sb.length() > 0) {
            out.write("<table class='entrynodes'>" + sb + "</table>");
        }
    }
}
