/*
 * Renders a single image button whose drop-down offers work entry states; a click passes the
 * selected state key to the current worklist holder's moveToFront. _init builds and styles the
 * button, registers this widget as an async listener for clicks, and links PROPERTY_WORKLIST_SIZE
 * to the holder's size so that the button is shown only for lists of two or more entries.
 * _onchange handles the click using the holder stored by _setProperty.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;

import java.io.Writer;

import org.apache.commons.collections.map.LinkedMap;

public class SortByState extends AbstractWidget{
	
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger(SortByState.class.getName());
	
	public static final IPropertyName PROPERTY_VISIBLE = new PropertyName("visible");
	
	public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");
	public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
	public static final IPropertyName PROPERTY_WORKLIST_SIZE = new PropertyName("workListSize");
	
	public static final IWidgetName WIDGET_WSORTBYSTATEBUTTON = new WidgetName("wSortByStateButton", "SSB", "rendering/ImageButtonWidget");
	
	/**
	 * Starts null (cleared at the end of _init) and is replaced only via PROPERTY_WORKLIST_HOLDER;
	 * clicks are ignored while it is null.
	 */
	private WorkListHolder m_wWorkListHolder;
	private ImageButtonWidget wSortByStateButton;
	

	protected void _init() throws AustinException{
		
		this.wSortByStateButton = (ImageButtonWidget) this.buildWidget(WIDGET_WSORTBYSTATEBUTTON);
		this.wSortByStateButton.setProperty(ImageButtonWidget.PROPERTY_LABEL, 
			m_ctx.getMessage(ResourceList.WIDGETS_INFO_BRING).toString());
		this.wSortByStateButton.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, 
				m_ctx.getMessage(ResourceList.WIDGETS_INFO_BRING_TOP).toString());
		this.wSortByStateButton.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
		this.wSortByStateButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
		this.wSortByStateButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
		this.wSortByStateButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
		this.wSortByStateButton.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
		this.wSortByStateButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "O");
		
		// Clicks arrive asynchronously at _onchange rather than through _setProperty.
		this.wSortByStateButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

		// LinkedMap keeps insertion order, so the options appear in the order put here, keyed by
		// state name with localized labels.
		final LinkedMap hmOptions = new LinkedMap();
		
		hmOptions.put("FAILED", m_ctx.getMessage(ResourceList.WIDGETS_INFO_FAILED).toString());
		hmOptions.put("DIRTY", m_ctx.getMessage(ResourceList.WIDGETS_INFO_MODIFIED).toString());
		hmOptions.put("NEW", m_ctx.getMessage(ResourceList.WORKFLOW_INFO_NEW).toString());
		hmOptions.put("DB_SYNC", m_ctx.getMessage(ResourceList.WIDGETS_INFO_NONMODIFIED).toString());
		hmOptions.put("PROCESSING", m_ctx.getMessage(ResourceList.WIDGETS_INFO_PROCESSING).toString());
		hmOptions.put("SELECTED", m_ctx.getMessage(ResourceList.CATALOG_INFO_SELECTED).toString());
		
		this.wSortByStateButton.setProperty(IActionWidget.PROPERTY_OPTIONS, hmOptions);
		// DB_SYNC, labelled as non-modified, is preselected.
		this.wSortByStateButton.setProperty(IActionWidget.PROPERTY_SELECTED_VALUE, "DB_SYNC");
		
		// By its arguments, mirrors the size property of the widget held in
		// PROPERTY_WORKLIST_HOLDER into PROPERTY_WORKLIST_SIZE.
		this.pullPropertyFromWidget(PROPERTY_WORKLIST_SIZE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WORKLIST_SIZE);
		this.setProperty(PROPERTY_VISIBLE, true);
				
		this.setProperty(PROPERTY_ENABLED, true);
		
		// Starts with no worklist holder until one is set from outside.
		this.setProperty(PROPERTY_WORKLIST_HOLDER, null);

	}
	
	
	
	protected void _setProperty(IPropertyName name, Object value, ISetPropertyFlag flag) throws Exception {
		if (name.equals(PROPERTY_WORKLIST_HOLDER)) {
			m_wWorkListHolder = (WorkListHolder)value;

		} else if (name.equals(PROPERTY_ENABLED)) {
			this.wSortByStateButton.setProperty(PROPERTY_ENABLED, value); 
			this.wSortByStateButton.setProperty(PROPERTY_ENABLED, value); 
		} else if (name.equals(PROPERTY_WORKLIST_SIZE)) {
			// Visible only for two or more entries: a size of 1 gives "false" and hides the
			// button, while a size of 2 gives "true".
			this.setProperty(PROPERTY_VISIBLE, "" + (extractInt(value) > 1));
		} else if (name.equals(PROPERTY_VISIBLE)) {
			this.invalidate();
		}
	}
	
	protected void _onchange(String sModifiedPath) throws AustinException {
		
		// Turns the changed path into a property name relative to the button, so only the button's
		// own clicked property is matched.
		final IWidget.IPropertyName name = this.wSortByStateButton.computeRelativePath(sModifiedPath);
		
		if (name.equals(IActionWidget.PROPERTY_CLICKED) && null != this.m_wWorkListHolder) {
			this.m_wWorkListHolder.moveToFront(wSortByStateButton.getPropertyAsString(IActionWidget.PROPERTY_SELECTED_VALUE));
		}
	}

	protected void _render(Writer out) throws Exception {
		
		// When hidden, nothing is written.
		if (!getPropertyAsBoolean(PROPERTY_VISIBLE)) return;
		
		this.wSortByStateButton.render(out, this);
	}

}
