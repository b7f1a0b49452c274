/*
 * Ties one category tree to a search form: it builds a level criteria widget and a full-path
 * criteria widget, and feeds each one a CategorizationSearchCriteria that is registered with the
 * search entry holder. _init builds the widgets, sets their labels and options, and pulls pane,
 * container, entry and criteria-cleared values from the holder widgets. _setProperty reacts to the
 * holder, pane and tree values by calling initCriteria, which only does work once both a tree and
 * a holder are known. Rendering outputs either the inherited collapsible section, whose body comes
 * from _renderBody, or a title row followed by the level row and then the path row.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enum_.gen.CategoryAttributeEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.CategorizationSearchCriteria;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;

/**
 * This widget implement a mapping to search by category tree
 */
public class SearchByCategoryMapping extends CategoryCommonAttributes {
	
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
											  
	private static Logger logger=Logger.getLogger(com.ibm.ccd.content.widgets.SearchByCategoryMapping.class.getName());
	
	// Properties
	
	public static final IPropertyName PROPERTY_LABEL				 = new PropertyName("label");
	public static final IPropertyName PROPERTY_COLLAPSABLE			 = new PropertyName("collapsable");
	public static final IPropertyName PROPERTY_CATEGORYTREE			 = new PropertyName("categoryTree");
	public static final IPropertyName PROPERTY_WORKLIST_HOLDER 		 = new PropertyName("workListHolder");
	public static final IPropertyName PROPERTY_SEARCHENTRY_HOLDER 	 = new PropertyName("searchEntryHolder");
	public static final IPropertyName PROPERTY_ACTIVE_PANE			 = new PropertyName("activePane");
	/**
	 * Pulled from the search entry holder in _init; any set of it makes _setProperty push the
	 * current criteria back into both criteria widgets.
	 */
	private static final IPropertyName PROPERTY_CRITERIA_CLEARED 	 = new PropertyName("criteriaCleared");

	// Widgets
	
	public static final IWidgetName WIDGET_WCATEGORYFULLPATH_CRITERIA = new WidgetName("wCategoryFullPath",		"CNP", "content/SearchCriteriaWidget");
	public static final IWidgetName WIDGET_WCATEGORYLEVEL_CRITERIA    = new WidgetName("wCategoryLevel",			"CLV", "content/SearchCriteriaWidget");
	public static final IWidgetName WIDGET_WSEARCHPATHNODEWIDGET      = new WidgetName("wPathNodeWidget", 			"PNW", "content/SearchEntryNodeWidget");
	public static final IWidgetName WIDGET_WSEARCHPKNODEWIDGET        = new WidgetName("wPkNodeWidget", 			"PKNW", "content/SearchEntryNodeWidget");
	public static final IWidgetName WIDGET_WSEARCHDISPLAYNODEWIDGET   = new WidgetName("wDisplayNodeWidget",		"DNW", "content/SearchEntryNodeWidget");

	/**
	 * Both this holder and m_ctr must be non-null before initCriteria creates or assigns any
	 * criteria.
	 */
	private SearchEntryHolder m_wSearchEntryHolder = null;
	private ICategoryTree m_ctr = null;

	private SearchCriteriaWidget wCategoryFullPathCriteria			  = null;
	private SearchCriteriaWidget wCategoryLevelCriteria			  	  = null;
	/**
	 * Created at most once each by initCriteria and added to the holder on creation, so later tree
	 * or pane changes reuse the same objects.
	 */
	private CategorizationSearchCriteria m_fullPathCriteria			  = null;
	private CategorizationSearchCriteria m_levelCriteria			  = null;

	// Local

	private int m_iActivePane = 0;	

	public SearchByCategoryMapping() {
		super();
	}

	/**
	 * Called by the constructor to initialize the widget.
	 */
	protected void _init() throws Exception {

		// The search-specific primary key node widget is assigned before _init_super runs.
		m_wPkNodeWidget = (EntryNodeWidget)buildWidget(WIDGET_WSEARCHPKNODEWIDGET);
		_init_super();
		wCategoryLevelCriteria = (SearchCriteriaWidget)buildWidget(WIDGET_WCATEGORYLEVEL_CRITERIA);
		this.wCategoryLevelCriteria.setProperty(SearchCriteriaWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_LEVEL).toString());
		HashMap hmOptions = new HashMap();
	    // Create the level options
	    hmOptions.put("-1", m_ctx.getMessage(ResourceList.WIDGETS_INFO_ANY).toString());
		for (int i = 1; i < 8; i++){
		    hmOptions.put("" + i , m_ctx.getMessage(ResourceList.WIDGETS_INFO_LEVEL).toString() + 
		    					   m_ctx.getMessage(ResourceList.WIDGETS_INFO_SPACE).toString() + i);
		}
		wCategoryLevelCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA_POSSIBLE_VALUES, hmOptions);
		
		this.wCategoryFullPathCriteria = (SearchCriteriaWidget)buildWidget(WIDGET_WCATEGORYFULLPATH_CRITERIA);
		this.wCategoryFullPathCriteria.setProperty(SearchCriteriaWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_PATH).toString());
		// NOT is hidden at first; initCriteria turns it on when the holder's container and the
		// mapped tree report the same id.
		this.wCategoryFullPathCriteria.setProperty(SearchCriteriaWidget.PROPERTY_SHOW_NOT, Boolean.FALSE);
		
		// With the pane at 0 this goes through initCriteria, but the null holder makes that call a
		// no-op.
		setProperty(PROPERTY_SEARCHENTRY_HOLDER, 	null);
		setProperty(PROPERTY_ACTIVE_PANE, 			new Integer(m_iActivePane));
		// Later changes in the work list holder's pane or the search holder's cleared flag arrive
		// through these pulls and re-enter _setProperty.
		pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
		pullPropertyFromWidget(PROPERTY_CRITERIA_CLEARED,PROPERTY_SEARCHENTRY_HOLDER,SearchEntryHolder.PROPERTY_CRITERIA_CLEARED);
		//Initialize the properties that we use locally
		setProperty(PROPERTY_WORKLIST_HOLDER, 	null);
		setProperty(PROPERTY_WORKENTRY_HOLDER, 	null);
		setProperty(PROPERTY_ENTRY, 			null);
		pullPropertyFromWidget(PROPERTY_CONTAINER, 	PROPERTY_WORKLIST_HOLDER, 		WorkListHolder.PROPERTY_CONTAINER);
		pullPropertyFromWidget(PROPERTY_WORKENTRY, 	PROPERTY_WORKENTRY_HOLDER, 	WorkEntryHolder.PROPERTY_WORKENTRY);
		pullPropertyFromWidget(PROPERTY_ENTRY, 		PROPERTY_WORKENTRY_HOLDER, 	WorkEntryHolder.PROPERTY_ENTRY);
		pullPropertyFromWidget(PROPERTY_HTML_ELT_SINGLE_EDIT_STATE,PROPERTY_WORKLIST_HOLDER,WorkListHolder.PROPERTY_HTML_ELT_SINGLE_EDIT_STATE);
		pullPropertyFromWidget(PROPERTY_COLLABORATION_AREA,PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_COLLABORATION_AREA);
	}
	/*
	 *  Specialize in subclass for a SearchEntrynode in the  path.
	 */
	protected IWidgetName getPathNodeWidgetName() {   
		return WIDGET_WSEARCHPATHNODEWIDGET;
	}
	/*
	 * Set the specified property to the specified value.
	 * Update local fields for the holder, pane and tree properties
	 */
	protected void _setProperty(IPropertyName propertyName, Object value, ISetPropertyFlag flag) throws Exception {
		// The field is stored after the super call, and criteria are built only when this mapping
		// is on pane 0.
		if (propertyName.equals(PROPERTY_SEARCHENTRY_HOLDER)) {
			super._setProperty(propertyName, value, flag);
			m_wSearchEntryHolder = (SearchEntryHolder) value;
			if (m_iActivePane==0) this.initCriteria();
							
		} else if (propertyName.equals(PROPERTY_ACTIVE_PANE)) {
			// The field is updated before initCriteria runs, so switching back to pane 0 fills in
			// criteria that could not be built while the holder or tree was missing.
			m_iActivePane = extractInt(value);
			if (m_iActivePane==0) this.initCriteria();					
			super._setProperty(propertyName, value, flag);
		} else if (propertyName.equals(PROPERTY_LABEL)) {
			super._setProperty(propertyName, value, flag);
			invalidate();
		} else if (propertyName.equals(PROPERTY_COLLAPSABLE)) {
			super._setProperty(propertyName, value, flag);
			invalidate();
		} else if (propertyName.equals(PROPERTY_CATEGORYTREE)) {
			// Unlike the holder and pane cases, a tree change calls initCriteria whatever the
			// active pane is.
			super._setProperty(propertyName, value, flag);
			m_ctr = (ICategoryTree) value;
			initCriteria();
			invalidate();
		} else if (propertyName.equals(PROPERTY_CRITERIA_CLEARED)) {
			super._setProperty(propertyName, value, flag);
			// The criteria objects are the same references as before the clear, so they are pushed
			// with FORCE so that both widgets take them again.
			this.wCategoryFullPathCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_fullPathCriteria,FORCE);
			this.wCategoryLevelCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_levelCriteria,FORCE);
		}else {
			super._setProperty(propertyName, value, flag);
		}
	}
	/**
	 * Get the title from the label property.
	 */
	protected String getTitle() {
		return getPropertyAsString(PROPERTY_LABEL);
	}
	/**
	 * Check is needed to display it as a treenode or as a table
	 */	
	protected boolean isCollapsable() {
		return getPropertyAsBoolean(PROPERTY_COLLAPSABLE);
	}
	/**
	 * initCriteria
	 * Initialize a new criteria for the category mapped and 
	 * add it to the searchvaluesholder
	 */
	protected void initCriteria() throws Exception{
		// Returns without effect until both the tree and the holder have been set; the setters
		// call this again when the missing value arrives.
		if (m_ctr!=null && m_wSearchEntryHolder!=null) {
			IContainer container = m_wSearchEntryHolder.getContainer();
			// Full Path
			if (null == m_fullPathCriteria){
				m_fullPathCriteria = new CategorizationSearchCriteria(container,
																	  m_ctr,
																	  CategoryAttributeEnum.PATH_FULL_PATH_ENUM);
				m_wSearchEntryHolder.addCriteria(m_fullPathCriteria);
			}
			if (null == m_levelCriteria){
				m_levelCriteria = new CategorizationSearchCriteria(container,
																   m_ctr,
																   CategoryAttributeEnum.LEVEL_ENUM);
				m_wSearchEntryHolder.addCriteria(m_levelCriteria);
			}										       
			// The full-path NOT option is shown only when the container and the tree have the same
			// id; it is never turned back off here.
			if (container.getId()==m_ctr.getId()) {
				this.wCategoryFullPathCriteria.setProperty(SearchCriteriaWidget.PROPERTY_SHOW_NOT, Boolean.TRUE);
			}
			// Runs on every call that passes the guard, so both widgets are re-bound even when no
			// new criteria were created.
			this.wCategoryFullPathCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_fullPathCriteria);
			this.wCategoryLevelCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_levelCriteria);
		}
	}	
	/*
	 * Render as a collapsable section or as a titled table rows
	 */
	protected void _render(Writer out) throws Exception {
		boolean section = isCollapsable();
		// A collapsible mapping leaves layout to the inherited renderer, which draws the section
		// body through _renderBody.
		if (section) {
			super._render(out);
		}
		else {
			// The non-collapsible form emits bare table rows, so the caller must already have
			// opened a table.
			out.write("<tr bgColor='#b1bbcc'>");
			out.write("<td align=left>");
			out.write("<b>&nbsp;&nbsp;" + getTitle() + "</b>");
			out.write("</td>");
			out.write("</tr>");

			// The level row comes before the path row, in the same order and colours that
			// _renderBody uses.
			renderRow(out, wCategoryLevelCriteria, "#e4e4e4");	
			renderRow(out, wCategoryFullPathCriteria, "#f4f4f4");	
		}
	}
	/**
	 * renderRow
	 * Table tr
	 */	
	protected void renderRow(Writer out, IWidget widget, String bgColor)  throws IOException {
		out.write("<tr>");
		out.write("<td bgcolor='"+bgColor +"'>");	
		// The widget renders itself inside the cell, with this mapping passed as its parent.
		widget.render(out, this);				
		out.write("</td>");
		out.write("</tr>");				
	}	
	/**
	 * _renderBody
	 * Render the rows and the criteria widgets
	 */
	protected void _renderBody(Writer out) throws Exception {

		out.write("<table cellspacing='0' " + "cellpadding='0' border='0' width='100%'>");
		// The inherited category rows go into their own table, and the two criteria widgets follow
		// in a second table.
		renderRows(out);
		out.write("</table>");
		
		out.write("<table border=0 cellspacing=0 cellpadding=0 width=\"100%\">");

		out.write("<tr>");
		out.write("<td bgcolor=\"#e4e4e4\">");	
		wCategoryLevelCriteria.render(out, this);				
		out.write("</td>");
		out.write("</tr>");				
	
		out.write("<tr>");
		out.write("<td bgcolor=\"#f4f4f4\">");	
		wCategoryFullPathCriteria.render(out, this);				
		out.write("</td>");
		out.write("</tr>");				

		out.write("</table>");		
	}
	/* Shall we display this node in Search criteria */
	protected boolean usedForSearch() {
		return true;
	}                    
	protected IWidgetName getDisplayNodeWidgetName(int index) {
		// Each display node gets its own name, built from the display node widget name with the
		// index appended as text, e.g. index 2 gives the suffix "2".
		IWidgetName displayNodeWidgetName = new WidgetName(WIDGET_WSEARCHDISPLAYNODEWIDGET, index + "");
		return displayNodeWidgetName;
	}
    protected int getPaneWhereShown(){
    	// Pane 0 matches the pane checks in _setProperty, so criteria are only built while this
    	// pane is active.
    	return 0;
    }	
}
