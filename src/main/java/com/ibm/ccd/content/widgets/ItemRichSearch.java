package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.widgets.ExpandCollapseButton;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The widget rendering the search screen with rich options.
 * <p>Properties used: <br>
 * <table><tr>
 * <th><b>Name
 * </b></th><th><b>Type
 * </b></th><th><b>Description
 * </b></th><th><b>Usage
 * </b></th></tr><tr>
 * <td><font size="-1"><b>container
 * </b></font></td><td><font size="-1">IContainer
 * </font></td><td><font size="-1">The main container (Catalog)
 * </font></td><td><font size="-1">INPUT
 * </font></td></tr><tr>
 * <td><font size="-1"><b>expanded
 * </b></font></td><td><font size="-1">boolean
 * </font></td><td><font size="-1">Was the search options expanded or not
 * </font></td><td><font size="-1">INPUT/OUTPUT
 * </font></td></tr></table>
 * </p>
 *
 */
public class ItemRichSearch
	extends ItemSingleEdit
{
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	//STATICS
	/**
	 * The logger.
	 */
	protected static Logger logger = Logger.getLogger(ItemRichSearch.class.getName());

	/**
	 * Property the define the height of the div
	 */
	public static final IPropertyName PROPERTY_SEARCH_HEIGHT_EXPRESSION =
		new PropertyName("heightExpression");
	/**
	 * Property pointing to the search entry holder.
	 * Its type is {@link SearchEntryHolder}.
	 */
	public static final IPropertyName PROPERTY_SEARCHENTRY_HOLDER =
		new PropertyName("searchEntryHolder");
	/**
	 * The property name for the expanded state
	 */
	public static final IPropertyName PROPERTY_EXPANDED = new PropertyName("expanded");
	/**
	 * Property pointing to the {@link IContainer}
	 * being rendered.
	 * Its type is {@link IContainer}.
	 */
	protected static final IPropertyName PROPERTY_CONTAINER = new PropertyName("container");

	/**
	 * The WIDGET_WSEARCHENTRYCOMMONATTRIBUTES renders the common attributes
	 */
	//tag=wEntryCommonAttributes, className=com.ibm.ccd.content.widgets.SearchEntryCommonAttributes 
	public static final IWidgetName WIDGET_WSEARCHENTRYCOMMONATTRIBUTES =
		new WidgetName("wEntryCommonAttributes", "SCA", "content/SearchEntryCommonAttributes");
	/**
	 * The WIDGET_WSEARCHTOPBAR renders the top bar
	 */
	//tag=wSearchTopBar, className=com.ibm.ccd.content.widgets.SearchTopBar
	public static final IWidgetName WIDGET_WSEARCHTOPBAR =
		new WidgetName("wSearchTopBar", "STB", "content/SearchTopBar");
	/**
	 * The WIDGET_WSEARCHCONFIGURE renders the search configuration
	 */
	//tag=wSearchConfigure, className=com.ibm.ccd.content.widgets.SearchConfigure
	public static final IWidgetName WIDGET_WSEARCHCONFIGURE =
		new WidgetName("wSearchConfigure", "SCG", "content/SearchConfigure");

	/**
	 * The WIDGET_WSEARCHBYCATEGORY renders the mapping of one category tree
	 */
	//tag=wSearchByCategory, className=com.ibm.ccd.content.widgets.SearchByCategoryMapping 
	public static final IWidgetName WIDGET_WSEARCHBYCATEGORY =
		new WidgetName("wSearchByCategory", "SBC", "content/SearchByCategoryMapping");

	/**
	 * The WIDGET_TABS - see {@link SearchEntryNodeTabsWidget}
	 */
	//tag=wTabs, className=com.ibm.ccd.content.widgets.SearchEntryNodeTabsWidget 
	public static final IWidgetName WIDGET_TABS =
		new WidgetName("wTabs", "TBS", "content/SearchEntryNodeTabsWidget");
	/**
	 * The WIDGET_WSEARCHENTRYNODEWIDGET see {@link SearchEntryNodeWidget}
	 */
	//tag=wRootNodeWidget, className=com.ibm.ccd.content.widgets.SearchEntryNodeWidget 
	public static final IWidgetName WIDGET_WSEARCHENTRYNODEWIDGET =
		new WidgetName("wRootNodeWidget", "RNW", "content/SearchEntryNodeWidget");

	/**
	 * The ExpandCollapseButton, used to expand/collapse the "Hierarchy Mappings"
	 */
	//tag=wExpandButton, className=com.ibm.ccd.rendering.widgets.ExpandCollapseButton
	public static final IWidgetName WIDGET_EXPANDBUTTON =
		new WidgetName("wExpandButton", "EBT", "rendering/ExpandCollapseButton");

	//DATA MEMBERS
	/**
	 * The {@link SearchEntryHolder}.
	 */
	protected SearchEntryHolder m_wSearchEntryHolder;

	/**
	 * see {@link SearchTopBar}
	 */
	protected SearchTopBar wSearchTopBar;

	/**
	 * see {@link SearchConfigure}
	 */
	protected SearchConfigure wSearchConfigure;

	/**
	 * The container being searched
	 */
	protected IContainer m_container;

	/**
	 * Mapping between the category tree id and the widget that renders
	 * its mapping
	 */
	protected HashMap m_hmSearchByCategory = new HashMap();

	/**
	 * ExpandCollapseButton
	 */
	protected ExpandCollapseButton wExpandButton;

	//IMPLEMENTATION

	/**
	 * @see AWidget#_init
	 */
	protected void _init() throws Exception
	{
		wSearchTopBar = (SearchTopBar) buildWidget(WIDGET_WSEARCHTOPBAR);
		wSearchConfigure = (SearchConfigure) buildWidget(WIDGET_WSEARCHCONFIGURE);
		wTabs = (SearchEntryNodeTabsWidget) buildWidget(WIDGET_TABS);
		wEntryCommonAttributes = buildCommonAttributesWidget();
		wExpandButton = (ExpandCollapseButton) buildWidget(WIDGET_EXPANDBUTTON);
		// Setting this goes through _setProperty, which forwards the value to wExpandButton, so
		// the button must be built before this line.
		setProperty(PROPERTY_EXPANDED, true);
		// Ties this widget's expanded state to the button's state, so toggling the button changes
		// what renderWidgetsAfterRootNodeWidget draws.
		pullPropertyFromWidget(PROPERTY_EXPANDED, wExpandButton, ExpandCollapseButton.PROPERTY_EXPANDED);
		wRootNodeWidget = (SearchEntryNodeWidget) buildWidget(WIDGET_WSEARCHENTRYNODEWIDGET);
		wRootNodeWidget.setProperty(EntryNodeWidget.PROPERTY_TABS_WIDGET, wTabs);

		// A null container skips the mapping rebuild, so the mapping map stays empty until a
		// non-null container arrives.
		setProperty(PROPERTY_CONTAINER, null);
		// _setProperty uses wEntryCommonAttributes even for a null holder, so this must come after
		// that widget is built. A null value skips the top bar and configure widgets but still
		// passes null on as the work entry holder.
		setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);
		// Default height, kept as a string because getDivHeightExpression returns it as one.
		setProperty(PROPERTY_SEARCH_HEIGHT_EXPRESSION, "600");
		// Container, entry and worklist holder are read from the search entry holder rather than
		// set directly.
		pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_CONTAINER);
		pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_ENTRY);
		pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
		pullPropertyFromWidget(
			PROPERTY_WORKLIST_HOLDER,
			PROPERTY_SEARCHENTRY_HOLDER,
			SearchEntryHolder.PROPERTY_WORKLIST_HOLDER);
		// Pass the worklist holder on to the common attributes widget
		pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER, wEntryCommonAttributes, EntryCommonAttributes.PROPERTY_WORKLIST_HOLDER);
	}

	/**
	 * Build the EntryCommonAttributes widget used by the search.
	 * @return EntryCommonAttributes
	 */
	protected EntryCommonAttributes buildCommonAttributesWidget()
	{
		return (EntryCommonAttributes) buildWidget(WIDGET_WSEARCHENTRYCOMMONATTRIBUTES);
	}
	/**
	 * @see AWidget#_setProperty
	 */
	protected void _setProperty(
		IPropertyName propertyName,
		Object value,
		ISetPropertyFlag flag)
		throws Exception
	{
		if (propertyName.equals(PROPERTY_SEARCHENTRY_HOLDER))
		{
			m_wSearchEntryHolder = (SearchEntryHolder) value;
			if (null != m_wSearchEntryHolder)
			{
				wSearchTopBar.setProperty(SearchTopBar.PROPERTY_SEARCHENTRY_HOLDER, m_wSearchEntryHolder);
				wSearchConfigure.setProperty(
					SearchConfigure.PROPERTY_SEARCHENTRY_HOLDER,
					m_wSearchEntryHolder);
			}
			// the search entry holder also serves as the work entry holder
			wEntryCommonAttributes.setProperty(PROPERTY_WORKENTRY_HOLDER, value, flag);
			// Also stored on this widget through the superclass, since the search entry holder
			// serves as the work entry holder.
			setProperty(PROPERTY_WORKENTRY_HOLDER, value, flag);
			invalidate();
		}
		else if (propertyName.equals(PROPERTY_SEARCH_HEIGHT_EXPRESSION))
		{
			// the height changed: render again
			invalidate();
		}
		else if (propertyName.equals(PROPERTY_CONTAINER))
		{
			m_container = (IContainer) value;
			if (null != m_container)
			{
				// Frees the mapping widgets of the previous container before the map is emptied.
				// This runs only for a non-null container; setting null keeps the old mappings.
				WidgetsManager.freeWidgetsInCollection(m_hmSearchByCategory.values());
				m_hmSearchByCategory.clear();
				// build the mappings structure for this container
				ArrayList alCategoryTrees = getCategoryTreeList(m_container);
				for (int i = 0; i < alCategoryTrees.size(); i++)
				{
					ICategoryTree ctr = (ICategoryTree) alCategoryTrees.get(i);
					SearchByCategoryMapping wSearchByCategory =
						(SearchByCategoryMapping) buildWidget(
							new WidgetName(WIDGET_WSEARCHBYCATEGORY, "" + ctr.getId()));
					wSearchByCategory.setProperty(
						SearchByCategoryMapping.PROPERTY_LABEL,
						m_ctx
							.getMessage(
								ResourceList.WIDGETS_INFO_MAPPING_IN,
								new Object[] { ctr.getName()})
							.toString());
					wSearchByCategory.setProperty(SearchByCategoryMapping.PROPERTY_COLLAPSABLE, false);
					wSearchByCategory.setProperty(SearchByCategoryMapping.PROPERTY_CATEGORYTREE, ctr);
					// Mappings receive the holder current at this point; setting only the holder
					// later does not update them.
					wSearchByCategory.setProperty(
						SearchByCategoryMapping.PROPERTY_SEARCHENTRY_HOLDER,
						m_wSearchEntryHolder);
					m_hmSearchByCategory.put("" + ctr.getId(), wSearchByCategory);
				}
			}
		}else if(propertyName.equals(PROPERTY_EXPANDED)) {
			// Keeps the button's icon in step when the state is set from outside the button.
			wExpandButton.setProperty(ExpandCollapseButton.PROPERTY_EXPANDED, value);
			invalidate();
				
		}
		else
		{
			super._setProperty(propertyName, value, flag);
		}
	}

	/**
	 * Get the category tree list of the container.
	 * @param container
	 * @return ArrayList
	 */
	protected ArrayList getCategoryTreeList(IContainer container) throws AustinException
	{
		// Containers that are not an ICatalog fail the cast with a ClassCastException; subclasses
		// override this for other container types.
		return ((ICatalog) container).getCategoryTreeList();
	}
	/**
	 * Return the identifier of the pane where this widget is shown
	 * @see EntryWidget#getPaneWhereShown()
	 */
	protected int getPaneWhereShown()
	{
		// The search is always shown in pane 0.
		return 0;
	}

	/**
	 * Render the top bar
	 */
	protected void renderTopBar(Writer out)
	{
		wSearchTopBar.render(out, this);
	}

	/**
	 * Render the configuration widget, then the fixed attributes
	 * @see ItemSingleEdit#renderFixedAttributes
	 */
	protected void renderFixedAttributes(Writer out) throws Exception
	{

		// The configuration widget is written before the fixed attributes.
		wSearchConfigure.render(out, this);

		super.renderFixedAttributes(out);

	}

	/**
	 * Render the hierarchy mappings for this container.
	 * @see ItemSingleEdit#renderWidgetsAfterRootNodeWidget
	 */
	protected void renderWidgetsAfterRootNodeWidget(Writer out) throws Exception
	{
		// The same id names the span below and is used by the div height expression, so the two
		// must match.
		String sExpandableSpanId = getSpanId() + "/expandableSpan";
		out.write(
			"<table cellspacing=0 cellpadding=0 border=0 width='100%' style='border-top:1px solid #ffffff; border-bottom:1px solid #848484; border-left:1px solid #848484; border-right:1px solid #848484'>");
		out.write("<tr bgColor='#b1bbcc'>");
		out.write("<td width='12'>");
		wExpandButton.render(out, this);
		out.write("</td>");
		out.write("<td align=left>");
		out.write("<b>"+"Hierarchy Mappings"+"</b>");
		out.write("</td>");
		out.write("</tr>");

		// When collapsed, only the header row is written and no mapping widget is rendered.
		boolean expanded = getPropertyAsBoolean(PROPERTY_EXPANDED);
		if(expanded) {
			out.write("<tr>");
			out.write("<td bgcolor='#b1bbcc' width='12'>");
			// The spacer is 12 pixels wide to fill the 12-pixel column under the expand button.
			out.write(m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_SPACER, 12, -1, 0));
			out.write("</td>");
			out.write("<td bgcolor='#e4e4e4'>");
			// The expandable div
			out.write(
				"<div class=\"expandable_info_div\" style=\""
					+ getExpandableInfoDivStyle(sExpandableSpanId)
					+ "\" "
					+ "onafterupdate='document.recalc(true);'>");
			out.write("<span id='" + sExpandableSpanId + "'>");
			out.write(
				"<table cellspacing=0 cellpadding=0 border=0 width='100%' style='border-top:1px solid #ffffff; border-bottom:1px solid #848484; border-left:1px solid #848484; border-right:1px solid #848484'>");

			// HashMap iteration order is not defined, so mappings may appear in a different order
			// than the category tree list.
			for (Iterator i = m_hmSearchByCategory.keySet().iterator(); i.hasNext();)
			{
				SearchByCategoryMapping wSearchByCategory =
					(SearchByCategoryMapping) m_hmSearchByCategory.get(i.next());
				wSearchByCategory.render(out, this);
			}
			out.write("</table>\n");
			out.write("</span>");
			out.write("</div>");
			out.write("</td>");
			out.write("</tr>");
		}
		out.write("</table>\n");
	}
	/**
	 * Style of the expandable div for the search: full width and a height
	 * following the content of the expandable span.
	 * @return String
	 */
	protected String getExpandableInfoDivStyle(String sExpandableSpanId)
	{
		// Uses Internet Explorer CSS expressions: height is the span's offsetHeight plus 12 (a
		// 200px span gives a 212px div), and width is the body's clientWidth minus 37. A null id
		// leaves an empty expression().
		return("height:expression("
			+ (sExpandableSpanId != null
				? "getElementById('" + sExpandableSpanId + "').offsetHeight+12"
				: "")
			+ "); width:expression(document.body.clientWidth-37); border:0px solid #444444;");
	}

	/**
	 * Return the height expression of the div.
	 * @return String
	 */
	protected String getDivHeightExpression()
	{
		return getPropertyAsString(PROPERTY_SEARCH_HEIGHT_EXPRESSION);
	}
}
