/*
 * Shows one catalog item and takes its edits. The service method finds the item by catalog name
 * and primary key, reuses the item's session Renderer from widgets, and on a POST without
 * view=true lets postBack apply picker, button and attribute changes. When postBack returns true,
 * the item is stored with toDB and read again, and render then builds the page from controls and
 * the same widgets. Everything runs in one transaction that is committed after rendering and
 * rolled back on an AustinException, and the finally block cleans up the database context and
 * releases the thread's locks.
 */
package com.ibm.ccd.common.appsvr;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.view.HTMLWidget;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.content.controls.AttrCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.widgets.CategoryPickerWidget;
import com.ibm.ccd.content.widgets.InheritOverrideButton;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.common.Renderer;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The page of an item (/entry?catalog=NAME&item=PRIMARY KEY): a control per attribute (AttrCtrl)
 * that "Save" stores, an inherit/override button per attribute holding an inherited value, and a
 * category picker per category tree of the catalog whose "Done" files the item under the chosen
 * categories of that tree. The widgets live in the session, per item. With view=true the page
 * only shows the values (ViewItemWA).
 */
public class EntryPage extends HttpServlet {

    protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        AustinContext ctx = WebPages.context(req);
        String sCatalog = StringUtils.checkString(req.getParameter("catalog"));
        String sKey = StringUtils.checkString(req.getParameter("item"));
        try {
            ctx.getDBContext().useTransaction();
            ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(sCatalog);
            // A missing catalog and a missing primary key both give -1, so one 404 answers either
            // case; the id lookup is skipped when the catalog is null.
            int nItemId = (null == ctg) ? -1 : ctg.getItemIdByPrimaryKey(sKey);
            if (nItemId < 0) {
                // The return still passes through the finally block, so the 404 path also cleans
                // up the database context and releases locks.
                WebPages.page(resp, 404, "No item", "No item [" + StringUtils.escapeForHTML(sKey) + "] in catalog ["
                        + StringUtils.escapeForHTML(sCatalog) + "]");
                return;
            }
            IItem item = ctg.getItemById(nItemId);
            // The renderer is kept in the session per catalog and item, so picker selections and
            // button states carry over from one request to the next.
            Renderer rend = widgets(req, ctx, ctg, item);
            StringBuffer sbMessages = new StringBuffer();
            boolean bView = "true".equals(req.getParameter("view"));
            // Because of the short-circuit, postBack runs only for a POST without view=true; a GET
            // or a view request never changes the item.
            boolean bSave = !bView && "POST".equals(req.getMethod()) && postBack(req, ctx, ctg, item, rend, sbMessages);
            if (bSave) {
                ArrayList errs = new ArrayList();
                int nResult = item.toDB(2, errs, SaveEventTypeEnum.DATA_ENTRY_ENUM);
                // A save counts only with an empty error list and a result of 0, 2 or 3; for
                // example a result of 1, or any entry in errs, gives "Not saved: [...]" followed
                // by the errors.
                sbMessages.append((0 == errs.size() && (0 == nResult || 2 == nResult || 3 == nResult)) ? "Saved." : "Not saved: " + errs);
                // The item is read again so the page shows the stored values rather than the
                // edited object in memory.
                item = ctg.getItemById(nItemId);
            }
            // Whenever postBack or the save wrote "Not saved", the controls show what was posted,
            // so the user's input is not lost.
            String sPage = render(req, ctx, ctg, item, rend, sbMessages.toString(), sbMessages.indexOf("Not saved") >= 0, bView);
            ctx.getDBContext().commit();
            resp.setContentType("text/html; charset=UTF-8");
            resp.getWriter().write(sPage);
        }
        catch (AustinException e) {
            ctx.getDBContext().rollback();
            WebPages.page(resp, 500, "The item could not be shown", WebPages.describe(e));
        }
        finally {
            ctx.getDBContext().cleanUp();
            // Locks this thread took while handling the request are released on every exit:
            // success, 404 or error.
            ctx.getLockMgr().releaseLocksForThread();
        }
    }

    /**
     * The item's widgets kept in the session: the pickers "/entry/ctrN" and the buttons
     * "/entry/ibN" (N the tree's or node's id).
     */
    protected Renderer widgets(HttpServletRequest req, AustinContext ctx, ICatalog ctg, IItem item) {
        // For example catalog 5 and item 42 give "entry:5:42", so each item keeps its own renderer
        // within a session.
        String sKey = "entry:" + ctg.getId() + ":" + item.getId();
        Renderer rend = (Renderer) req.getSession().getAttribute(sKey);
        if (null == rend) {
            rend = new Renderer(ctx, "catalogs");
            for (Iterator it = ctg.getCategoryTreeList().iterator(); it.hasNext();) {
                ICategoryTree ctr = (ICategoryTree) it.next();
                // There is one picker per category tree at "/entry/ctr" plus the tree id, for
                // example "/entry/ctr7"; postBack and render look the pickers up by this same
                // path.
                IWidget picker = rend.getWidgetsManager().getNewWidget("content/CategoryPickerWidget", "/entry/ctr" + ctr.getId());
                picker.setProperty(CategoryPickerWidget.PROPERTY_CATEGORYTREE, ctr);
                // This lets "Done" post an empty selection, which postBack passes on as an empty
                // category list for that tree.
                picker.setProperty(CategoryPickerWidget.PROPERTY_ALLOW_EMPTY_SELECTION, true);
                picker.setProperty(CategoryPickerWidget.PROPERTY_SELECTED_ENTRY, item);
                picker.setProperty(IClosableWidget.PROPERTY_JS_AFTER_POST, "");
            }
            // Only pickers are created here; render adds the inherit/override buttons to this same
            // renderer when it first needs them.
            req.getSession().setAttribute(sKey, rend);
        }
        return rend;
    }

    /**
     * Applies the postback; true when the item changed and is to be saved.
     */
    protected boolean postBack(HttpServletRequest req, AustinContext ctx, ICatalog ctg, IItem item, Renderer rend,
            StringBuffer sbMessages) {
        // Each picker's DONE property is saved as a string before the postback is applied; a tree
        // counts as changed only when that string differs afterwards, and String.valueOf makes a
        // null compare as "null".
        HashMap hmBefore = new HashMap();
        for (Iterator it = ctg.getCategoryTreeList().iterator(); it.hasNext();) {
            ICategoryTree ctr = (ICategoryTree) it.next();
            IWidget picker = rend.getWidgetsManager().getWidget("/entry/ctr" + ctr.getId());
            hmBefore.put(ctr, String.valueOf(picker.getProperty(IClosableWidget.PROPERTY_DONE)));
        }
        ArrayList alButtons = new ArrayList();
        for (Iterator it = item.getOrderedFlatEntryNodes().iterator(); it.hasNext();) {
            EntryNode en = (EntryNode) it.next();
            IWidget button = rend.getWidgetsManager().getWidget("/entry/ib" + en.getNode().getId());
            // Only buttons an earlier render created, on nodes that still hold an inherited value,
            // are tracked, each with its overridden state before the postback.
            if (null != button && en.hasInheritedValue()) {
                alButtons.add(new Object[] { en, button, String.valueOf(button.getPropertyAsBoolean(InheritOverrideButton.PROPERTY_OVERRIDDEN)) });
            }
        }
        // A single applyPostback updates every widget of the renderer, both pickers and buttons.
        rend.getWidgetsManager().applyPostback(req.getParameterMap());
        boolean bSave = false;
        for (Iterator it = hmBefore.keySet().iterator(); it.hasNext();) {
            ICategoryTree ctr = (ICategoryTree) it.next();
            CategoryPickerWidget picker = (CategoryPickerWidget) rend.getWidgetsManager().getWidget("/entry/ctr" + ctr.getId());
            // For example, DONE going from "false" to "true" sends the tree's selected category
            // ids to recategorization.
            if (!hmBefore.get(ctr).equals(String.valueOf(picker.getProperty(IClosableWidget.PROPERTY_DONE)))) {
                ArrayList alCategories = new ArrayList();
                for (int i = 0; i < picker.getSelectedCategoriesIds().size(); i++) {
                    // An id that cannot be parsed is looked up as -1.
                    alCategories.add(ctr.getCategory(StringUtils.checkInt(picker.getSelectedCategoriesIds().get(i), -1)));
                }
                item.recategorizeToCategoriesWithinCtr(ctr, alCategories);
                sbMessages.append("Categories of ").append(ctr.getName()).append(" set. ");
                bSave = true;
            }
        }
        for (int i = 0; i < alButtons.size(); i++) {
            Object[] ao = (Object[]) alButtons.get(i);
            boolean bOverridden = ((IWidget) ao[1]).getPropertyAsBoolean(InheritOverrideButton.PROPERTY_OVERRIDDEN);
            if (!ao[2].equals(String.valueOf(bOverridden))) {
                ((EntryNode) ao[0]).setUseOverriden(bOverridden);
                bSave = true;
            }
        }
        // Attribute values are read only when the Save button was posted; picker and button
        // changes mark the item for saving without it.
        if (null != req.getParameter("save")) {
            Form form = new Form(ctx, "entry");
            // The controls are bound to the item's current values before form.init, so ao[1] holds
            // the value before the post and the comparison below finds the fields that changed.
            HashMap hmCtrls = controls(ctx, form, ctg, item, HTMLWidget.EDIT_VIEW);
            form.init(req.getParameterMap());
            for (Iterator it = hmCtrls.entrySet().iterator(); it.hasNext();) {
                java.util.Map.Entry e = (java.util.Map.Entry) it.next();
                Object[] ao = (Object[]) e.getValue();
                String sValue = ((AttrCtrl) ao[0]).getValue();
                if (null != sValue && !sValue.equals(ao[1])) {
                    try {
                        // A null value means the field was not posted and is skipped; an empty
                        // string clears the attribute by setting it to null.
                        item.setAttributeValueUsingPath((String) e.getKey(), sValue.length() == 0 ? null : sValue);
                        bSave = true;
                    }
                    catch (AustinException ex) {
                        // Each failure is recorded as "path: message. ".
                        sbMessages.append(e.getKey()).append(": ").append(ex.getMessage()).append(". ");
                    }
                }
            }
        }
        // The ": " written by a failed attribute blocks the whole save, even when pickers or
        // buttons already changed the item in memory; the "Not saved" text also makes service
        // render the posted values.
        if (sbMessages.indexOf(": ") >= 0) {
            sbMessages.append("Not saved.");
            return false;
        }
        return bSave;
    }

    /**
     * A control per editable attribute occurrence of the item, bound to its value: exact path ->
     * {AttrCtrl, the value shown}.
     */
    protected HashMap controls(AustinContext ctx, Form form, ICatalog ctg, IItem item, int nViewType) {
        // A LinkedHashMap keeps the order of getOrderedFlatEntryNodes, so rows render, and posted
        // values apply, in entry order.
        HashMap hm = new java.util.LinkedHashMap();
        for (Iterator it = item.getOrderedFlatEntryNodes().iterator(); it.hasNext();) {
            EntryNode en = (EntryNode) it.next();
            INode node = en.getNode();
            // Only leaf nodes that have an attribute type and are not grouping nodes get a
            // control.
            if (null == node || node.isGrouping() || !node.isLeaf() || null == node.getAttrType()) {
                continue;
            }
            AttrCtrl ctrl = new AttrCtrl(ctx, form, en.getExactPath(), node, node.isRequired(), nViewType,
                    node.getAttrType(), ctg, (com.ibm.ccd.content.common.Catalog) ctg, false);
            ctrl.bind(en);
            // The value is captured right after binding, before any form.init, so it is the item's
            // stored value.
            hm.put(en.getExactPath(), new Object[] { ctrl, ctrl.getValue() });
        }
        return hm;
    }

    /**
     * The page; the controls show the values posted rather than the item's when they were not
     * saved; only the values, every control disabled, when bView.
     */
    protected String render(HttpServletRequest req, AustinContext ctx, ICatalog ctg, IItem item, Renderer rend, String sMessages,
            boolean bShowPosted, boolean bView) {
        // The form posts back to the same query string, so the catalog, item and view parameters
        // survive the post.
        String sAction = "/entry?" + req.getQueryString();
        Form form = new Form(ctx, "entry");
        HashMap hmCtrls = controls(ctx, form, ctg, item, bView ? 0 : HTMLWidget.EDIT_VIEW);
        if (bShowPosted) {
            // form.init with the posted parameters overrides the values the controls were bound
            // to.
            form.init(req.getParameterMap());
        }
        StringWriter out = new StringWriter();
        String sTitle = StringUtils.escapeForHTML(ctg.getName() + ": " + item.getPrimaryKey());
        // In view mode, a disabled fieldset disables every form control inside it.
        out.write("<html><head><title>" + sTitle + "</title></head><body>\n<h2>" + sTitle + "</h2>\n<p id=messages>"
                + StringUtils.escapeForHTML(sMessages) + "</p>\n" + Renderer.PAGE_SCRIPT + form.getStartTag(sAction)
                + (bView ? "<fieldset disabled>" : "") + "<table>\n");
        rend.getWidgetsManager().startPage();
        for (Iterator it = hmCtrls.entrySet().iterator(); it.hasNext();) {
            java.util.Map.Entry e = (java.util.Map.Entry) it.next();
            AttrCtrl ctrl = (AttrCtrl) ((Object[]) e.getValue())[0];
            EntryNode en = item.getMasterNode().getEntryNode((String) e.getKey());
            out.write("<tr><td>" + StringUtils.escapeForHTML(ctrl.getNode().getName()) + (ctrl.getNode().isRequired() ? " *" : "")
                    + "</td><td>" + ctrl.toString() + "</td><td>");
            // A button is created the first time its node is rendered, starting from the node's
            // getUseOverriden; after that the session widget keeps its own state, and postBack
            // compares against it.
            if (!bView && null != en && en.hasInheritedValue()) {
                String sPath = "/entry/ib" + ctrl.getNode().getId();
                IWidget button = rend.getWidgetsManager().getWidget(sPath);
                if (null == button) {
                    button = rend.getWidgetsManager().getNewWidget("content/InheritOverrideButton", sPath);
                    button.setProperty(InheritOverrideButton.PROPERTY_OVERRIDDEN, en.getUseOverriden());
                }
                button.render(out, null);
            }
            out.write("</td></tr>\n");
        }
        out.write("</table>\n" + (bView ? "</fieldset>\n" : "<input type=submit name=save value='Save'>\n"));
        // Putting !bView in the loop condition leaves the pickers out of view mode entirely.
        for (Iterator it = ctg.getCategoryTreeList().iterator(); !bView && it.hasNext();) {
            ICategoryTree ctr = (ICategoryTree) it.next();
            out.write("<h3>" + StringUtils.escapeForHTML(ctr.getName()) + "</h3>\n");
            rend.getWidgetsManager().getWidget("/entry/ctr" + ctr.getId()).render(out, null);
        }
        out.write("\n</form></body></html>\n");
        return out.toString();
    }
}
