/*
 * One check box that sets the marked state of every work entry holder on the server. A click
 * handler on the surrounding span ticks or unticks, in the browser, the row boxes whose element
 * ids are in PROPERTY_SELECTION_BOX_IDS.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;

import java.io.Writer;

/**
 * A check box marking or unmarking every entry of the work list (and, in the browser, ticking the
 * rows' check boxes of PROPERTY_SELECTION_BOX_IDS).
 */
public class SelectAll extends AbstractWidget {

    public static final IPropertyName PROPERTY_MULTIEDITGRID = new PropertyName("multiEditGrid");

    public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");

    public static final IPropertyName PROPERTY_SELECTION_BOX_IDS = new PropertyName("selectionBoxIds");

    public static final IWidgetName WIDGET_WCHECK = new WidgetName("wCheck", "CHK", "rendering/CheckBoxWidget");

    protected CheckBoxWidget wCheck;

    protected void _init() {
        wCheck = (CheckBoxWidget) buildWidget(WIDGET_WCHECK);
        wCheck.setProperty(CheckBoxWidget.PROPERTY_TOOLTIP, "Select all");
        wCheck.addSyncListenerForProperty(this, CheckBoxWidget.PROPERTY_CHECKED);
    }

    protected void _onchange(String sModifiedPath) {
        WorkListHolder wlh = (WorkListHolder) getProperty(PROPERTY_WORKLIST_HOLDER);
        if (null != wlh && wCheck.computeRelativePath(sModifiedPath).equals(CheckBoxWidget.PROPERTY_CHECKED)) {
            WorkEntryHolder[] holders = wlh.getWorkEntryHolders();
            for (int i = 0; i < holders.length; i++) {
                // Every holder takes the box's state, so unchecking unmarks all entries, not just
                // the ones that are visible.
                holders[i].setMarked(wCheck.getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));
            }
        }
    }

    protected void _render(Writer out) throws Exception {
        String[] asIds = (String[]) getProperty(PROPERTY_SELECTION_BOX_IDS);
        StringBuffer sbJs = new StringBuffer("var ids = [");
        // A null id array leaves the script's array empty, so the click changes no row in the
        // browser. Ids {"r1","r2"} give "var ids = ['r1', 'r2']", each id escaped for JavaScript.
        for (int i = 0; null != asIds && i < asIds.length; i++) {
            sbJs.append(i > 0 ? ", " : "").append("'").append(StringUtils.escapeForJS(asIds[i])).append("'");
        }
        sbJs.append("]; for (var i = 0; i < ids.length; i++) { var b = document.getElementById(ids[i]); if (b) { b.checked = this.checked; } }");
        // The script is HTML-escaped to fit in the onclick attribute. Because the handler sits on
        // the span, this.checked is replaced with event.target.checked so the rows copy the
        // clicked box rather than the span.
        out.write("<span onclick=\"" + StringUtils.escapeForHTML(sbJs.toString(), false).replace("this.checked", "event.target.checked")
                + "\">");
        wCheck.render(out, this);
        out.write("</span>");
    }
}
