/*
 * Holds a widget tree of its own with its own Renderer and widgets manager; the top widget is
 * built at "/NAME" when the object is created. plug applies the request's parameters to the
 * widgets, keeps PROPERTY_JS_AFTER_POST as it was before the postback, and detects whether
 * PROPERTY_DONE changed. It then writes the page script, a form that posts back to the page URL
 * with the request's query, the rendered tree, and, only when PROPERTY_DONE changed, the
 * after-post script.
 */
package com.ibm.ccd.rendering.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IStandAloneWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.IOException;
import java.io.Writer;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

/**
 * A widget tree of its own, at the path "/NAME", shown in a form named "form_NAME" that posts back
 * to its page (with the page's query).
 */
public class StandAloneWidget implements IStandAloneWidget {

    protected Renderer m_rend;

    protected IWidget m_wTop;

    protected String m_sType;

    protected String m_sName;

    protected String m_sPageURL;

    public StandAloneWidget(AustinContext ctx, String sType, String sName, String sPageURL) {
        // Uses its own renderer, with the "widgets" submenu, so its widgets manager is not shared
        // with other pages.
        m_rend = new Renderer(ctx, "widgets");
        m_sType = sType;
        m_sName = sName;
        m_sPageURL = sPageURL;
        // Needs m_rend to exist first, because the top widget comes from its widgets manager.
        m_wTop = m_rend.getWidgetsManager().getNewWidget(sType, "/" + sName);
    }

    public String getType() {
        return m_sType;
    }

    public IWidget getTopWidget() {
        return m_wTop;
    }

    /**
     * Applies the request's postback to the widgets, then writes the form; a closable widget
     * whose PROPERTY_DONE this postback changed gets its PROPERTY_JS_AFTER_POST run.
     */
    public void plug(HttpServletRequest request, Writer out) {
        // Both values are read before the postback, so a change can be detected and the script
        // restored.
        Object oDone = m_wTop.getProperty(IClosableWidget.PROPERTY_DONE);
        Object oJsAfterPost = m_wTop.getProperty(IClosableWidget.PROPERTY_JS_AFTER_POST);
        // Without a request an empty map is applied, so nothing changes and bDone stays false.
        m_rend.getWidgetsManager().applyPostback((null == request) ? Collections.EMPTY_MAP : request.getParameterMap());
        // Whatever the postback set this property to is replaced by the value held before it.
        m_wTop.setProperty(IClosableWidget.PROPERTY_JS_AFTER_POST, oJsAfterPost);
        // Compares string forms. For example, "null" before and "true" after counts as done, while
        // null both times does not; this applies only when the top widget is closable.
        boolean bDone = (m_wTop instanceof IClosableWidget) && !String.valueOf(oDone).equals(
                String.valueOf(m_wTop.getProperty(IClosableWidget.PROPERTY_DONE)));
        // For example, a page URL "page" and a query "x=1" give "page?x=1".
        String sAction = m_sPageURL + ((null == request || null == request.getQueryString()) ? "" : "?" + request.getQueryString());
        m_rend.getWidgetsManager().startPage();
        try {
            // The script goes before the form, so widgetPost is already defined when the form's
            // controls call it.
            out.write(Renderer.PAGE_SCRIPT);
            // The action is HTML-escaped because it contains the request's query.
            out.write("<form name='form_" + m_sName + "' id='form_" + m_sName + "' method='post' action='"
                    + StringUtils.escapeForHTML(sAction) + "'>\n");
            m_wTop.render(out, null);
            out.write("\n</form>\n");
            if (bDone) {
                // Emitted only in the response to the postback that changed PROPERTY_DONE.
                out.write("<script>" + m_wTop.getPropertyAsString(IClosableWidget.PROPERTY_JS_AFTER_POST) + "</script>\n");
            }
            out.flush();
        }
        catch (IOException e) {
            // A write failure is rethrown as an AustinException naming the widget.
            throw new AustinException("Could not write the widget " + m_sName, e);
        }
    }
}
