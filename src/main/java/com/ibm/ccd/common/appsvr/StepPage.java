/*
 * Shows the data entry screen of one step of a collaboration area and takes its posts. The area is
 * found by name and the step by its text path in the area's workflow; a session renderer per area
 * and step holds three linked widgets, created once. A POST is applied to those widgets before the
 * step widget is rendered into a form that posts back to the same query. The work runs in a
 * transaction that is committed after rendering and rolled back on an AustinException, and the
 * finally block cleans up the database context and releases the thread's locks.
 */
package com.ibm.ccd.common.appsvr;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.widgets.SearchEntryHolder;
import com.ibm.ccd.content.widgets.WorkflowStepWidget;
import com.ibm.ccd.rendering.common.Renderer;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.io.IOException;
import java.io.StringWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The entries in a step of a collaboration area (/step?area=NAME&step=PATH) in the data entry
 * screen of the step (WorkflowStepWidget: search, single edit, multi edit, Save). The widgets live
 * in the session, per area and step.
 */
public class StepPage extends HttpServlet {

    protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        AustinContext ctx = WebPages.context(req);
        String sArea = StringUtils.checkString(req.getParameter("area"));
        String sStep = StringUtils.checkString(req.getParameter("step"));
        try {
            ctx.getDBContext().useTransaction();
            ICollaborationArea ca = ctx.getWorkflowMgr().getCollaborationAreaByName(sArea);
            // The step stays null when the area does not exist or has no step at that path, and
            // the 404 covers both cases.
            IStepAtPath step = (null == ca) ? null : StepAtPath.getByTextPath(ctx, ca.getWorkflow().getId(), sStep);
            if (null == step) {
                WebPages.page(resp, 404, "No step", "No step [" + StringUtils.escapeForHTML(sStep) + "] in collaboration area ["
                        + StringUtils.escapeForHTML(sArea) + "]");
                return;
            }
            // For example area 3 and step 9 give "step:3:9", so each step keeps its own widgets
            // within the session.
            String sKey = "step:" + ca.getId() + ":" + step.getId();
            Renderer rend = (Renderer) req.getSession().getAttribute(sKey);
            if (null == rend) {
                rend = new Renderer(ctx, "collaboration");
                // The work list holder is bound to the area, the search holder to that work list
                // and to the area's container, and the step widget to the search holder and the
                // step; only "/step" is rendered directly.
                IWidget wl = rend.getWidgetsManager().getNewWidget("content/WorkflowWorkListHolder", "/stepWL");
                wl.setProperty(com.ibm.ccd.content.widgets.WorkListHolder.PROPERTY_COLLABORATION_AREA, ca);
                IWidget seh = rend.getWidgetsManager().getNewWidget("content/SearchEntryHolder", "/stepSE");
                seh.setProperty(SearchEntryHolder.PROPERTY_WORKLIST_HOLDER, wl);
                seh.setProperty(SearchEntryHolder.PROPERTY_CONTAINER, ca.getContainer());
                IWidget w = rend.getWidgetsManager().getNewWidget("content/WorkflowStepWidget", "/step");
                w.setProperty(WorkflowStepWidget.PROPERTY_SEARCHENTRY_HOLDER, seh);
                w.setProperty(WorkflowStepWidget.PROPERTY_WORKFLOW_STEP, step);
                req.getSession().setAttribute(sKey, rend);
            }
            if ("POST".equals(req.getMethod())) {
                // The postback updates the session widgets before rendering, so the page reflects
                // what was just posted.
                rend.getWidgetsManager().applyPostback(req.getParameterMap());
            }
            StringWriter out = new StringWriter();
            String sTitle = StringUtils.escapeForHTML(ca.getName() + ": " + step.getPathAsText());
            out.write("<html><head><title>" + sTitle + "</title></head><body>\n<h2>" + sTitle + "</h2>\n" + Renderer.PAGE_SCRIPT
                    + "<form name='form_step' id='form_step' method='post' action='/step?" + StringUtils.escapeForHTML(req.getQueryString()) + "'>\n");
            rend.getWidgetsManager().startPage();
            rend.getWidgetsManager().getWidget("/step").render(out, null);
            out.write("\n</form></body></html>\n");
            // The commit comes after rendering, so reads made while rendering stay inside the same
            // transaction.
            ctx.getDBContext().commit();
            resp.setContentType("text/html; charset=UTF-8");
            resp.getWriter().write(out.toString());
        }
        catch (AustinException e) {
            ctx.getDBContext().rollback();
            WebPages.page(resp, 500, "The step could not be shown", WebPages.describe(e));
        }
        finally {
            ctx.getDBContext().cleanUp();
            // Locks this thread took during the request are released on every exit, including the
            // 404 return.
            ctx.getLockMgr().releaseLocksForThread();
        }
    }
}
