/*
 * Mounts the browser-facing servlets on a Jetty context and implements several of them. Most of
 * these servlets take the session's AustinContext through context, read the request's parameters,
 * and answer with their own content or with a small HTML page built by page. Failures are turned
 * into escaped text by describe, which also logs them. Invoker and Upload run their database work
 * in one transaction that is committed only when the work succeeds, and the servlets that use the
 * database call the DBContext's cleanUp when they finish. Help, Invoker, SpellCheck, Upload and
 * Docs need the session to hold a context before they are requested, while Images and Resources
 * need none.
 */
package com.ibm.ccd.common.appsvr;

import com.ibm.ccd.common.austinBeans.LookupTableBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DocAttrsEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.help.HelpTools;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.locale.AustinHelpPage;
import com.ibm.ccd.common.locale.AustinPage;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.plugins.SpellCheckPlugin;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.MultipartRequest;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.MultipartConfigElement;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * The pages of the web start: scripts run as pages (/invoker?script=PATH,
 * with their stand-alone widgets), the page of an item (/entry, EntryPage), the items of a
 * catalog in the multi-edit grid (/items, ItemsPage), the entries in a step of a collaboration area
 * (/step, StepPage), the help center (/help/...), the spell check plug-in
 * (/spellcheck), uploads of lookup table files (/upload/lookup), the scripts of the forms (/js/...,
 * /ccd_content/...), the images of the messages (/images/...), the documents of the document store
 * (/docstore?path=PATH, Tools.getDocURL) and the user modules (/module/NAME, ModulePages).
 */
public class WebPages {

    /**
     * Shared by every servlet of the class; describe writes each failure to it before the failure
     * is shown on a page.
     */
    protected static Logger logger = Logger.getLogger(WebPages.class.getName());

    public static void mount(ServletContextHandler context) {
        context.addServlet(Invoker.class, "/invoker");
        context.addServlet(EntryPage.class, "/entry");
        context.addServlet(ItemsPage.class, "/items");
        context.addServlet(StepPage.class, "/step");
        context.addServlet(Help.class, "/help/*");
        context.addServlet(SpellCheck.class, "/spellcheck");
        ServletHolder upload = new ServletHolder(Upload.class);
        // The upload servlet alone gets a multipart configuration, with the JVM's temporary
        // directory as the place for the parts, so that its multipart request can be parsed.
        upload.getRegistration().setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
        context.addServlet(upload, "/upload/lookup");
        context.addServlet(Resources.class, "/js/*");
        context.addServlet(Resources.class, "/ccd_content/*");
        context.addServlet(Images.class, "/images/*");
        context.addServlet(Docs.class, "/docstore");
        context.addServlet(ModulePages.Module.class, "/module/*");
        // The company preference page's path is not fixed here: it is the text ResourceList
        // formats for its page key, with a slash put in front.
        context.addServlet(ModulePages.CompanyPreference.class, "/" + ResourceList.format(ResourceList.PAGE_OBJ_CAL_COMPANY_PREFERENCE, null));
    }

    /**
     * The context of the browser's session (AppServer gives each session one).
     */
    static AustinContext context(HttpServletRequest req) {
        // getSession(true) makes a session when the browser has none, so a first request gets an
        // empty session and then fails on the check below instead of getting a null session.
        AustinContext ctx = (AustinContext) req.getSession(true).getAttribute("ctx");
        if (null == ctx) {
            throw new AustinException("The session has no context: check web_company and web_user");
        }
        return ctx;
    }

    /**
     * The message of the failure and of its causes, escaped for a page.
     */
    static String describe(Throwable t) {
        // Walks the cause chain from the given throwable down and puts one line on the page for
        // each throwable, using its toString when it has no message.
        StringBuffer sb = new StringBuffer();
        // The walk stops at a null cause, and also at a throwable that names itself as its cause,
        // so such a chain does not loop forever.
        for (Throwable c = t; null != c; c = (c.getCause() == c) ? null : c.getCause()) {
            sb.append((sb.length() > 0) ? "\n" : "").append(c.getMessage() == null ? c.toString() : c.getMessage());
        }
        logger.error("A page failed", t);
        return "<pre>" + StringUtils.escapeForHTML(sb.toString()) + "</pre>";
    }

    /**
     * The title is escaped but the body goes out as it is given, so callers must escape any text
     * from the request or the database before passing it as the body.
     */
    static void page(HttpServletResponse resp, int nStatus, String sTitle, String sBody) throws IOException {
        resp.setStatus(nStatus);
        resp.setContentType("text/html; charset=UTF-8");
        resp.getWriter().write("<html><head><title>" + StringUtils.escapeForHTML(sTitle) + "</title></head><body>\n"
                + "<h2>" + StringUtils.escapeForHTML(sTitle) + "</h2>\n" + sBody + "\n</body></html>\n");
    }

    /**
     * Runs the script of the document store path "script" (as a JSP-like page when the document's
     * ATTR_JSPLIKE is "true") in one transaction; what it writes to out is the page. The script
     * has the request (http_request) and its parameters (inputs).
     */
    public static class Invoker extends HttpServlet {

        protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            // The script is named by its document store path, for example
            // /invoker?script=/scripts/report runs the document at /scripts/report.
            String sPath = req.getParameter("script");
            if (null == sPath || sPath.length() == 0) {
                page(resp, 400, "No script", "Give the script's document: /invoker?script=PATH");
                return;
            }
            AustinContext ctx = context(req);
            IDoc doc = ctx.getDocStoreMgr().get(sPath, false);
            if (null == doc) {
                page(resp, 404, "No script", "No document at " + StringUtils.escapeForHTML(sPath));
                return;
            }
            StringWriter sw = new StringWriter();
            HashMap hmInputs = new HashMap();
            // Each parameter keeps only its first value: for ?script=/s&x=1&x=2 the inputs are
            // script=/s and x=1; the script's own path is among the inputs too.
            for (Iterator it = req.getParameterMap().entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                hmInputs.put(e.getKey(), ((String[]) e.getValue())[0]);
            }
            HashMap hmContext = new HashMap();
            // Standard output and error output go to the same StringWriter, so whatever the script
            // writes on either one ends up in the page, in the order it was written.
            hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(sw));
            hmContext.put(ScriptContextEnum.ERR_ENUM.db, new PrintWriter(sw));
            hmContext.put(ScriptContextEnum.HTTP_REQUEST_ENUM.db, req);
            hmContext.put(ScriptContextEnum.INPUTS_ENUM.db, hmInputs);
            try {
                // The transaction is opened before the script runs, so all the script's database
                // work is committed together or rolled back together.
                ctx.getDBContext().useTransaction();
                // The script is read as a JSP-like page only when the document's attribute is
                // exactly the text "true"; a missing attribute or any other value gives a plain
                // script.
                Script.getScript(ctx, doc.getContentReader(), "true".equals(doc.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db)))
                        .run(ctx, sPath, hmContext);
                ctx.getDBContext().commit();
            }
            catch (RuntimeException e) {
                // On a failure the script's output so far is dropped and only the error page is
                // sent, because the StringWriter is written to the response only after the commit.
                ctx.getDBContext().rollback();
                page(resp, 500, "The script failed", describe(e));
                return;
            }
            finally {
                // The database cleanup and the release of the thread's locks run whether the
                // script succeeded or failed, and they run before the output is written.
                ctx.getDBContext().cleanUp();
                ctx.getLockMgr().releaseLocksForThread();
            }
            resp.setContentType("text/html; charset=UTF-8");
            resp.getWriter().write(sw.toString());
        }
    }

    /**
     * The help pages by their addresses; the help center (HELP_PAGE_INTRO) lists them all and
     * searches them (?q=WORD).
     */
    public static class Help extends HttpServlet {

        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            AustinContext ctx = context(req);
            AustinPage page = null;
            // Looks through the page keys from 0 to LAST_PAGE and keeps the first help page whose
            // URL equals the requested URI; the loop ends as soon as one is found.
            for (int i = 0; i < ResourceList.LAST_PAGE && null == page; i++) {
                AustinPage p = ctx.getPage(i);
                page = (p instanceof AustinHelpPage && p.getURL().equals(req.getRequestURI())) ? p : null;
            }
            if (null == page) {
                page(resp, 404, "No help page", StringUtils.escapeForHTML(req.getRequestURI()) + " is no help page. "
                        + "<a href='" + HelpTools.getHelpReference(ctx, 0) + "'>Help center</a>");
                return;
            }
            StringBuffer sb = new StringBuffer("<p>" + StringUtils.escapeForHTML(StringUtils.checkString(page.getDescription())) + "</p>\n");
            // The search form and the list of pages appear only on the help center page; every
            // other help page shows just its description and its related links.
            if (page.getRef() == ResourceList.HELP_PAGE_INTRO) {
                String sQuery = req.getParameter("q");
                // With no q parameter the search is not run and every help page is listed; with q
                // only the pages the search returned are listed.
                ArrayList al = (null == sQuery) ? new ArrayList() : HelpTools.search(ctx, sQuery, false);
                sb.append("<form action='").append(page.getURL()).append("'><input name='q' value='")
                        .append(StringUtils.escapeForHTML(StringUtils.checkString(sQuery))).append("'> <input type=submit value='")
                        .append(ctx.getMessage(ResourceList.GENERAL_INFO_SEARCH)).append("'></form>\n<ul>");
                for (int i = 0; i < ResourceList.LAST_PAGE; i++) {
                    AustinPage p = ctx.getPage(i);
                    if (p instanceof AustinHelpPage && (null == sQuery || al.contains(p))) {
                        sb.append("<li>").append(HelpTools.getLink(ctx, i)).append("</li>\n");
                    }
                }
                sb.append("</ul>\n");
            }
            sb.append("<p>").append(HelpTools.getRelated(ctx, page.getRef())).append("</p>");
            page(resp, 200, page.getTitle(), sb.toString());
        }
    }

    /**
     * The spell check plug-in: the class named by the servlet's init parameter or else the setting
     * spell_check_plugin, made once; the
     * parameter "action" picks what it does (entry, check, submit, ignore, ignoreAll, change,
     * changeAll, stop, options, lexicons, addWord with "word" and "locale").
     */
    public static class SpellCheck extends HttpServlet {

        /**
         * Made on first use by getPlugin and then kept for the life of the servlet, so every
         * request shares one plug-in instance.
         */
        protected SpellCheckPlugin m_plugin = null;

        /**
         * Synchronized so that two first requests at once cannot both make a plug-in. The init
         * parameter wins over the setting, and with neither set it returns null and no plug-in is
         * made.
         */
        protected synchronized SpellCheckPlugin getPlugin() {
            String sClass = StringUtils.checkString(getInitParameter("spell_check_plugin"), Configuration.getValue("spell_check_plugin", ""));
            if (null == m_plugin && sClass.length() > 0) {
                try {
                    m_plugin = (SpellCheckPlugin) Class.forName(sClass).getDeclaredConstructor().newInstance();
                }
                catch (Exception e) {
                    throw new AustinException("Could not make the spell check plug-in " + sClass, e);
                }
                // The engine options are loaded once, right after the plug-in is made, before any
                // request uses it.
                m_plugin.loadSpellEngineOptions();
            }
            return m_plugin;
        }

        protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            SpellCheckPlugin plugin = getPlugin();
            if (null == plugin) {
                page(resp, 404, "No spell check", "No spell check plug-in is set (setting spell_check_plugin).");
                return;
            }
            AustinContext ctx = context(req);
            // The locale parameter wins; without it the context's locale is used, and the
            // plug-in's lexicons for that locale are loaded on every request.
            String sLocale = StringUtils.checkString(req.getParameter("locale"), ctx.getLocaleContext().getLocale().toString());
            plugin.loadLexicons(sLocale);
            // With no action parameter the entry form is returned.
            String sAction = StringUtils.checkString(req.getParameter("action"), "entry");
            if (sAction.equals("entry")) {
                plugin.returnEntryForm(req, resp, getServletContext());
            }
            else if (sAction.equals("check")) {
                plugin.onCheckSpellingBtn(req, resp);
            }
            else if (sAction.equals("submit")) {
                plugin.onSubmitBtn(req, resp);
            }
            else if (sAction.equals("ignore")) {
                plugin.onIgnoreBtn(req, resp);
            }
            else if (sAction.equals("ignoreAll")) {
                plugin.onIgnoreAllBtn(req, resp);
            }
            else if (sAction.equals("change")) {
                plugin.onChangeBtn(req, resp);
            }
            else if (sAction.equals("changeAll")) {
                plugin.onChangeAllBtn(req, resp);
            }
            else if (sAction.equals("stop")) {
                plugin.onStopCheckingBtn(req, resp);
            }
            else if (sAction.equals("options")) {
                plugin.getSpellingEngineOptions(req, resp);
            }
            else if (sAction.equals("lexicons")) {
                resp.setContentType("text/plain; charset=UTF-8");
                resp.getWriter().write(String.valueOf(plugin.getLexiconList()));
            }
            else if (sAction.equals("addWord") && plugin.isDictionaryAvailableForLocale(sLocale)) {
                plugin.addWordToDictionary(StringUtils.checkString(req.getParameter("word")), sLocale);
                resp.setContentType("text/plain; charset=UTF-8");
                resp.getWriter().write("added");
            }
            else {
                page(resp, 400, "Spell check", "Cannot do [" + StringUtils.escapeForHTML(sAction) + "] for locale "
                        + StringUtils.escapeForHTML(sLocale));
            }
        }
    }

    /**
     * Uploads a lookup table file (field "file"; fields lkp_name, lkp_type, lkp_spec_id,
     * lkp_input_type): it is stored in the document store under the lookup table files with its
     * attributes.
     */
    public static class Upload extends HttpServlet {

        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            page(resp, 200, "Upload a lookup table file", "<form method=post enctype='multipart/form-data'>"
                    + "Name <input name=lkp_name> Type <input name=lkp_type> Spec id <input name=lkp_spec_id size=5>"
                    + " Input type <input name=lkp_input_type><br><input type=file name=file> <input type=submit value='Upload'></form>");
        }

        protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            AustinContext ctx = context(req);
            File f = null;
            try {
                MultipartRequest multi = new MultipartRequest(req, ctx, Configuration.getValue("tmp_dir"), true);
                // Only the first file field of the request is used; any other file in the same
                // request is left aside.
                String sField = (String) multi.getFileNames().nextElement();
                f = multi.getFile(sField);
                LookupTableBean bean = new LookupTableBean(ctx);
                // Backslashes are turned into slashes before the name is taken, so a browser path
                // such as C:\data\sizes.csv gives the name sizes.csv.
                bean.setName(new File(multi.getDisplayFileName(sField).replace('\\', '/')).getName());
                bean.setLkpName(multi.getParameter("lkp_name"));
                // Blank or missing fields get defaults: the type becomes the text -1 and the spec
                // id the number -1, while the input type is set only when the field was sent.
                bean.setLkpType(StringUtils.checkString(multi.getParameter("lkp_type"), "-1"));
                bean.setLkpSpec(StringUtils.checkInt(multi.getParameter("lkp_spec_id"), -1));
                if (null != multi.getParameter("lkp_input_type")) {
                    bean.setLkpInputType(multi.getParameter("lkp_input_type"));
                }
                // The transaction covers only the storing of the bytes, so a failure while parsing
                // the request does not open one.
                ctx.getDBContext().useTransaction();
                IDoc doc = bean.store(ctx, Files.readAllBytes(f.toPath()));
                ctx.getDBContext().commit();
                page(resp, 200, ctx.getMessage(ResourceList.FILE_INFO_UPLOAD_SUCCESSFUL).toString(),
                        StringUtils.escapeForHTML(bean.getType() + " " + StringUtils.checkString(bean.getLkpName()) + ": " + doc.getPath()
                                + " (" + doc.getContentSize() + " bytes, " + bean.getLkpInputType() + ")"));
            }
            catch (AustinException e) {
                // Only an AustinException is rolled back and shown as a 400 page with the upload
                // failed message; any other exception leaves this method without that page.
                ctx.getDBContext().rollback();
                page(resp, 400, ctx.getMessage(ResourceList.FILE_INFO_UPLOAD_FAILED).toString(), StringUtils.escapeForHTML(e.getMessage()));
            }
            finally {
                ctx.getDBContext().cleanUp();
                if (null != f) {
                    // The temporary file of the upload is deleted on both success and failure,
                    // once the request has been parsed far enough to have one.
                    f.delete();
                }
            }
        }
    }

    /**
     * The images of the messages (/images/NAME.gif), drawn as a sign of their meaning.
     */
    public static class Images extends HttpServlet {

        /**
         * Pairs of an image name and the text drawn for it; a name with no pair here gets a 404.
         */
        static final String[][] SIGNS = { { "sort_ascending", "\u25b2" }, { "sort_descending", "\u25bc" }, { "delete_button", "\u2715" },
                { "calendar_icon", "\u25a6" }, { "auto_fit_col_max", "\u21d4" }, { "auto_fit_col_min", "\u21e5" },
                { "minimize_row", "\u25ad" }, { "auto_fit_row", "\u21d5" }, { "inheritted", "\u2193" }, { "override", "\u270e" }, { "spacer", "" } };

        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            // Strips the leading slash and the .gif ending, so /images/sort_ascending.gif looks up
            // sort_ascending.
            String sName = StringUtils.checkString(req.getPathInfo()).replaceAll("^/|\\.gif$", "");
            for (int i = 0; i < SIGNS.length; i++) {
                if (SIGNS[i][0].equals(sName)) {
                    // The answer is an SVG image even though the address ends in .gif; the sign is
                    // written as the text of the SVG.
                    resp.setContentType("image/svg+xml; charset=UTF-8");
                    resp.getWriter().write("<svg xmlns='http://www.w3.org/2000/svg' width='14' height='14'><text x='1' y='12'"
                            + " font-size='12' fill='#24487a'>" + SIGNS[i][1] + "</text></svg>");
                    return;
                }
            }
            resp.sendError(404);
        }
    }

    /**
     * The scripts of the pages (/js/..., /ccd_content/...: com/ibm/ccd/common/appsvr/web/ in the
     * classpath).
     */
    public static class Resources extends HttpServlet {

        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException, ServletException {
            String sName = req.getServletPath() + StringUtils.checkString(req.getPathInfo());
            // Only names made of word characters, slashes, dots and dashes that end in .js or .jsp
            // and hold no double dot are looked up. The lookup is relative to this class's
            // package, so /js/forms/edit.js reads com/ibm/ccd/common/appsvr/web/js/forms/edit.js
            // from the classpath.
            InputStream in = (sName.matches("[\\w/.-]+\\.jsp?") && sName.indexOf("..") < 0) ? WebPages.class.getResourceAsStream("web" + sName) : null;
            if (null == in) {
                resp.sendError(404);
                return;
            }
            // Every file served here is sent as JavaScript, whatever its ending.
            resp.setContentType("text/javascript; charset=UTF-8");
            try {
                // The whole file is read into memory and written at once; the stream is closed
                // even when the write fails.
                resp.getOutputStream().write(in.readAllBytes());
            }
            finally {
                in.close();
            }
        }
    }

    /**
     * The document of the session company's document store at the parameter "path" (the address
     * Tools.getDocURL gives), its type guessed from its name.
     */
    public static class Docs extends HttpServlet {

        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            String sPath = req.getParameter("path");
            if (null == sPath || sPath.length() == 0) {
                page(resp, 400, "No document", "Give the document's path: /docstore?path=PATH");
                return;
            }
            AustinContext ctx = context(req);
            try {
                com.ibm.ccd.docstore.common.Doc doc = (com.ibm.ccd.docstore.common.Doc) ctx.getDocStoreMgr().get(sPath, false);
                if (null == doc) {
                    page(resp, 404, "No document", "No document at " + StringUtils.escapeForHTML(sPath));
                    return;
                }
                // The file name is the part of the stored path after its last slash, so
                // /feeds/in/prices.csv gives prices.csv.
                String sName = doc.getPath().substring(doc.getPath().lastIndexOf('/') + 1);
                // The content type is guessed from the file name alone, for example image/png for
                // logo.png; when no guess is found the bytes are sent as application/octet-stream.
                String sType = java.net.URLConnection.guessContentTypeFromName(sName);
                resp.setContentType((null == sType) ? "application/octet-stream" : sType);
                // Double quotes are removed from the name so that it cannot end the quoted
                // filename of the header early.
                resp.setHeader("Content-Disposition", "inline; filename=\"" + sName.replace("\"", "") + "\"");
                resp.getOutputStream().write(doc.getBytes());
            }
            catch (AustinException e) {
                page(resp, 400, "No document", StringUtils.escapeForHTML(e.getMessage()));
            }
            finally {
                // The database cleanup runs after the document is sent or the error page is
                // written.
                ctx.getDBContext().cleanUp();
            }
        }
    }
}
