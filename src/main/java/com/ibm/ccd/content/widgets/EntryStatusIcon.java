/*
 * Maps a work entry's state to a sign, a localized tooltip and a colour for StatusIcon to draw.
 * For the FAILED state, the sign is wrapped in a link that toggles PROPERTY_SHOW_ERRORS, and the
 * validation error widget renders below it while that property is true.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.ResourceList;

import java.io.Writer;

/**
 * The sign of a work entry's state (DB_SYNC, NEW, DIRTY, FAILED, PROCESSING); for a failed entry a
 * click shows or hides its validation errors (PROPERTY_VALIDATION_ERROR_WIDGET).
 */
public class EntryStatusIcon extends StatusIcon {

    public static final IPropertyName PROPERTY_VALIDATION_ERROR_WIDGET = new PropertyName("validationErrorWidget");

    protected static final IPropertyName PROPERTY_SHOW_ERRORS = new PropertyName("showErrors");

    protected String[] getSign(String sState) {
        if ("NEW".equals(sState)) {
            return new String[] { "&#x271a;", m_ctx.getMessage(ResourceList.WORKFLOW_INFO_NEW).toString(), "#2a7a2a" };
        }
        if ("DIRTY".equals(sState)) {
            return new String[] { "&#x270e;", m_ctx.getMessage(ResourceList.WIDGETS_INFO_MODIFIED).toString(), "#24487a" };
        }
        if ("FAILED".equals(sState)) {
            return new String[] { "&#x2716;", m_ctx.getMessage(ResourceList.WIDGETS_INFO_FAILED).toString(), "#c00000" };
        }
        if ("PROCESSING".equals(sState)) {
            return new String[] { "&#x231b;", m_ctx.getMessage(ResourceList.WIDGETS_INFO_PROCESSING).toString(), "#808080" };
        }
        // Any other state, DB_SYNC or unknown, falls through to the check mark marked as not
        // modified.
        return new String[] { "&#x2713;", m_ctx.getMessage(ResourceList.WIDGETS_INFO_NONMODIFIED).toString(), "#808080" };
    }

    protected void _render(Writer out) throws Exception {
        boolean bFailed = "FAILED".equals(getPropertyAsString(PROPERTY_STATE));
        if (bFailed) {
            // Opened before super._render so that the sign itself is clickable; it posts the
            // opposite of PROPERTY_SHOW_ERRORS, for example "true" while the errors are hidden.
            out.write("<a href='#' style='text-decoration:none' onclick=\"return widgetPost('" + computeAbsolutePath(PROPERTY_SHOW_ERRORS)
                    + "', '" + !getPropertyAsBoolean(PROPERTY_SHOW_ERRORS) + "')\">");
        }
        super._render(out);
        if (bFailed) {
            // Closes the link and adds the hidden field the post writes to.
            out.write("</a><input type=hidden id='" + computeAbsolutePath(PROPERTY_SHOW_ERRORS) + "'>");
            ValidationErrorWidget w = (ValidationErrorWidget) getProperty(PROPERTY_VALIDATION_ERROR_WIDGET);
            // Errors render only while toggled on and a validation error widget is set.
            if (getPropertyAsBoolean(PROPERTY_SHOW_ERRORS) && null != w) {
                w.render(out, this);
            }
        }
    }
}
