/*
 * Holds two servlets that share the session's context from WebPages.context and clean up its
 * database context when they finish. Module turns the path into a class name in a fixed package,
 * creates it by reflection as a UserModule, and renders its title, parameter form and content with
 * the company id added to the parameters. CompanyPreference reads the company's event preference,
 * shows it as check boxes, and on a POST gathers the checked events of every event group and
 * stores them in a transaction.
 */
package com.ibm.ccd.common.appsvr;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.EventXML;
import com.ibm.ccd.common.event.EventsCalendar;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.customization.common.ModuleTools;
import com.ibm.ccd.customization.common.UserModule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The user modules of the web start: /module/NAME shows the module NAME of
 * com.ibm.ccd.common.per.modules (e.g. CompanyActivityHistory, the company's activity history),
 * and the page of the company's preference of the events it shows (cal_company_preference.jsp).
 */
public class ModulePages {

    /**
     * The module of the path (/module/NAME) with the request's parameters, as the session's
     * company (__effCmpId__): its title, its form and its content.
     */
    public static class Module extends HttpServlet {

        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            // A leading slash is removed, so "/CompanyActivityHistory" gives
            // "CompanyActivityHistory".
            String sName = StringUtils.checkString(req.getPathInfo()).replaceAll("^/", "");
            UserModule module = null;
            try {
                // Only names made of word characters are tried, so a name with dots or slashes
                // cannot reach a class outside this package; the class needs a no-argument
                // constructor and must implement UserModule.
                module = sName.matches("\\w+") ? (UserModule) Class.forName("com.ibm.ccd.common.per.modules." + sName)
                        .getDeclaredConstructor().newInstance() : null;
            }
            catch (ReflectiveOperationException | ClassCastException e) {
                // A missing class, a missing constructor and a class that is not a UserModule all
                // end in the 404 below.
                module = null;
            }
            if (null == module) {
                WebPages.page(resp, 404, "No module", "No module is named [" + StringUtils.escapeForHTML(sName)
                        + "]: /module/NAME, e.g. /module/CompanyActivityHistory");
                return;
            }
            AustinContext ctx = WebPages.context(req);
            HashMap params = ModuleTools.getParams(req);
            // The id is put after the request's parameters are read, so it replaces any posted
            // __effCmpId__ with the session's company.
            params.put("__effCmpId__", String.valueOf(ctx.getCompanyId()));
            try {
                String sTitle = module.getModuleName(ctx, params);
                // The form is built before the content, and cleanUpInstance runs only after both;
                // an exception skips it.
                String sBody = module.getParamFormHTML(ctx, "module_form", params) + "\n" + module.getModuleHTML(req, ctx, params);
                module.cleanUpInstance(params);
                WebPages.page(resp, 200, sTitle, sBody);
            }
            catch (AustinException | NumberFormatException e) {
                // String.valueOf keeps a null exception message from failing the error page.
                WebPages.page(resp, 400, "The module cannot be shown", StringUtils.escapeForHTML(String.valueOf(e.getMessage())));
            }
            finally {
                ctx.getDBContext().cleanUp();
            }
        }
    }

    /**
     * The events the company's activity history shows when a request names none: a check box per
     * event (of EventXML, named ABBR_events); a post sets them.
     */
    public static class CompanyPreference extends HttpServlet {

        protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            AustinContext ctx = WebPages.context(req);
            try {
                EventsCalendar ec = new EventsCalendar(ctx, 0, 0, 1);
                String sMessage = "";
                if ("POST".equals(req.getMethod())) {
                    HashMap params = ModuleTools.getParams(req);
                    ArrayList al = new ArrayList();
                    // The checked events of every group are gathered into one list, each group's
                    // read from its abbreviation plus "_events".
                    for (int i = 0; i < EventXML.groups.length; i++) {
                        al.addAll(ModuleTools.getParamValues(params, EventXML.groupsAbbr[i] + "_events"));
                    }
                    // The transaction covers only the write; a GET reads the preference without
                    // one.
                    ctx.getDBContext().useTransaction();
                    ec.setCompanyPreference(al);
                    ctx.getDBContext().commit();
                    sMessage = "<p id=messages>Saved: " + al.size() + " events.</p>\n";
                }
                // The check boxes come from the preference read after any save, so they show what
                // was stored.
                WebPages.page(resp, 200, "Events of the activity history of " + ctx.getCompanyCode(), sMessage
                        + "<form method=post>\n" + ec.getEventCheckboxes(ec.getCompanyPreference())
                        + "<input type=submit value='Save'>\n</form>\n<p><a href='/module/CompanyActivityHistory'>Activity history</a></p>");
            }
            catch (AustinException e) {
                ctx.getDBContext().rollback();
                WebPages.page(resp, 400, "Not saved", StringUtils.escapeForHTML(e.getMessage()));
            }
            finally {
                ctx.getDBContext().cleanUp();
            }
        }
    }
}
