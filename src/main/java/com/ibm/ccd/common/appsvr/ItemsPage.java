package com.ibm.ccd.common.appsvr;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.widgets.ItemMultiEditGrid;
import com.ibm.ccd.content.widgets.SortByState;
import com.ibm.ccd.content.widgets.WorkListHolder;
import com.ibm.ccd.rendering.common.Renderer;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The items of a catalog in the multi-edit grid (/items?catalog=NAME): a row per item (its check
 * box, state and number), a column per attribute of the catalog's default view (its sort and
 * autofit signs, and a box setting a value in the column), the cells posted back; "Save" stores the
 * changed items. The widgets live in the session, per catalog. items=IDS (item ids, comma-separated)
 * shows those items of the catalog only (ModifyItemsInDataEntryScreenWA).
 */
public class ItemsPage extends HttpServlet {

    protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        AustinContext ctx = WebPages.context(req);
        String sCatalog = StringUtils.checkString(req.getParameter("catalog"));
        try {
            ctx.getDBContext().useTransaction();
            ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(sCatalog);
            if (null == ctg) {
                WebPages.page(resp, 404, "No catalog", "No catalog [" + StringUtils.escapeForHTML(sCatalog) + "]");
                return;
            }
            String sItems = req.getParameter("items");
            String sKey = "items:" + ctg.getId() + ((null == sItems) ? "" : ":" + sItems);
            Renderer rend = (Renderer) req.getSession().getAttribute(sKey);
            if (null == rend || null != req.getParameter("reload")) {
                rend = build(ctx, ctg, sItems);
                req.getSession().setAttribute(sKey, rend);
            }
            WorkListHolder wl = (WorkListHolder) rend.getWidgetsManager().getWidget("/grid/WL");
            String sMessage = "";
            if ("POST".equals(req.getMethod())) {
                rend.getWidgetsManager().applyPostback(req.getParameterMap());
                if (null != req.getParameter("save")) {
                    sMessage = wl.save() + " saved.";
                }
            }
            StringWriter out = new StringWriter();
            String sTitle = StringUtils.escapeForHTML(ctg.getName());
            out.write("<html><head><title>" + sTitle + "</title></head><body>\n<h2>" + sTitle + "</h2>\n<p id=messages>" + sMessage
                    + "</p>\n" + Renderer.PAGE_SCRIPT + "<form name='form_grid' id='form_grid' method='post' action='/items?catalog="
                    + StringUtils.escapeForHTML(java.net.URLEncoder.encode(sCatalog, "UTF-8")
                            + ((null == sItems) ? "" : "&items=" + java.net.URLEncoder.encode(sItems, "UTF-8"))) + "'>\n");
            rend.getWidgetsManager().startPage();
            rend.getWidgetsManager().getWidget("/grid/SBS").render(out, null);
            rend.getWidgetsManager().getWidget("/grid").render(out, null);
            out.write("<input type=submit name=save value='Save'>\n</form></body></html>\n");
            ctx.getDBContext().commit();
            resp.setContentType("text/html; charset=UTF-8");
            resp.getWriter().write(out.toString());
        }
        catch (AustinException e) {
            ctx.getDBContext().rollback();
            WebPages.page(resp, 500, "The items could not be shown", WebPages.describe(e));
        }
        finally {
            ctx.getDBContext().cleanUp();
            ctx.getLockMgr().releaseLocksForThread();
        }
    }

    /**
     * The grid "/grid", its work list "/grid/WL" of the catalog's items and the sort-by-state
     * button "/grid/SBS"; the items of the ids only (comma-separated) when sItems is not null.
     */
    protected Renderer build(AustinContext ctx, ICatalog ctg, String sItems) {
        Renderer rend = new Renderer(ctx, "catalogs");
        IWidget grid = rend.getWidgetsManager().getNewWidget("content/ItemMultiEditGrid", "/grid");
        WorkListHolder wl = (WorkListHolder) rend.getWidgetsManager().getNewWidget("content/WorkListHolder", "/grid/WL");
        IWidget sort = rend.getWidgetsManager().getNewWidget("content/SortByState", "/grid/SBS");
        ArrayList al = new ArrayList();
        java.util.List lIds = (null == sItems) ? null : java.util.Arrays.asList(sItems.split(","));
        for (Iterator it = ctg.getItemSet(true).getIterator(); it.hasNext();) {
            int nId = ((com.ibm.ccd.element.interfaces.IEntry) it.next()).getId();
            if (null == lIds || lIds.contains(String.valueOf(nId))) {
                al.add(ctg.getItemById(nId));
            }
        }
        wl.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, 0);
        wl.setEntries(ctg, al);
        grid.setProperty(ItemMultiEditGrid.PROPERTY_WORKLIST_HOLDER, wl);
        sort.setProperty(SortByState.PROPERTY_WORKLIST_HOLDER, wl);
        wl.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, 2);
        return rend;
    }
}
