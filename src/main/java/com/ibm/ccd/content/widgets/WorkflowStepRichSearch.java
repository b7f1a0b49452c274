/*
 * Extends the item rich search with a heading that names the collaboration area and the step.
 * Setting the area, the step or the edit option only causes a redraw.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.io.Writer;

/**
 * The search of the entries in a step of a collaboration area (the work list's), headed by the
 * area and the step.
 */
public class WorkflowStepRichSearch extends ItemRichSearch {

    public static final IPropertyName PROPERTY_COLLABORATION_AREA = new PropertyName("collaborationArea");

    public static final IPropertyName PROPERTY_WORKFLOW_STEP = new PropertyName("workflowStep");

    public static final IPropertyName PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION = new PropertyName("editOption");

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
        // These three properties are not passed to the parent class; setting one only invalidates
        // the widget so that the heading is drawn again.
        if (pn.equals(PROPERTY_COLLABORATION_AREA) || pn.equals(PROPERTY_WORKFLOW_STEP) || pn.equals(PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION)) {
            invalidate();
        }
        else {
            super._setProperty(pn, oValue, f);
        }
    }

    protected void renderTopBar(Writer out) {
        ICollaborationArea ca = (ICollaborationArea) getProperty(PROPERTY_COLLABORATION_AREA);
        IStepAtPath step = (IStepAtPath) getProperty(PROPERTY_WORKFLOW_STEP);
        try {
            // A missing area or step leaves its part of the heading empty, and both texts are
            // escaped.
            out.write("<div class='steptitle'><b>" + StringUtils.escapeForHTML((null == ca) ? "" : ca.getName()) + "</b> "
                    + StringUtils.escapeForHTML((null == step) ? "" : step.getPathAsText()) + "</div>");
        }
        catch (java.io.IOException e) {
            // renderTopBar declares no checked exception, so a write failure is wrapped in
            // AustinException.
            throw new com.ibm.ccd.common.error.AustinException(e);
        }
        super.renderTopBar(out);
    }
}
