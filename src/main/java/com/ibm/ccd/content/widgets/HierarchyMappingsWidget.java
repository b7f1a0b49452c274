/*
 * Renders the hierarchy nodes one entry is mapped to. For an item these are its parent categories.
 * For a category they are the destination categories reached through every tree mapped from its
 * own category tree. Nothing renders until both a work entry holder and an entry, set through
 * PROPERTY_ENTRY, are present. _render first writes the category picker script includes, then a
 * span with a table of display paths. Each path is escaped and shows its raw path as a tooltip.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HierarchyMappingsWidget extends AbstractHighlightEntryNodeWidget {
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. " +
			"(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
			"US Government Users Restricted Rights - Use, duplication or " +
			"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	/**
	 * The logger name comes from the class cached in hierarchyMappingsWidgetClass, which is
	 * resolved through classForName the first time it is null.
	 */
	private static Logger logger = Logger.getLogger((HierarchyMappingsWidget.hierarchyMappingsWidgetClass == null ? (HierarchyMappingsWidget.hierarchyMappingsWidgetClass = classForName("com.ibm.ccd.content.widgets.HierarchyMappingsWidget")) : HierarchyMappingsWidget.hierarchyMappingsWidgetClass).getName());

	public final static IWidget.IPropertyName PROPERTY_ENTRY_SHOW_MAPPED_NODES_ICON = new PropertyName("entry_show_mapped_nodes_icon");
	private final static String SELECTED_CATEGORIES_SPAN = "selected_categories_span";
	/**
	 * Entry whose mappings are displayed.
	 */
	private IEntry m_entry;


	protected void _init() throws AustinException {
		super._init();
		// Sets the script run after a post to window.close(), so the window closes once the form
		// is posted.
		setProperty(PROPERTY_JS_AFTER_POST, "window.close()");
	}

	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
		// The entry is kept in m_entry for rendering; every other property is handled by the
		// superclass.
		if (pn.equals(PROPERTY_ENTRY)) {
			m_entry = (IEntry) oValue;
		} else {
			super._setProperty(pn, oValue, f);
		}
	}

	protected void _render(Writer out) throws Exception {
		// Without either the holder or the entry, no markup at all is written, not even the
		// selected-categories span.
		if (m_wWorkEntryHolder == null || null == m_entry) {
			return;
		}

		// fill the array lists we need
		IContainer container = m_wWorkEntryHolder.getWorkListHolder().getContainer();
		ArrayList alCtrs = new ArrayList();
		if (container instanceof ICatalog) {
			alCtrs = ((ICatalog)container).getCategoryTreeList();
		} else if (container instanceof ICategoryTree) {
			alCtrs.add(container);
			alCtrs.addAll(((ICategoryTree)container).getMappedCategoryTreeList());
		}
		_renderForType(out);

		renderSelectedCategories(out);

	}

	protected void _renderForType(Writer out) throws Exception {
		// The span is flagged refresh=true and wraps the script includes that the category picking
		// code depends on.
		out.write("<span refresh=true>");
		//Reutilized JSFile for Mapping categories
		out.write("<script src=\"/js/includefiles/ccd_content/categorypicker_js_include.jsp\"></script>");
		out.write("<script src=\"/js/tree.js\"></script>");
		out.write("<script src=\"/ccd_content/categorypicker.js\"></script>");
		out.write("</span>");
		return;		
	}

	private void renderSelectedCategories(Writer out) throws Exception {
		out.write("<span id='" + computeAbsolutePath(SELECTED_CATEGORIES_SPAN) + "'>");

		List alEntryIds = new ArrayList();
			// Any entry that is neither an item nor a category leaves the list empty, so only an
			// empty span is rendered.
			if (m_entry instanceof IItem) {
				alEntryIds = ((IItem)m_entry).getParentCategoryIds();
			} else if (m_entry instanceof ICategory ) {
				ICategory cat = (ICategory)m_entry;
				alEntryIds.clear(); 

				ICategoryTree ctr = cat.getCategoryTree(); 		// source CategoryTree
				ArrayList dstTrees = ctr.getMappedCategoryTreeList();		// destination CategoryTrees
				// A null list of mapped trees contributes no ids; each non-null tree adds the
				// destination ids mapped from this category's id.
				if(dstTrees != null) {
					for (int i=0; i < dstTrees.size(); i++) {
						ICategoryTree dstCtr = (ICategoryTree)dstTrees.get(i);
						alEntryIds.addAll(ctr.getCategoryTreeMap(dstCtr).getDstCategoryIdList(cat.getId()));		// destination Categories
					}	
				}
			}

				
		// With no ids, the heading and table are skipped and the span closes empty.
		if (alEntryIds.size() > 0) {			
			String[] columnSizes = 	new String[] {"95%", "5%"} ;
			TableBean tblSelectedCategories = new TableBean(null, m_ctx, m_rend.getSubMenu(), null, 0, null, columnSizes, "width=100%");
			String sCategoryPath = displayCategory(alEntryIds);
			// All paths go into a single row. The row is skipped when displayCategory returns an
			// empty string, but the heading and an empty table still render.
			if(!"".equals(sCategoryPath)) {
				tblSelectedCategories.addRow(new String []{sCategoryPath});
			}
			out.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), m_ctx.getMessage(ResourceList.HIERARCHY_INFO_MAPPED_HIERARCHY_NODES).toString(), -1));
			out.write("<div class=\"expandable_info_div\" style='overflow:auto'>");
			out.write(tblSelectedCategories.displayTable());
			out.write("</div>");
			out.write(m_ctx.getGUIContext().getLook().endParagraph());	
			
		}
		out.write("</span>");
	}

	private String displayCategory(List alEntryIds) throws AustinException {
		// Each element is a String pair with the display path at index 0 and the raw path at index
		// 1.
		List fullPaths = CategoryTree.getDisplayPathsForCategories(m_ctx, alEntryIds, m_entry.getVersionId(), m_ctx.getCategoryDisplayPathDelimiter(), "/", "/");
		StringBuffer fullpath = new StringBuffer();
		for (Iterator iterator = fullPaths.iterator(); iterator.hasNext(); ) {
			String[] tuple = (String[]) iterator.next();
			String displayPath = tuple[0];
			String rawPath = tuple[1];
			// Both paths are escaped before they enter the markup. With three paths the result is
			// three map elements, each followed by a space and a line break, all inside one table
			// cell.
			fullpath.append("<map title='").append(escapeHtml(rawPath)).append("'>").append(escapeHtml(displayPath)).append("</map>").append(" ");
			fullpath.append("</br>");
		}
		return fullpath.toString();
	}

	/**
	 * Null becomes "". Five characters are replaced so the text can sit inside single- or
	 * double-quoted attributes. For example, a<b&'c' becomes a&lt;b&amp;&#39;c&#39;.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return "";
		}
		// The buffer starts at the input length and grows when characters expand into entities,
		// such as one ampersand into five characters.
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	
      // cached class of this widget, resolved lazily for the logger
      static Class hierarchyMappingsWidgetClass;

      /**
       * Converts the checked ClassNotFoundException into NoClassDefFoundError. That way the static
       * logger initializer needs no checked-exception handling.
       */
      static Class classForName(String className) {
          try {
              return Class.forName(className);
          } catch (ClassNotFoundException e) {
              throw new NoClassDefFoundError(e.getMessage());
        }
    }



}
