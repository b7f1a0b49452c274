package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enum_.gen.UserSettingEnum;
import com.ibm.ccd.common.globalization.DateGlobalizationHelper;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IColWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;

import java.io.Writer;

/**
  * Widget used to represent a column header displayed at the top of the grid.
  *
  * Each column in the grid is represented with an instance of this widget.
  * Each instance of this widget must be associated to a column through the property PROPERTY_COLNUMBER.
  * This colnumber will be used to call the g_grid.autofitCol javascript method
  * The column icon is used to represent the Element type.
  * The column label is displayed at the bottom of this widget.
  * <PRE>
  * <b>Properties:</b>
  * 			   IColWidget.PROPERTY_COLNUMBER	The column number associated to this header
  * 			   IColWidget.PROPERTY_WIDTH		Width of the column
  * 			   IColWidget.PROPERTY_LABEL		The column label
  * 			   IColWidget.PROPERTY_MAXLENGTH	The max length to be displayed in the top box
  * 			   PROPERTY_COLICON					The column icon
  * </PRE>
  */
public class GridColHeaderTop extends AbstractWidget implements IColWidget{
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. " +
			"(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
			"US Government Users Restricted Rights - Use, duplication or " +
			"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	public static final IPropertyName PROPERTY_GRID_WIDGET = new PropertyName("grid");
	public static final IPropertyName PROPERTY_COLICON = new PropertyName("colIcon");
	public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
	public static final IPropertyName PROPERTY_NODE = new PropertyName("entryNode");
	
	public static final IWidgetName WIDGET_WASC = new WidgetName("wAsc", "ASC", "rendering/ClickableImageWidget");
	public static final IWidgetName WIDGET_WDESC = new WidgetName("wDesc", "DSC", "rendering/ClickableImageWidget");

	private ClickableImageWidget wAsc;
	private ClickableImageWidget wDesc;
	private WorkListHolder m_wWorkListHolder;	//the holder which sorts the grid
	private int m_nColNumber;

	/**
	 * Builds the two sort images before the defaults are set, so that _onchange always has both.
	 * The defaults below run through _setProperty.
	 */
	protected void _init() throws Exception{
		//Image that allows to sort the column in ascending order ---------------------
		MessageBundle.Image imgIncreaseSort = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_SORT_ASCENDING);
		wAsc = (ClickableImageWidget) buildWidget(WIDGET_WASC);	//increase sort order
		wAsc.setProperty(ClickableImageWidget.PROPERTY_SRC, imgIncreaseSort.getSrc());
		wAsc.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, imgIncreaseSort.getAlt());
		wAsc.setProperty(ClickableImageWidget.PROPERTY_BORDER, "0");
		wAsc.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "13");
		wAsc.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "11");
	 	// Clicks come back to _onchange of this header. There they become an ascending sort.
	 	wAsc.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

		//Image that allows to sort the column in descending order ---------------------
		MessageBundle.Image imgTextPress = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_SORT_DESCENDING);
		wDesc = (ClickableImageWidget)buildWidget(WIDGET_WDESC);	//decrease sort order
		wDesc.setProperty(ClickableImageWidget.PROPERTY_SRC, imgTextPress.getSrc());
		wDesc.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, imgTextPress.getAlt());
		wDesc.setProperty(ClickableImageWidget.PROPERTY_BORDER, "0");
		wDesc.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "13");
		wDesc.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "11");		
		wDesc.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

		// Set before the width default so that the width branch of _setProperty finds no grid and
		// does not invalidate one.
		setProperty(PROPERTY_GRID_WIDGET, null);
		setProperty(PROPERTY_COLICON, "");	//by default, the icon is empty
		setProperty(IColWidget.PROPERTY_WIDTH, "");	//by default, let the grid decides
		setProperty(IColWidget.PROPERTY_MAXLENGTH, "300");
		// Stays -1 until the owner assigns the real column. The autofit links write this number
		// into their onclick.
		setProperty(IColWidget.PROPERTY_COLNUMBER, "-1");
		setProperty(IColWidget.PROPERTY_COLID, "");
		setProperty(IColWidget.PROPERTY_LABEL, "");
		setProperty(IColWidget.PROPERTY_VISIBLE, true);
	}

	/**
	 * Label, column number and max length only repaint this header. A width change repaints the
	 * whole grid, or is only stored while no grid is set.
	 */
	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception{
		if (pn.equals(IColWidget.PROPERTY_LABEL)) {
			invalidate();
		} else if (pn.equals(IColWidget.PROPERTY_COLNUMBER)) {
			// Kept in a field because _render writes it into the javascript calls.
			m_nColNumber = extractInt(oValue);
			invalidate();
		} else if (pn.equals(IColWidget.PROPERTY_MAXLENGTH)) {
			invalidate();
		}else if (pn.equals(IColWidget.PROPERTY_WIDTH)) {
			IWidget wGrid = (IWidget) getProperty(PROPERTY_GRID_WIDGET);
			if (null != wGrid) {
				wGrid.invalidate();
			}
		}else if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
			m_wWorkListHolder = (WorkListHolder) oValue;
		}
	}

	/**
	  * Launched when clicking a link used to sort the column
	  *
	  */
	protected void _onchange(String sModifiedPath) throws Exception {
		// Sorting uses PROPERTY_COLID, not the column number. The second argument is true for
		// ascending. A click is ignored while no holder is set.
		if (wAsc.computeRelativePath(sModifiedPath).equals(IActionWidget.PROPERTY_CLICKED) ){
			if (null != m_wWorkListHolder) {
				m_wWorkListHolder.sort(getPropertyAsString(IColWidget.PROPERTY_COLID), true);
			}
		} else if (wDesc.computeRelativePath(sModifiedPath).equals(IActionWidget.PROPERTY_CLICKED) ){
			if (null != m_wWorkListHolder) {
				m_wWorkListHolder.sort(getPropertyAsString(IColWidget.PROPERTY_COLID), false);
			}

		} 	
	}

	protected void _render(Writer out) throws Exception {
		// A hidden column writes nothing at all, not even the table.
		if (!getPropertyAsBoolean(IColWidget.PROPERTY_VISIBLE)) return; //nothing to be display
		// The hashCode suffix gives each instance its own id, for example "hiddenWidth_12345". The
		// autofit links use this id to reach the hidden width input written in the second row.
		StringBuffer sbHiddenWidthId = new StringBuffer("hiddenWidth_");
		sbHiddenWidthId.append(hashCode()); //used in javascript 
		
		out.write("\n<!-- start of GridColHeaderTop -->\n");
		out.write("<table width=\"100%\" height=\"100%\" cellpadding=0 cellspacing=0 style=\"border-collapse=collapse;border-width=1px\">\n");
		
		out.write("<tr bgcolor=a4a4a4>\n");
		out.write("<td nowrap height=14 align='left'> ");
		out.write("<map title='" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_AUTOSIZE_COLUMN_WIDTH).toString() + "'>");
		out.write("<a tabindex=0 onkeydown='keyboardClick(this)' onclick=\"g_grid.autofitCol('" + sbHiddenWidthId + "', " + m_nColNumber + ");\" style=\"cursor:hand\">");
				out.write(m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_AUTO_FIT_COL_MAX,"absmiddle",0));
		out.write("</a>");
		out.write("</map>");
		out.write("</td>\n");
		
		out.write("<td nowrap height=14 align='left'> ");
		out.write("<map title='" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_REDUCE_COLUMN_WIDTH).toString() + "'>");
		// Same id and column as the autofit link. Only the extra argument 8 sets the reduce action
		// apart.
		out.write("<a tabindex=0 onkeydown='keyboardClick(this)' onclick=\"g_grid.autofitCol('" + sbHiddenWidthId + "', " + m_nColNumber + ", 8);\" style=\"cursor:hand\">");
				out.write(m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_AUTO_FIT_COL_MIN,"absmiddle",0));
		out.write("</a>");
		out.write("</map>");
		out.write("</td>\n");
		
		out.write("<td nowrap height=14 align='left'> ");
		wAsc.render(out, this);
		out.write("</td>\n");
		
		out.write("<td nowrap height=14 align='left'> ");
		wDesc.render(out, this);
		out.write("</td>\n");
		
		//If displayType==true we will include the attribute image in the header
			out.write("<td nowrap height=24 width='100%' align='left'>");
			out.write("&nbsp;&nbsp;");
			// The icon is written only when the user setting is exactly "true". Any other value
			// leaves the cell with spaces only.
			if (StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.ATTRIB_DISPLAY_TYPE_ENUM.db,
						   "DEFAULT_INSTANCE"),"").equals("true")){
				out.write(getPropertyAsString(PROPERTY_COLICON));
			}
			out.write("</td>\n");
		
		out.write("</tr>\n");
		
		out.write("<tr>\n");
		// colspan 5 spans the five cells of the first row. Change both together.
		out.write("<td colspan=5>");
		// The script finds this input by id. The form field name is this widget's path plus
		// "width".
		out.write("<input id='" + sbHiddenWidthId + "' type=hidden name='" + computeAbsolutePath("width") + "' value='" + getProperty(IColWidget.PROPERTY_WIDTH) + "'>");		

		//get the label
		String sLabel = getPropertyAsString(IColWidget.PROPERTY_COLID);
		Object node = getProperty(PROPERTY_NODE);
		// attribute type 3 is a date: show the expected input format
		if(node instanceof INode && ((INode)node).getAttrType().num == 3){
			sLabel = sLabel + " (" + m_ctx.getMessage(ResourceList.CATALOG_INFO_INPUT_DATE_FORMAT,
				new String[]{ DateGlobalizationHelper.getDateInputPattern(m_ctx.getLocaleContext().getLocale()) }) + ")";
		}
		// Title and value both sit in single-quoted attributes, so both go through escapeForJS.
		out.write("<input title='" + StringUtils.escapeForJS(sLabel) + "' ");
		// The special font is used only when the configuration value is "on". The default is
		// "off".
		if(Configuration.getValue("GB18030_enabled","off").equals("on")){
			out.write(" type=text readonly tabindex=-1 style=\"font-family=" + "\u5b8b\u4f53-18030" + ";border-style=none;width=100%\" ");				
		}else{
			out.write(" type=text readonly tabindex=-1 style=\"font-family=" + "" + ";border-style=none;width=100%\" ");				
		}
			

		out.write(" value='" + StringUtils.escapeForJS(getPropertyAsString(IColWidget.PROPERTY_LABEL)) + "' >");
		out.write("</td>\n");
			
		out.write("</tr>\n");
			
		out.write("</table>\n");
		out.write("<!-- end of GridColHeaderTop -->\n");
	}

	/**
	 * This header offers no cell editor function.
	 */
	public String getEditorJSFct() {
		return null;
	}
}
