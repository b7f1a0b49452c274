/*
 * Renders a picker in which the user builds a list of category ids from one category tree, either
 * by searching or by opening a client-side drill-down tree, and then closes it with Done. The
 * selection and the focus ids live as '|'-joined id strings: _setProperty parses them into lists,
 * and _render writes them back into hidden inputs that the client scripts edit before each post.
 * _init builds the child widgets and registers for their clicks, and _onchange sends each click to
 * runSearch, runClearSearch, runDone or runShowCategories. Each of those changes state and calls
 * invalidate, so the next _render draws the new state. Setting the tree resets everything through
 * clear, and setting an entry derives the selection from that entry's categories in the tree.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.CategoryTreeView;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.EntryDataGatherer;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;
import com.ibm.ccd.rendering.widgets.TextButtonWidget;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 *
 * Widget to pick a category from a category tree.
 * This Widget is renderable.
 *
 */
public class CategoryPickerWidget extends AbstractWidget
    implements IClosableWidget {


    public static final String copyright = "Licensed Material - Property of Example Vendor. (C) Copyright Example Vendor - All Rights Reserved.";
    private static Logger logger = Logger.getLogger(CategoryPickerWidget.class.getName());


    /*****************************
     * INSTANCE Variables
     *****************************/
    private final String CHECKBOX_ELT_NAME =
        "checkBox_" + hashCode();


    /**
     * These child widgets are created in _init and rendered into this widget's spans; every button
     * except wSelect registers this widget as its click listener.
     */
    private TextBoxWidget wSearchBox;
    private TextButtonWidget wSearch;
    private TextButtonWidget wSelect;
    private TextButtonWidget wDone;
    private TextButtonWidget wClearSearch;
    private TextButtonWidget wCancel;
    private TextButtonWidget wShowCategories;

    /**
     * The option keys "1" to "4" of this dropdown pick the search columns in runSearch (path,
     * display, primary key, combined); buildSearchOnOptions rebuilds the options on every render.
     */
    private DropDownWidget wSearchOn;

    /**
     * When null, _render writes nothing and a selected entry is ignored; each new tree also resets
     * the selection through clear.
     */
    private ICategoryTree m_ctr = null;
    /**
     * The posted form value, ids joined by '|', such as "12|40"; m_alSelectedCategoriesIds is
     * always re-parsed from it in _setProperty, so change the string property rather than the
     * list.
     */
    private String m_sSelectedCategoriesIds = "";
    /**
     * The ids of the nodes the drill-down tree opens on; when the parsed list is empty,
     * renderDrillDown opens on the root category instead.
     */
    private String m_sFocusCategoriesIds;
    private ArrayList m_alSelectedCategoriesIds;
    private ArrayList m_alFocusCategoriesIds;
    /**
     * Null means no search has run or it was cleared, so no results section is drawn; an empty
     * list means the last search matched nothing and a message is shown instead.
     */
    private ArrayList m_alMatchedCategoriesIds = null;        // are category string ids
    /**
     * Counts Done clicks and is published as PROPERTY_DONE, so each click publishes a new value:
     * the first click gives 1, the second gives 2.
     */
    private int m_nDone = 0;

    /*
     * Ids of the spans rendered by this widget
     */
    private static final String SEARCH_BOX_SPAN = "search_box_span";
    /**
     * Each span id is passed through computeAbsolutePath when it is written, so the rendered HTML
     * ids carry this widget's path.
     */
    private static final String SEARCH_RESULTS_SPAN = "search_results_span";
    private static final String SELECTED_CATEGORIES_SPAN = "selected_categories_span";
    private static final String DONE_CANCEL_SPAN = "done_cancel_span";
    private static final String TREE_SPAN = "tree_span";
    private static final String SHOW_HIDE_CATEGORIES_SPAN = "show_hide_categories_span";


    //Determines if the Done button has been clicked and the dialog should be closed
    private boolean bDoneClicked = false;

    //PROPERTIES
    public static final IPropertyName PROPERTY_CATEGORYTREE           = new PropertyName("categoryTree");               //NON-FORM
    /**
     * The two FORM properties round-trip through the hidden inputs written at the end of _render;
     * the NON-FORM ones are set only by code.
     */
    public static final IPropertyName PROPERTY_SELECTEDCATEGORIESIDS_STRING = new PropertyName("selectedCategoriesIdsString");         //FORM
    public static final IPropertyName PROPERTY_FOCUSCATEGORYIDS_STRING = new PropertyName("focusCategoriesIdsString");         //FORM
    public static final IPropertyName PROPERTY_SELECTED_ENTRY         = new PropertyName("entry");                      //NON-FORM
    public static final IPropertyName PROPERTY_ALLOW_EMPTY_SELECTION  = new PropertyName("bAllowEmptySelection");        //NON-FORM
    public static final IPropertyName PROPERTY_ALLOW_ROOT_SELECTION   = new PropertyName("bAllowRootSelection");         //NON-FORM

    //WIDGETS
    public static final IWidgetName WIDGET_WSEARCHBOX = new WidgetName("wSearchBox", "SRB", "rendering/TextBoxWidget");
    /**
     * Each entry gives the child's name, a short code and the widget type; buildWidget in _init
     * creates the child from it.
     */
    public static final IWidgetName WIDGET_WCLEARSEARCH = new WidgetName("wClearSearch", "CSR", "rendering/TextButtonWidget");
    public static final IWidgetName WIDGET_WSEARCH = new WidgetName("wSearch", "SRC", "rendering/TextButtonWidget");
    public static final IWidgetName WIDGET_WDONE = new WidgetName("wDone", "DON", "rendering/TextButtonWidget");
    public static final IWidgetName WIDGET_WSHOWCATEGORIES = new WidgetName("wShowCategories", "SCA", "rendering/TextButtonWidget");
    public static final IWidgetName WIDGET_WSEARCHON = new WidgetName("wSearchOn", "SON", "rendering/DropDownWidget");
    public static final IWidgetName WIDGET_WCANCEL = new WidgetName("wCancel", "CAN", "rendering/TextButtonWidget");
    public static final IWidgetName WIDGET_WSELECT = new WidgetName("wSelect", "SEL", "rendering/TextButtonWidget");


    /**
     * Clear was hit. Do any cleanup required.
     */
    public void clear() {
        // Drops the search results first, then resets both id strings, which re-parses both lists
        // and updates the Done button; the null entry takes no action in _setProperty.
        runClearSearch();
        setProperty(PROPERTY_SELECTEDCATEGORIESIDS_STRING, "");
        setProperty(PROPERTY_FOCUSCATEGORYIDS_STRING, "");
        setProperty(PROPERTY_SELECTED_ENTRY, null);
    } //clear



    /**
     * Get the selected Category Ids
     * @return an ArrayList of selected Category Ids if something was selected; an empty list otherwise.
     */
    public ArrayList getSelectedCategoriesIds() {
        // Returns the list the widget itself holds, re-parsed each time the selection string
        // changes.
        return m_alSelectedCategoriesIds;
    }

    /**
     * initialization
     */
    protected void _init() throws Exception {

        wSearchBox = (TextBoxWidget) buildWidget(WIDGET_WSEARCHBOX);
        wSearchOn = (DropDownWidget) buildWidget(WIDGET_WSEARCHON);
        // Selection changes in this dropdown are reported synchronously, but _onchange has no
        // branch for them; runSearch reads the current value when a search runs.
        wSearchOn.addSyncListenerForProperty(this, DropDownWidget.PROPERTY_SELECTED_VALUE);
        wClearSearch = (TextButtonWidget) buildWidget(WIDGET_WCLEARSEARCH);
        wClearSearch.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CLEAR_SEARCH).toString());
        wClearSearch.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        wSearch = (TextButtonWidget) buildWidget(WIDGET_WSEARCH);
        wSearch.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.GENERAL_INFO_SEARCH).toString());
        wSearch.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        // Key code 13 (Enter) in the search box fires the search button's onclick, so wSearch must
        // be built before this line to supply its button id.
        wSearchBox.setProperty(TextBoxWidget.PROPERTY_ONKEYUP, " if (window.event.keyCode==13) {"
                                                                + " document.getElementById('" + wSearch.getButtonId() + "').onclick() }");

        wDone = (TextButtonWidget) buildWidget(WIDGET_WDONE);
        wDone.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_DONE).toString());
        wDone.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        wCancel = (TextButtonWidget) buildWidget(WIDGET_WCANCEL);
        wCancel.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANCEL).toString());
        wCancel.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        wSelect = (TextButtonWidget) buildWidget(WIDGET_WSELECT);
        // wSelect has no server-side listener; it runs the client function
        // addCheckedCategoriesToSelectedList before posting, and the posted selection string
        // carries the change.
        wSelect.setProperty(TextButtonWidget.PROPERTY_ONCLICK_JS_BEFORE_POST, "getFunctionByName(\"addCheckedCategoriesToSelectedList\")()");
        wSelect.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT).toString());
        wShowCategories = (TextButtonWidget) buildWidget(WIDGET_WSHOWCATEGORIES);
        wShowCategories.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SHOW_CATEGORIES).toString());
        wShowCategories.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        // initial state
        clear();
        // Setting the tree to null runs clear a second time and leaves _render with nothing to
        // draw until a real tree is set.
        setProperty(PROPERTY_CATEGORYTREE, null);
        // With empty selection not allowed, enableDisableDone keeps Done disabled until at least
        // one id is selected.
        setProperty(PROPERTY_ALLOW_EMPTY_SELECTION, false);
        setProperty(PROPERTY_ALLOW_ROOT_SELECTION, false);
        // PROPERTY_DONE starts as the string "0", matching m_nDone, and runDone raises it from
        // there.
        setProperty(PROPERTY_DONE, "" + m_nDone, CANCEL);
        // After the post, the page runs window.close(), so a Done post closes the picker window.
        setProperty(PROPERTY_JS_AFTER_POST, "window.close()");

    } //_init

    /**
    * Called internally whenever properties are set.
    */
    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f)
        throws Exception {

        // Stale ids from the previous tree are dropped through clear, and the widget is redrawn
        // against the new tree.
        if ( pn.equals(PROPERTY_CATEGORYTREE)) {
            m_ctr = (ICategoryTree) oValue;
            clear();
            invalidate();
        }
        else if ( pn.equals(PROPERTY_SELECTEDCATEGORIESIDS_STRING)) {
            // The string is split on '|' into the id list; for example "12|40" gives the ids "12"
            // and "40". Done enablement then follows the new list size.
            m_sSelectedCategoriesIds = extractString(oValue);
            m_alSelectedCategoriesIds = StringUtils.deserialize(m_sSelectedCategoriesIds, "|");
            enableDisableDone();
            invalidate();
        }
        else if (pn.equals(PROPERTY_ALLOW_EMPTY_SELECTION)) {
            // Handle enabling disabling of done button
            // if selected categories are empty but empty selection is allowed then enable the done button
            enableDisableDone();
        }
        else if (pn.equals(PROPERTY_FOCUSCATEGORYIDS_STRING)) {
            m_sFocusCategoriesIds = extractString(oValue);
            m_alFocusCategoriesIds = StringUtils.deserialize(m_sFocusCategoriesIds, "|");
            invalidate();
        }
        else if ( pn.equals(PROPERTY_SELECTED_ENTRY)) {
            // Without both an entry and a tree, this branch does nothing and the current selection
            // stays as it is.
            if ( oValue != null && m_ctr != null ) {

                // selected items' parents are categories.
                // selected categories are associated to a given category tree
                // by mapping them.
                ArrayList alCategories = new ArrayList();

                // An item selects its categories in this tree; a category of this same tree
                // selects its parents; a category from another tree selects its mapped categories
                // here. Any other type leaves the list empty and so empties the selection.
                if ( oValue instanceof IItem ) {        
                    alCategories = ((IItem)oValue).getCategoriesForCategoryTreeId(m_ctr.getId());
                } else if ( oValue instanceof ICategory ) {
					
                    ICategory category = (ICategory)oValue;
                    if ( category.getCategoryTree().getId() == m_ctr.getId() ) {
                        alCategories.addAll( category.getParents().values() );
                    }
                    else {
                    	alCategories = category.getMappedCategoriesForCategoryTreeId( m_ctr.getId() );
                    }
                }

                // The ids are joined with '|' and no leading separator, so ids 5 and 9 give "5|9";
                // the setProperty call below then runs the string branch to parse the list and
                // refresh Done.
                String sSelectedCategoriesIds = "";
                for (int i = 0; i < alCategories.size(); i++) {
                    sSelectedCategoriesIds = sSelectedCategoriesIds
                      + ( (i > 0) ? "|" : "" ) + ( (ICategory)alCategories.get(i) ).getId();
                } //for
                setProperty(PROPERTY_SELECTEDCATEGORIESIDS_STRING, sSelectedCategoriesIds);
            } // else there is no entry, do nothing for the time being.
        }
    } //_setProperty


    /**
     * Used to process user form input.
     *
     * @param sModifiedPath path of the modified property.
     */
    protected void _onchange(String sModifiedPath)
        throws Exception {

        IPropertyName pn;

        // either search button hit.
        pn = wSearch.computeRelativePath(sModifiedPath);
        // The buttons are checked in turn, and the first one whose relative path is the clicked
        // property handles the event.
        if (pn.equals(IActionWidget.PROPERTY_CLICKED)) {
            runSearch();
        }

        // or clear search hit
        else if  ((pn = wClearSearch.computeRelativePath(sModifiedPath)).equals(IActionWidget.PROPERTY_CLICKED)) {
            runClearSearch();
        }

        // done was hit
        else if ( (pn = wDone.computeRelativePath(sModifiedPath)).equals(IActionWidget.PROPERTY_CLICKED) ) {
            bDoneClicked = true; //Must be set so the invalidate call in runDone does not cause a re-render
            runDone();
        }
        //else if show categories was hit
        else if ( (pn = wShowCategories.computeRelativePath(sModifiedPath)).equals(IActionWidget.PROPERTY_CLICKED) ) {
            runShowCategories();
        }
    } //_onchange


    /**
     * Render the contextual user interface.
     */
    protected void _render(Writer out)
        throws Exception {

        //In this scenario we have nothing to render
        if (null == m_ctr) {
            // Without a tree, even the hidden id fields are left out of the markup.
            return ;
        }

        // bDoneClicked skips one render after Done; the else branch resets it, so a later render
        // draws the full picker again.
        if (!bDoneClicked) {            
            // Sections are written top to bottom in this order: script includes, selected list,
            // search box, results, show/hide button, tree, and Done.
            _renderForType(out);
            renderSelectedCategories(out);
            renderSearchBox(out);
            renderSearchResults(out);
            renderShowCategories(out);
            renderDrillDown(out);
            renderDoneCancel(out);

		    //hidden fields read and updated by the client-side category picker scripts
            out.write("<input type=hidden name='" + computeAbsolutePath(PROPERTY_SELECTEDCATEGORIESIDS_STRING)
                      + "' value='" + escapeHtmlAttribute(m_sSelectedCategoriesIds) +"' >" );

            // The hidden inputs carry the current id strings so the client scripts can read and
            // edit them before the form posts back.
            out.write("<input type=hidden name='" + computeAbsolutePath(PROPERTY_FOCUSCATEGORYIDS_STRING)
                      + "' value='" + escapeHtmlAttribute(m_sFocusCategoriesIds) +"' >" );
        } 
        else {
            //Reset the doneClicked variable so it can be reused in case the same widget is rendered twice
            bDoneClicked = false;
        } //if doneClicked else

    } //_render

    /**
     * Escapes a value written into an HTML attribute; null is kept as is.
     */
    private static String escapeHtmlAttribute(String s) {
        // Null is passed through as null rather than turned into an empty string.
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Each of the five characters below becomes an entity and all other characters are
            // copied unchanged; for example, a<b&c becomes a&lt;b&amp;c.
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // Values are written inside single-quoted attributes, so ' must be escaped too,
                // giving a'b as a&#39;b.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

	/**
	 * This protected hook writes the three script includes inside a span marked refresh=true,
	 * ahead of all other markup in _render.
	 */
	protected void _renderForType(Writer out) throws Exception
	{
		out.write("<span refresh=true>");
		out.write(	"<script src=\"/js/includefiles/ccd_content/categorypicker_js_include.jsp\"></script>");
		out.write(	"<script src=\"/js/tree.js\"></script>");
		out.write(	"<script src=\"/ccd_content/categorypicker.js\"></script>");
		out.write("</span>");

	}

    private void renderSearchBox(Writer out) throws Exception {

        //Search Box Section
        out.write("<span id='" + computeAbsolutePath(SEARCH_BOX_SPAN) + "'>");

        //Open the box
        out.write(m_ctx.getGUIContext().getLook().startParagraph(
                  m_rend.getSubMenu(),
                  m_ctx.getMessage(ResourceList.GENERAL_INFO_SEARCH).toString(),
                  -1));

        // A two-row table: the search string row with its box and button, then the search-on row
        // with the dropdown.
        out.write("<table cellspacing=0 cellpadding=0 border=0>");

        //Search String
        out.write("<tr>");
        out.write("<td>");
        out.write(m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_STRING).toString());
        out.write("</td>");
        out.write("<td>");
        wSearchBox.render(out, CategoryPickerWidget.this);
        out.write("</td>");
        out.write("<td>");
        wSearch.render(out, CategoryPickerWidget.this);
        out.write("</td><tr>");

        //Search On
        out.write("<tr>");
        out.write("<td>");
        out.write(m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_ON).toString());
        out.write("</td>");
        out.write("<td>");
        // The options are rebuilt from the tree's attribute names immediately before the dropdown
        // renders, so they always match the current tree.
        buildSearchOnOptions();
        wSearchOn.render(out, CategoryPickerWidget.this);
        out.write("</td>");
        out.write("</tr>");


        out.write("</table>");

        //Close box
        out.write(m_ctx.getGUIContext().getLook().endParagraph());

        //End Search Box
        out.write("</span>");

    } //renderSearchBox


    private void renderSearchResults(Writer out) throws Exception {

        //Search results section
        out.write("<span id='" + computeAbsolutePath(SEARCH_RESULTS_SPAN) + "'>");

        // Handles three states: no search (an empty span), no matches (a message), or a table of
        // checkboxes with category paths.
        if (m_alMatchedCategoriesIds != null) {
            int cMatchedCategories = m_alMatchedCategoriesIds.size();

            if (cMatchedCategories == 0) {
                //"No items found matching the search string"
                out.write(m_ctx.getGUIContext().getLook().startParagraph(
                          m_rend.getSubMenu(),
                          m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_RESULTS).toString(),
                          -1));
                out.write(m_ctx.getMessage(ResourceList.SEARCH_INFO_NO_SEARCH_RESULTS_FOUND).toString());
                out.write(m_ctx.getGUIContext().getLook().endParagraph());
            } else {

                String[] columnSizes = {"5%", "95%"};
                TableBean tblMatchedCategories = new TableBean(null, m_ctx, m_rend.getSubMenu(),
                                                        null, 0, null, columnSizes, "width=100%");

                int catId;

                for (int i = 0; i < cMatchedCategories; i++) {
                
                    // The stored id string is converted to an int, which is used for both the
                    // checkbox value and the path lookup.
                    catId = Checks.checkCategoryId((String)m_alMatchedCategoriesIds.get(i));

                    String sCategoryPath = displayCategory(catId);

                    //Determines if the checkbox for a given category will be checked or unchecked.
                    //Matches that are already selected are shown checked.
                    boolean bChecked = m_alSelectedCategoriesIds.contains("" + catId);
                    String sCheckBox = "<input name=\"" + CHECKBOX_ELT_NAME + "\" " +
                                       "type=checkbox value=\"" + catId + "\"" + (bChecked ? " checked" : "") + ">";

                    //only add categories that have a displayable path
                    if (!"".equals(sCategoryPath)) {
                        tblMatchedCategories.addRow(
                            new String[] {sCheckBox,
                                                       sCategoryPath
                            }
                        );
                    }
                } //for

                out.write(m_ctx.getGUIContext().getLook().startParagraph(
                            m_rend.getSubMenu(),
                            m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_RESULT_MATCHES, 
                                             new Object[] { ""+cMatchedCategories }),
                            -1));
                // The box height is 26px per match, capped at 105px: 3 matches give 78px, and 5
                // matches give 130px capped to 105px with scrolling.
                out.write("<div id=\"categoryPickerSearchResults\"" + " " +
                          "style='height:" + Math.min(cMatchedCategories * 26, 105) + "px; overflow:auto'>");
                out.write(tblMatchedCategories.displayTable());
                out.write("</div>");

                //Add "Select" and "Clear" buttons
                wSelect.render(out, CategoryPickerWidget.this);
                // The Select and Clear buttons appear only when there are matches to act on.
                wClearSearch.render(out, CategoryPickerWidget.this);


                out.write(m_ctx.getGUIContext().getLook().endParagraph());

            } //if
        } //if
        out.write("</span>");

    } //renderSearchResults

    private void renderDrillDown(Writer out) throws Exception {

        out.write("<span refresh=true>");
        out.write("<script>");
        // This script gives the client code the names of the selection field, the focus field and
        // the result checkboxes, which it needs to find and update them.
        out.write("setObjectByName(\"g_selectedCatIdsEltName\", " + "\"" +
                          computeAbsolutePath(PROPERTY_SELECTEDCATEGORIESIDS_STRING) + "\");");
        out.write("setObjectByName(\"g_focusCatIdsEltName\", " + "\"" +
                          computeAbsolutePath(PROPERTY_FOCUSCATEGORYIDS_STRING) + "\");");
        out.write("setObjectByName(\"g_catCheckBoxEltName\", " + "\"" +
                          CHECKBOX_ELT_NAME + "\");");
        out.write("</script>");
        out.write("</span>");
        

        //Drill down section (tree)
        if ( wShowCategories.getPropertyAsString(wShowCategories.PROPERTY_LABEL).
                equals(m_ctx.getMessage(ResourceList.WIDGETS_INFO_HIDE_CATEGORIES).toString()) ) {


            out.write("<div id=\"table_show_categories\" style=\"display:block;\">");

            //Open the box
            out.write(m_ctx.getGUIContext().getLook().startParagraph(
                  m_rend.getSubMenu(),
                  m_ctx.getMessage(ResourceList.CATEGORY_INFO_SELECT_A_CATEGORY).toString(),
                  -1));

            // An empty span with the tree span id, written ahead of the tree script.
            out.write("<span refresh=true id='" + computeAbsolutePath("tree_span") + "'>");
            out.write("</span>");

            //This generates all the necessary data to display the category tree on the client
            out.write("<script>");
            // The drill-down data starts from the focus ids, or from the root id alone when no
            // focus ids are set.
            out.write(CategoryTreeView.displayDrillDown(m_ctx, m_ctr, 
                                                        (m_alFocusCategoriesIds.size() == 0) ? 
                                                                   new String[] { m_ctr.getRootCategory().getId() + "" }
                                                                 : (String [])m_alFocusCategoriesIds.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY)));

            // Writes a line such as cnroot.isSelectable = false; taken from
            // PROPERTY_ALLOW_ROOT_SELECTION.
            out.write(
                "cnroot.isSelectable = " + getPropertyAsBoolean(PROPERTY_ALLOW_ROOT_SELECTION) + ";");

            //This displays the drill down table
            out.write("document.write(\"<table cellspacing=0 cellpadding=0 border=0>\");");
            // The tree rows are produced on the client by document.write while the page loads,
            // wrapped in a table.
            out.write("document.write(displayDrillDownNode(cnroot, \"\", true, true));");
            out.write("document.write(\"</table>\");");
            out.write("</script>");
        
            //Close the box
            out.write(m_ctx.getGUIContext().getLook().endParagraph());

            //End drill down section (tree)
            out.write("</div>");
        }

    }


    private void renderSelectedCategories(Writer out) throws Exception {

        out.write("<span id='" + computeAbsolutePath(SELECTED_CATEGORIES_SPAN) + "'>");

        // The section appears only when something is selected; each row pairs a category path with
        // a delete button.
        if (m_alSelectedCategoriesIds.size() > 0) {
    
            int cSelectedCategories = m_alSelectedCategoriesIds.size();
            String[] columnSizes = {"95%", "5%"};
            TableBean tblSelectedCategories = new TableBean(null, m_ctx, m_rend.getSubMenu(),
                                                     null, 0, null, columnSizes, "width=100%");
            int catId;
            for (int i = 0; i < cSelectedCategories; i++) {
                catId = Checks.checkCategoryId((String)m_alSelectedCategoriesIds.get(i));

                String sCategoryPath = displayCategory(catId);

                String sDeleteButton = UtilBean.getSubmitButtonJS(
                                                    m_ctx, 
                                                    m_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON), 
                                                    "onClick='getFunctionByName(\"deleteCategoryFromSelectedList\")(\"" + catId +"\"); submitForm(); return false;'",
                                                    true,
                                                    null);
                // As with the search results, ids without a displayable path get no row.
                if (!"".equals(sCategoryPath)) {
                    tblSelectedCategories.addRow(
                        new String[] {sCategoryPath, sDeleteButton}
                    );
                }
            } //for

            out.write(m_ctx.getGUIContext().getLook().startParagraph(
                          m_rend.getSubMenu(),
                          m_ctx.getMessage(ResourceList.CATEGORY_INFO_SELECTED_CATEGORIES).toString(),
                          -1));

            // The box height is 28px per selected id, capped at 105px: 2 ids give 56px, and 4 ids
            // give 112px capped to 105px.
            out.write("<div id=\"categoryPickerSelectedCategories\"" + " " +
                      "style='height:" + Math.min(cSelectedCategories * 28, 105) + "px; overflow:auto'>");
            out.write(tblSelectedCategories.displayTable());
            out.write("</div>");

            out.write(m_ctx.getGUIContext().getLook().endParagraph());
        } //if

        out.write("</span>");

    } //renderSelectedCategories


    private void renderDoneCancel(Writer out) throws Exception {

        //Done / Cancel Section
        out.write("<span id='" + computeAbsolutePath(DONE_CANCEL_SPAN) + "'>");
        out.write("<table border=0 cellspacing=1 cellpadding=1>");
        out.write("<tr>");
        out.write("<td align=right>");
        // Only wDone is written into this section.
        wDone.render(out, CategoryPickerWidget.this);
        out.write("</td>");
        out.write("</tr>");
        out.write("</table>");
        out.write("</span>");
        //End Done / Cancel Section

    } //renderDoneCancel


    private void runDone() {
        // The pre-increment publishes a value that differs from the last one, for example 0 to 1.
        setProperty(PROPERTY_DONE, ++m_nDone);
        // The redraw this requests is skipped once, because _onchange sets bDoneClicked before
        // calling runDone.
        invalidate();
    } //runDone


    private void runClearSearch() {
        // Null hides the whole results section on the next render.
        m_alMatchedCategoriesIds = null;
        wSearchBox.setProperty(TextBoxWidget.PROPERTY_VALUE, "", CANCEL);
        invalidate();
    } //runClearSearch



    /**
     * Run the search.
     *
     * Note:  The given contract for categories assumes that the user can pick categories from the tree
     *         and that the user can pick descendants of categories.
     *
     *         THEREFORE:  When the root is not selectable to the user, he/she can still pick children
     *                        of the root - those children need to show up in the search results etc.
     */
    private void runSearch()
        throws AustinException {

        String sSearchName = wSearchBox.getPropertyAsString(wSearchBox.PROPERTY_VALUE);
        String sSearchOn = wSearchOn.getPropertyAsString(wSearchOn.PROPERTY_SELECTED_VALUE);

        m_alMatchedCategoriesIds = new ArrayList();

        // The '*' to '%' replacement runs after escapeSqlLike, so the '%' it inserts is not passed
        // through that escaping; for example, ab* becomes ab%.
        sSearchName = StringUtils.escapeSqlLike(sSearchName);
        sSearchName = StringUtils.replaceString(sSearchName, "*", "%");

        // Read once, before the loop, to filter the root out of the matches below.
        boolean allowRootSelection = getPropertyAsBoolean(PROPERTY_ALLOW_ROOT_SELECTION);
        int rootCategoryId         = m_ctr.getRootCategory().getId();

        IQuery query                = null;
        IContainer container        = m_ctr;
        ContainerTypeEnum containerType  = m_ctr.getContainerType();
        // Only a catalog container makes the gatherer run an item query.
        boolean isCatalog  		    = containerType == ContainerTypeEnum.CATALOG_ENUM;
        m_ctr.getId();
		
        ISelection selection        = null;
        EntryDataGatherer.InputData searchData = new EntryDataGatherer.InputData();
        searchData.isItemQuery                    = isCatalog; 
        searchData.entryParentContainer           = container;
        searchData.catalogIdForItemsUnderParentCategory = container.getId();
        searchData.verId                          = m_ctr.getVersionId();

	    // The display names of the primary key, display and path attributes are compared by name
	    // to decide which columns a dropdown choice searches.
	    ISpec ctrPrimarySpec = m_ctr.getSpec();
	    INode ctrPkNode = ctrPrimarySpec.getPrimaryKeyNode();
	    String ctrPk = ctrPkNode.getEntryNodeDisplayName(m_ctx);
	    INode ctrDisplayNode = m_ctr.getDisplayAttributeForViewing();
	    String ctrDisplay = ctrDisplayNode.getEntryNodeDisplayName(m_ctx);
	    INode ctrPathNode = m_ctr.getPathAttribute();
	    String ctrPath = ctrPathNode.getEntryNodeDisplayName(m_ctx);

	    // Key "2" searches the display column, and so does "1" when the path attribute has the
	    // same name as the display attribute.
	    boolean bDisplaySearch = ( sSearchOn.equals("2") || ( sSearchOn.equals("1") && ctrDisplay.equals(ctrPath ) ) );

	    // Key "3" searches the primary key, as do "1" and "2" when their attribute has the same
	    // name as the key.
	    boolean bPKSearch = ( sSearchOn.equals("3") || ( sSearchOn.equals("1") && ctrPath.equals(ctrPk) ) || ( sSearchOn.equals("2") && ctrDisplay.equals(ctrPk) ) );

	    // Key "1" searches the path column only when the path attribute's name differs from both
	    // others.
	    boolean bPathSearch =  ( sSearchOn.equals("1") && !ctrPath.equals(ctrPk) && !ctrPath.equals(ctrDisplay) );

        // If all three names are equal, PK is searched whatever the choice. Otherwise the first
        // true flag wins; for example, "1" with the path named like the key gives PK. If no case
        // matches, searchColumns keeps its default.
        if ( ctrPath.equals(ctrPk) && ctrDisplay.equals(ctrPk) ) {
			searchData.searchColumns = "PK";
        }
        else if ( bPathSearch ) {
	        searchData.searchColumns = "PATH";
        }
        else if ( bDisplaySearch ) {
	        searchData.searchColumns = "DISPLAY";
        }
        else if ( bPKSearch ) {
	        searchData.searchColumns = "PK";
        }
        else if (sSearchOn.equals("4")) {
            searchData.searchColumns = "PK_DISPLAY_PATH";
        }

        // The search string is upper-cased before the gatherer receives it.
        searchData.searchStr                      = sSearchName.toUpperCase();
        searchData.selection                      = selection;
        searchData.parentCategoryId               = -3;
        searchData.restrictWithSelectionACGs      = false;
        searchData.ctx                            = m_ctx;
        searchData.forOrganizationExplorer        = false;

        EntryDataGatherer.OutputData outputData            = EntryDataGatherer.gatherData(searchData);
        String [][] entryMatches            = outputData.queryResults;

        int catId;
        // Column 0 of each result row holds the category id as a string.
        for (int i = 0; i < entryMatches.length; i++) {
            //If we are not going to allow the root to be selectable then don't add it to the category picker's selected items
            catId  = Integer.parseInt(entryMatches[i][0]);
            // For example, with root id 1 and root selection off, matches 1 and 7 leave only "7".
            if (allowRootSelection || (catId != rootCategoryId)) {
                m_alMatchedCategoriesIds.add(""+catId);
            }
            
        } //for

        // Redraws so renderSearchResults can show the new matches.
        invalidate();

    } //runSearch

    
    private String displayCategory(int catId)
        throws AustinException {

        // Each element is a pair of strings: the display path first, then the raw path.
        List fullPaths = m_ctr.getDisplayPathsForCategory(catId,
                                                          m_ctr.getVersionId(),
                                                          m_ctx.getCategoryDisplayPathDelimiter(),
                                                          "/", "/");

        StringBuffer fullpath = new StringBuffer();
        Iterator iterator = fullPaths.iterator();
        while (iterator.hasNext()) {
            String[] tuple = (String[])iterator.next();
            String displayPath =  tuple[0];
            String rawPath = tuple[1];
            // Each path becomes a map element with the raw path as its title and the display path
            // as its text, followed by a break; both are escaped.
            fullpath.append("<map title='").append(escapeHtmlAttribute(rawPath)).append("'>").append(escapeHtmlAttribute(displayPath)).append("</map> </br>");
        }
        // An empty list gives "", which the callers use to skip the row.
        return fullpath.toString();

    }

    private void enableDisableDone() {
        // Done is enabled when at least one id is selected or when empty selection is allowed;
        // this runs on every selection change and on every change to the allow-empty flag.
        wDone.setProperty(wDone.PROPERTY_ENABLED, ((m_alSelectedCategoriesIds.size() > 0) || getPropertyAsBoolean(PROPERTY_ALLOW_EMPTY_SELECTION)));
    }

    private void renderShowCategories(Writer out) throws Exception {
        // Wraps the show/hide toggle button in its own span and one-cell table.
        out.write("<span id='" + computeAbsolutePath(SHOW_HIDE_CATEGORIES_SPAN) + "'>");
        out.write("<table border=0 cellspacing=1 cellpadding=1>");
        out.write("<tr>");
        out.write("<td align=right>");
        wShowCategories.render(out, CategoryPickerWidget.this);
        out.write("</td>");
        out.write("</tr>");
        out.write("</table>");
        out.write("</span>");

    }

    private void runShowCategories() {
        // The current label is the toggle state. Showing switches the label to "hide" and redraws
        // so renderDrillDown writes the tree, and the next click runs client script to hide the
        // div before posting.
        if ( wShowCategories.getPropertyAsString(wShowCategories.PROPERTY_LABEL).
                equals(m_ctx.getMessage(ResourceList.WIDGETS_INFO_SHOW_CATEGORIES).toString()) ) {
            wShowCategories.setProperty(wShowCategories.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_HIDE_CATEGORIES).toString());
            invalidate();
            wShowCategories.setProperty(wShowCategories.PROPERTY_ONCLICK_JS_BEFORE_POST, "showHideAnyDiv(\"table_show_categories\", false, null)");
        }
        else {
            // Hiding only swaps the label and sets the next click's client script to show the div
            // again; no redraw is requested.
            wShowCategories.setProperty(wShowCategories.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SHOW_CATEGORIES).toString());
            wShowCategories.setProperty(wShowCategories.PROPERTY_ONCLICK_JS_BEFORE_POST, "showHideAnyDiv(\"table_show_categories\", true, null)");
        }
    }

    private void buildSearchOnOptions() {
        // The keys match runSearch: "1" is path, "2" is display, "3" is primary key and "4" is
        // combined. The values are attribute display names or combined messages.
        HashMap hmOptions = new HashMap();
        ISpec ctrPrimarySpec = m_ctr.getSpec();
        INode ctrPkNode = ctrPrimarySpec.getPrimaryKeyNode();
        String ctrPk = ctrPkNode.getEntryNodeDisplayName(m_ctx);
        INode ctrDisplayNode = m_ctr.getDisplayAttributeForViewing();
        String ctrDisplay = ctrDisplayNode.getEntryNodeDisplayName(m_ctx);
        INode ctrPathNode = m_ctr.getPathAttribute();
        String ctrPath = ctrPathNode.getEntryNodeDisplayName(m_ctx);

        // This is false only when the display name equals the key name but the path differs,
        // because option "3" already covers that column.
        boolean bDisplaySearch = (ctrDisplay.equals(ctrPath) || 
                                  (ctrPath.equals(ctrPk)   || 
                                   (!ctrPath.equals(ctrPk) && !ctrPath.equals(ctrDisplay) && !ctrPk.equals(ctrDisplay))));

        // The primary key is always offered, so the combined option below always includes it.
        boolean bPKSearch = true;

        // The path is offered only when its name differs from both the key and the display names.
        boolean bPathSearch =  (!ctrPath.equals(ctrPk) && !ctrPath.equals(ctrDisplay));

        //if the PKandPathandDisplay attributes are all the same
        if ( ctrPath.equals(ctrPk) && ctrDisplay.equals(ctrPk) ) {
            // When all three names are equal, a single option labelled with the path name is
            // offered, and runSearch searches PK for it.
            hmOptions.put("1", ctrPath);

            wSearchOn.setProperty(wSearchOn.PROPERTY_OPTIONS, hmOptions);
            return;
        }
        if (bPathSearch) {
            hmOptions.put("1", ctrPath);
        }
        if (bDisplaySearch) {
            hmOptions.put("2", ctrDisplay);
        }
        if (bPKSearch) {
            hmOptions.put("3", ctrPk);
        }

        // combined option over all searchable attributes
        if (bPathSearch && bDisplaySearch && bPKSearch) {
            hmOptions.put("4", m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_ON_OPTIONS1, 
                                                            new Object[] {ctrPath, ctrDisplay, ctrPk}));
        } else if (bPKSearch && bDisplaySearch) {
            hmOptions.put("4", m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_ON_OPTIONS2, 
                                                         new Object[] {ctrDisplay, ctrPk}));
        } else if (bPKSearch && bPathSearch) {
            hmOptions.put("4", m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_ON_OPTIONS2,
                                                         new Object[] {ctrPk,ctrPath})); 
        }

        wSearchOn.setProperty(wSearchOn.PROPERTY_OPTIONS, hmOptions);
    } //buildSearchOnOptions


} //CategoryPickerWidget
