/*
 * Draws a Save and a Refresh button followed by a message, and acts on their clicks against the
 * work list holder set as PROPERTY_WORKLIST_HOLDER. Save calls WorkListHolder.save and reports the
 * count and every error left on the entries. Refresh asks a WorkflowWorkListHolder to read its
 * step again, using the area, step and edit option it already holds, and clears the message. Both
 * end by invalidating the bar so that it renders again.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.TextButtonWidget;

import java.io.Writer;
import java.util.List;

/**
 * The buttons under a step's entries: Save stores the changed entries of the work list and tells
 * the errors of those not saved, Refresh reads the step's entries again.
 */
public class WorkflowStepBottomBar extends AbstractWidget {

    public static final IPropertyName PROPERTY_COLLABORATION_AREA = new PropertyName("collaborationArea");

    public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");

    public static final IPropertyName PROPERTY_WORKFLOW_STEP = new PropertyName("workflowStep");

    public static final IWidgetName WIDGET_WSAVE = new WidgetName("wSave", "SAV", "rendering/TextButtonWidget");

    public static final IWidgetName WIDGET_WREFRESH = new WidgetName("wRefresh", "RFR", "rendering/TextButtonWidget");

    protected TextButtonWidget wSave;

    protected TextButtonWidget wRefresh;

    protected String m_sMessage = "";

    /**
     * The bar listens asynchronously to each button's clicked property, so their clicks arrive in
     * _onchange.
     */
    protected void _init() {
        wSave = (TextButtonWidget) buildWidget(WIDGET_WSAVE);
        wSave.setProperty(TextButtonWidget.PROPERTY_LABEL, "Save");
        wSave.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        wRefresh = (TextButtonWidget) buildWidget(WIDGET_WREFRESH);
        wRefresh.setProperty(TextButtonWidget.PROPERTY_LABEL, "Refresh");
        wRefresh.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    }

    protected void _onchange(String sModifiedPath) {
        WorkListHolder wlh = (WorkListHolder) getProperty(PROPERTY_WORKLIST_HOLDER);
        // Without a holder a click does nothing, not even a redraw.
        if (null == wlh) {
            return;
        }
        if (wSave.computeRelativePath(sModifiedPath).equals(IActionWidget.PROPERTY_CLICKED)) {
            m_sMessage = wlh.save() + " saved.";
            // Errors are read from every holder after the save, so they include entries that were
            // skipped for errors they already had; for example, 2 saved plus one entry with errors
            // A and B gives "2 saved. A. B. Not saved."
            WorkEntryHolder[] holders = wlh.getWorkEntryHolders();
            for (int i = 0; i < holders.length; i++) {
                List alErrs = holders[i].getWorkEntry().getValidationErrs();
                for (int j = 0; j < alErrs.size(); j++) {
                    m_sMessage += " " + alErrs.get(j) + ((j == alErrs.size() - 1) ? ". Not saved." : ".");
                }
            }
        }
        else if (wRefresh.computeRelativePath(sModifiedPath).equals(IActionWidget.PROPERTY_CLICKED) && wlh instanceof WorkflowWorkListHolder) {
            WorkflowWorkListHolder wwlh = (WorkflowWorkListHolder) wlh;
            wwlh.getEntriesInStep(wwlh.getCollaborationArea(), wwlh.getWorkflowStep(),
                    wwlh.getPropertyAsString(WorkListHolder.PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION));
            m_sMessage = "";
        }
        invalidate();
    }

    protected void _render(Writer out) throws Exception {
        out.write("<div class='bottombar'>");
        wSave.render(out, this);
        wRefresh.render(out, this);
        // The message is escaped and placed in a span whose id is derived from the bar's absolute
        // path.
        out.write(" <span id='" + computeAbsolutePath("message") + "'>" + StringUtils.escapeForHTML(m_sMessage) + "</span></div>");
    }
}
