/*
 * Renders a spreadsheet-like multi-edit grid where each row is an entry from a work list holder
 * and each column is an attribute path of the active tab of a catalog view. Edited cell values are
 * written back through each row's work entry holder. Changes from the work list holder, its work
 * entry holders, the tab strip and the column pager mostly lead to updateGridCols and/or
 * updateGridRows, which rebuild the header widgets and the index-keyed maps, followed by
 * invalidate. Rendering runs getCellProperty for every visible cell, gathers parallel arrays and
 * emits them as JavaScript calls to drawGrid and a CGrid object, plus hidden select lists for
 * attributes with few possible values. Most updates run only while the active pane is 2.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enum_.gen.TimezoneEnum;
import com.ibm.ccd.common.enum_.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.Debug;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.controls.DateInputCtrl;
import com.ibm.ccd.content.controls.LookupTableEntryInputCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.EntryNodeValidationErrors;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.validators.PossibleValueValidator;
import com.ibm.ccd.element.view.NodeView;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.ICellWidget;
import com.ibm.ccd.rendering.interfaces.IColWidget;
import com.ibm.ccd.rendering.interfaces.IRowWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;
import com.ibm.ccd.rendering.widgets.MultiPagerWidget;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Owns three sub-widgets (select-all box, tab strip, column pager) plus one top and one bottom
 * header widget per column and one header widget per row. Every index-keyed map uses the decimal
 * string of the row or column number as key, such as "0" or "1", so lookups must build keys with
 * "" + index.
 */
public class ItemMultiEditGrid extends AbstractWidget
{
   public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
   
   private static Logger logger = Logger.getLogger( ItemMultiEditGrid.class.getName() );

   // grid width as calculated in javascript
   public static final IPropertyName PROPERTY_GRID_WIDTH = new PropertyName("gridWidth");

   /**
    * Height as a string placed inside a CSS expression(); getGridHeight subtracts 21 from it when
    * the tabs widget is visible.
    */
   public static final IPropertyName PROPERTY_GRID_HEIGHT = new PropertyName("gridHeight");

   /** used in the javascript to calculate the width of gridwidget*/
   public static final IPropertyName PROPERTY_ROW_HEADER_WIDTH = new PropertyName("rowHeaderWidth");

   public static final IPropertyName PROPERTY_COL_HEADER_HEIGHT = new PropertyName("colHeaderHeight");

   /**
    * Row backgrounds alternate by the parity of the row index; the readonly variants below replace
    * them for cells whose enabled property is false.
    */
   public static final IPropertyName PROPERTY_COLORODD = new PropertyName("colorOdd");

   public static final IPropertyName PROPERTY_COLOREVEN = new PropertyName("colorEven");
   
   public static final IPropertyName PROPERTY_COLORODDREADONLY = new PropertyName("colorOddReadonly");

   public static final IPropertyName PROPERTY_COLOREVENREADONLY = new PropertyName("colorEvenReadonly");

   /**
    * The search color marks a highlight of type 0; the error color marks a highlight of type 1 and
    * any editable cell with validation errors.
    */
   public static final IPropertyName PROPERTY_COLOR_HIGHLIGHT_SEARCH = new PropertyName("colorHighlightSearch");

   public static final IPropertyName PROPERTY_COLOR_HIGHLIGHT_ERROR = new PropertyName("colorHighlightError");

   /**
    * Scroll offsets of the main cell area, posted back through hidden inputs in _render and
    * restored by script after each render; updateGridCols resets both to "0".
    */
   public static final IPropertyName PROPERTY_SCROLLTOP = new PropertyName("gridScrollTop");

   public static final IPropertyName PROPERTY_SCROLLLEFT = new PropertyName("gridScrollLeft");

   // property to hold a Worklist object used as the data source
   public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");

   /**
    * A change of this property while pane 2 is active rebuilds the grid rows.
    */
   public static final IPropertyName PROPERTY_WINDOW_HOLDERS = new PropertyName("windowHolders");

   /**
    * The catalog view whose attribute paths become the columns; _setProperty stores it in
    * m_ctgView.
    */
   public static final IPropertyName PROPERTY_MULTI_VIEW = new PropertyName("multiView");

   public static final IPropertyName PROPERTY_ACTIVE_PANE = new PropertyName("activePane");

   /**
    * When this changes in pane 2 the fictitious header entry is rebuilt from the new container.
    */
   public static final IPropertyName PROPERTY_CONTAINER = new PropertyName("container");

   /**
    * Each widget name carries a short prefix and a template path; row and column header widgets
    * are built from these names with the row or column index appended.
    */
   public static final IWidgetName WIDGET_TABS = new WidgetName("wTabs", "TBS", "content/MultiEntryNodeTabsWidget");

   public static final IWidgetName WIDGET_COLHEADERTOP = new WidgetName("colHeaderTop", "CHT", "content/GridColHeaderTop");
   
   public static final IWidgetName WIDGET_COLHEADERBOTTOM = new WidgetName("colHeaderBottom", "CHB", "content/GridColHeaderBottom");
   
   public static final IWidgetName WIDGET_ROWHEADER = new WidgetName("rowHeader", "RHD", "content/GridRowHeader");
   
   public static final IWidgetName WIDGET_WSELECTALL = new WidgetName("wSelectAll", "SAL", "content/SelectAll");

   public static final IWidgetName WIDGET_WCOLSPAGER = new WidgetName("wColsPager", "CPG", "rendering/MultiPagerWidget");

   /**
    * Suffix of the path of the auto-refreshed span that wraps the drawGrid script in
    * renderBottomRight.
    */
   public static final String GRID = "grid";

   /**
    * First segment of the property names that carry per-cell values, as in cell/<value
    * property>/<col>/<row>.
    */
   public static final String CELL = "cell";
   
   // Default Colors
   public static final String COLOR_ODD = "#eeeeee";
   
   public static final String COLOR_EVEN = "#c1ccde";
   
   public static final String COLOR_ODD_NONEDITABLE = "#ded0d0";
   
   public static final String COLOR_EVEN_NONEDITABLE = "#ccbbb1";
   
   public static final String COLOR_HIGHLIGHT_ERROR = "#EBAAAA";

   public static final String COLOR_HIGHLIGHT_SEARCH = "#EBEAAA";

   // Members
   protected WorkListHolder m_wWorkListHolder;

   /**
    * Maps a set key (hash of the value set, prefixed with "timezone" for timezone nodes) to its
    * escaped possible values; getPossibleValuesSetId fills it while cells are computed and
    * renderFloatingDropDowns prints one hidden select per key.
    */
   protected HashMap m_hmPossibleValuesSets;

   /**
    * Keys of the sets in m_hsPossibleValuesSets whose values renderFloatingDropDowns sorts before
    * printing.
    */
   protected HashSet m_hsValuesSetsToSort;

   /**
    * Row index string to GridRowHeader widget; updateGridRows keeps the keys dense from "0" to the
    * number of work entry holders minus one.
    */
   protected HashMap m_hmGridRows;

   /**
    * Column index string to GridColHeaderTop; rebuilt by clearCols and addGridCol, with keys dense
    * from "0" so render loops can walk them by size.
    */
   protected HashMap m_hmGridColTops;

   protected HashMap m_hmGridColBottoms;
   
   /**
    * Column index string to the attribute path shown in that column, stored without a leading
    * slash; getCellProperty and setValueForCell resolve cells through it.
    */
   protected HashMap m_hmColIds;

   /**
    * Row index string to the row's WorkEntryHolder and, in m_hmEntries, to that holder's entry;
    * both are cleared and refilled by updateGridRows.
    */
   protected HashMap m_hmWorkEntryHolders;

   protected HashMap m_hmEntries;

   /**
    * Linked catalog names of the cells, recreated by renderBottomRight on every render.
    */
   protected ArrayList alCellsLinkedCtgs;
   
   /**
    * Stays null until a multi view is set; resetColsPager and updateGridCols return early while it
    * is null.
    */
   protected ICtgView m_ctgView = null;

   /**
    * Only pane 2 makes the grid react to property and change events.
    */
   protected int m_iActivePane = 0;

   /**
    * Passed to getAttribPathsForTab; stays -1 until a tab change or a highlight sets a tab.
    */
   protected int m_iActiveViewTab = -1;
   
   /*
    *  sub-widgets
    */
   protected SelectAll wSelectAll;
   
   /**
    * Its window selects which attribute indexes become columns, 12 per page.
    */
   protected MultiPagerWidget wColsPager;
   
   protected MultiEntryNodeTabsWidget wTabs;
   
   /*
    * Fictitious entry instance used to get the attributes of the
    * multi view to display as the grid header. Done once and cached. 
    */
   protected IEntry m_entryForHeader;
   
   /*
    * Pattern for date time outputformat in NLS
    */
   protected String m_patternDateTimeOutputFormat;

   /*
    * Pattern for date only outputformat in NLS
    */
   protected String m_patternDateOutputFormat;

   /*
    * Pattern for date time inputformat in NLS
    */
   protected String m_patternDateTimeInputFormat;

   /*
    * Pattern for date only inputformat in NLS
    */
   protected String m_patternDateInputFormat; 
   
   /**
    * Client id of the cell to focus after render, in the form cell_<index>; set while cells are
    * computed and cleared once written.
    */
   protected String m_sFocusCellId = null; 

   /**
    * Placeholder entry id.
    */
   private static final String m_dummyEntry = "-1";
   
   /**
    * Cached result of isSrcContainerCatalog().
    */
   private Boolean isSrcContainerCatalog = null;
   
   /**
    * Constructor.
    * <p>Initialization must be done in _init()
    */
   public ItemMultiEditGrid()
   {
   }

   /**
    * Builds the sub-widgets and maps before any property is set, since _setProperty dereferences
    * wTabs and wSelectAll when the work list holder arrives.
    */
   protected void _init() throws Exception
   {
      // Argument 1 gives the date-time pattern and 2 the date-only pattern, the same codes
      // getDisplayValue passes through node.isDateOnly() ? 2 : 1.
      m_patternDateTimeOutputFormat = DateInputCtrl.get_dateTimeOutputFormat(m_ctx, 1);
      m_patternDateOutputFormat = DateInputCtrl.get_dateTimeOutputFormat(m_ctx, 2);
      m_patternDateTimeInputFormat = DateInputCtrl.get_dateTimeInputFormat(m_ctx, 1);
      m_patternDateInputFormat = DateInputCtrl.get_dateTimeInputFormat(m_ctx, 2);

      wSelectAll = (SelectAll) buildWidget(WIDGET_WSELECTALL);
      wSelectAll.setProperty(SelectAll.PROPERTY_MULTIEDITGRID, this);

      wTabs = (MultiEntryNodeTabsWidget) buildWidget(WIDGET_TABS);
      // Tab selections arrive asynchronously through _onchange, which calls handleTabChange.
      wTabs.addAsyncListenerForProperty(this, MultiEntryNodeTabsWidget.PROPERTY_SELECTED_TAB_INDEX);
      
      wColsPager = (MultiPagerWidget) buildWidget(WIDGET_WCOLSPAGER);
      wColsPager.setProperty(MultiPagerWidget.PROPERTY_SHOW_TEXT_BOXES, false);
      wColsPager.setProperty(MultiPagerWidget.PROPERTY_SHOW_FIRST_AND_LAST, true);
      wColsPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_NEXT, "F12");
      wColsPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_PREVIOUS, "F11");
      // Window changes of the pager arrive through _onchange and rebuild the columns.
      wColsPager.addAsyncListenerForProperty(this,MultiPagerWidget.PROPERTY_WINDOW);
            
      m_hmPossibleValuesSets = new HashMap();
      m_hsValuesSetsToSort = new HashSet();
      m_hmWorkEntryHolders = new HashMap();
      m_hmEntries = new HashMap();
      m_hmColIds = new HashMap();
      
      m_hmGridRows = new HashMap();
      m_hmGridColTops = new HashMap();
      m_hmGridColBottoms = new HashMap();
      
      // The user setting defaults to "NO" when unset; the row header is 172 wide without the
      // display attribute and 225 with it, and the grid width formula below subtracts 184 or 237,
      // 12 more than the header in both cases.
      String showDisplayAttr = StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.SHOW_DISPLAY_ATTRIBUTE_MULTI_EDIT_ENUM.db, "DEFAULT_INSTANCE"), "NO");
      boolean bNoDisplayAttrInHeader = showDisplayAttr.equals("NO");
      if( bNoDisplayAttrInHeader )
      {
         setProperty(PROPERTY_ROW_HEADER_WIDTH, 172);         
      }
      else
      {
         setProperty(PROPERTY_ROW_HEADER_WIDTH, 225);
      }
      setProperty(PROPERTY_COL_HEADER_HEIGHT, 74);
      setProperty(PROPERTY_COLORODD, COLOR_ODD);
      setProperty(PROPERTY_COLOREVEN, COLOR_EVEN);
      setProperty(PROPERTY_COLORODDREADONLY, COLOR_ODD_NONEDITABLE);
      setProperty(PROPERTY_COLOREVENREADONLY, COLOR_EVEN_NONEDITABLE);
      setProperty(PROPERTY_COLOR_HIGHLIGHT_SEARCH, COLOR_HIGHLIGHT_SEARCH);
      setProperty(PROPERTY_COLOR_HIGHLIGHT_ERROR, COLOR_HIGHLIGHT_ERROR);

      setProperty(PROPERTY_WORKLIST_HOLDER, null);
      setProperty(PROPERTY_MULTI_VIEW, null);
      setProperty(PROPERTY_ACTIVE_PANE, m_iActivePane);
      setProperty(PROPERTY_WINDOW_HOLDERS, null);

      if( bNoDisplayAttrInHeader )
      {
         setProperty(PROPERTY_GRID_WIDTH, "expression(document.body.clientWidth-184)");         
      }
      else
      {
         setProperty(PROPERTY_GRID_WIDTH, "expression(document.body.clientWidth-237)");
      }
      setProperty(PROPERTY_GRID_HEIGHT, "300");
      
      // Scroll offsets start at the top-left corner.
      setProperty(PROPERTY_SCROLLLEFT, "0");
      setProperty(PROPERTY_SCROLLTOP, "0");
      
      // setup pull-properties
      pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
      // These bind container, window holders, multi view and active pane of this grid to the
      // matching properties of the widget held in PROPERTY_WORKLIST_HOLDER.
      pullPropertyFromWidget(PROPERTY_WINDOW_HOLDERS, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WINDOW_HOLDERS);
      pullPropertyFromWidget(PROPERTY_MULTI_VIEW, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_MULTI_VIEW);
      pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
   }
   
   /**
    * Dispatches on the property name; except for the work list holder and cell values, each branch
    * acts only while the active pane is 2.
    */
   protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception
   {
      if (pn.equals(PROPERTY_WORKLIST_HOLDER))
      {
         // The value must be a WorkListHolder or null; it is handed on to the tabs and select-all
         // widgets and later used by updateGridCols, updateGridRows and every column header.
         m_wWorkListHolder = (WorkListHolder) oValue;
         wTabs.setProperty(MultiEntryNodeTabsWidget.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
         wSelectAll.setProperty(SelectAll.PROPERTY_WORKLIST_HOLDER, oValue);
      }
      else if (pn.equals(PROPERTY_WINDOW_HOLDERS))
      {
         // active pane 2 is the multi-edit grid
         if( m_iActivePane == 2 )
         {
            updateGridRows();
            invalidate();
         }         
      }
      else if (pn.equals(PROPERTY_MULTI_VIEW))
      {
         m_ctgView = (ICtgView) oValue;
         
         if( m_iActivePane == 2 )
         {
            // The cached header entry is dropped so getAttribPaths builds one for the new view;
            // the pager is reset from the new attribute count before the columns are rebuilt,
            // because addColsForViewAttributes reads the pager window.
            m_entryForHeader = null;            
            resetColsPager();
            updateGridCols();
            invalidate();            
         }
      }
      else if(pn.equals(PROPERTY_ACTIVE_PANE))
      {
         // Switching into pane 2 rebuilds everything in the order pager, columns, rows, since the
         // columns depend on the pager window.
         m_iActivePane = extractInt(oValue);
         if( m_iActivePane == 2 )
         {
            resetColsPager();
            updateGridCols();
            updateGridRows();
            invalidate();
         }
      }
      else if( pn.equals(PROPERTY_CONTAINER))
      {
         if( m_iActivePane == 2 )
         {
            // Needs a work list holder whose container is a catalog, because buildEntryForHeader
            // casts it to ICatalog.
            buildEntryForHeader();   
         }
      }
      else if( isCellPropertyValue(pn))
      {
         // A posted cell value named cell/<value property>/3/5 lands in column 3, row 5; it
         // reaches the work entry only when getCellProperty reports the cell enabled, so input on
         // readonly or inaccessible cells is dropped.
         int iCol = getColForCellProperty(pn);
         int jRow = getRowForCellProperty(pn);
         boolean bEnabled = extractBoolean(getCellProperty(iCol, jRow, ICellWidget.PROPERTY_ENABLED));
         if(bEnabled)
            setValueForCell(iCol, jRow, extractString(oValue));                        
      }
   }
   
   /**
    * Runs only in pane 2 and routes by the widget that owns the modified path: work entry holders,
    * then the pager window, then the selected tab.
    */
   protected void _onchange(String sModifiedPath) throws Exception
   {
      // On change logic is executed only in Multi View.
      if(m_iActivePane == 2)
      {
         // Get the widget that sent the change cycle. Could be a workentryholder or the ColsPager or the tabs widget.
         IWidget sourceWidget = m_rend.getWidgetsManager().getWidgetOwningPath( sModifiedPath );
         // Here, the change cycle comes from the WorkEntryHolder change. The event is either when a cell in a row highlights
         // or when the workEntry changes because of regular editing.
         if( sourceWidget instanceof WorkEntryHolder )
         {
            // Did the cell highlight?
            if (sourceWidget.computeRelativePath(sModifiedPath).equals(WorkEntryHolder.PROPERTY_HIGHLIGHTED))
            {
             // The holder supplies the tab holding the highlighted attribute and its path;
             // handleEntryNodeHighlight switches tab and page to reveal it.
             int tabIndex = ((WorkEntryHolder) sourceWidget).getHighlightedTabIndex();
             String entryNodePath = ((WorkEntryHolder) sourceWidget).getHighlihtedEntryNodePath();
             handleEntryNodeHighlight(tabIndex,entryNodePath);
            }
            //If not, then just update the rows.
            else
            {
               // Any other change of a work entry holder, such as an edited value, redraws all
               // rows.
               updateGridRows();
               invalidate();
            }
         }
         // From here, the change comes either from the colsPager or from the Tabs.
         else
         {
            // The path is first resolved against the pager; if it is not the pager's window, the
            // same path is resolved against the tabs widget.
            IPropertyName name = wColsPager.computeRelativePath(sModifiedPath);
            if( name.equals(MultiPagerWidget.PROPERTY_WINDOW) )
            {
               updateGridCols();
               invalidate();
            }
            else if( ( name=wTabs.computeRelativePath(sModifiedPath) ).equals(MultiEntryNodeTabsWidget.PROPERTY_SELECTED_TAB_INDEX) )
            {
               handleTabChange(wTabs.getPropertyAsInt(MultiEntryNodeTabsWidget.PROPERTY_SELECTED_TAB_INDEX));
            }
         }
      }      
   }
   
   /**
    * Records the tab index read by getAttribPaths, then resets the pager because the new tab has
    * its own attribute count, and rebuilds columns and rows.
    */
   private void handleTabChange(int newTabIndex)
   {
      m_iActiveViewTab = newTabIndex;
               
      resetColsPager();
      updateGridCols();
      updateGridRows();            
      invalidate();
   }   
   
   /**
    * This method handles the highlighting of an entry node (sent from a WorkEntryHolder).
    * If a tab index is given, switch to that tab.
    * If the node has a grid column, page the colsPager to the column's page(window).
    * 
    * @param tabIndex The tab in which lies the entry node to highlight
    * @param entryNodePath The path of the entry node to highlight
    */
   private void handleEntryNodeHighlight(int tabIndex, String entryNodePath )
   {
      if( entryNodePath != null )
      {
         //If the selected tab has changed
         if( tabIndex >= 0 )
         {
            // The tab index is set with the CANCEL flag and handleTabChange is called directly, so
            // the columns already match the new tab when the column index is looked up below.
            wTabs.setProperty(MultiEntryNodeTabsWidget.PROPERTY_SELECTED_TAB_INDEX, tabIndex, IWidget.CANCEL );
            wTabs.invalidate();               
            handleTabChange(tabIndex);               
         }
         //Get the column index of the entry node with nodePath.
         int colIndex =getColIndexWithPath(entryNodePath.substring(1));
         // The path's first character, a slash, is dropped before the lookup because view paths
         // are compared without it; -1 means the attribute is not in the active tab, and the pager
         // window stays as it was.
         if( colIndex >= 0 )
         {
            // 12 columns per pager window
            int page = colIndex/12;
            // Pager windows are 12 columns wide. For example, colIndex 25 gives page 2 and a
            // window from 24 to 36, which the pager shows up to the list size: with 30 attributes
            // 24..30.
            int windowStart = 12 * page;
            int windowEnd = 12 * (page+1);                    
            wColsPager.setWindow(windowStart,windowEnd);
         }
         invalidate();            
      }
   }
   
   /**
    * Linear search over getAttribPaths; the index refers to the full path list, not the pager
    * window, so index 25 lies in the window from 24.
    */
   private int getColIndexWithPath( String nodePath )
   {
      ArrayList paths = getAttribPaths();
      for( int i = 0; i < paths.size(); i++ )
      {
         String path = (String)paths.get(i);
         if( path.equals(nodePath) )
         {
            return i;
         }
      }
      return -1;      
   }
   
   /**
    * Writes a table with a tabs row, a header row (select-all and pager, then column headers) and
    * a body row (row headers, then the cell grid). The body comes before the floating drop-downs
    * because computing cells fills the possible-value sets they print, and before the focus script
    * because it sets m_sFocusCellId.
    */
   protected void _render(Writer out) throws Exception
   {
      out.write("\n<!-- start of ItemMultiEditGrid -->\n");

      // The table starts hidden; the delayed script below shows it only after the saved scroll
      // offsets are applied.
      out.write("<table border=1 id=multieditgrid style=\"border-collapse=collapse; background-color=ccccc; visibility=hidden\" cellpadding=0 cellspacing=0>\n");
      
      // tabs (multi-view pane)
      out.write("<tr><td/>\n");
      out.write("<td>");
      wTabs.render(out, this);
      out.write("</td>\n");
      out.write("</tr>\n");
      out.write("<tr>\n");
      renderTopLeft(out);
      renderTopRight(out);
      out.write("</tr>\n");
      out.write("<tr>\n");
      renderBottomLeft(out);
      renderBottomRight(out);
      out.write("</tr>\n");
      out.write("</table>\n");
      
      renderFloatingDropDowns(out);

      // Registers keyboard shortcuts bound to the client functions switchToSingleEdit and
      // selectRow.
      out.write("<span refresh='true'><script>\n");
      out.write("registerShortcut(\"1\", null, \"getFunctionByName('switchToSingleEdit')(getEvent())\");");
      out.write("registerShortcut(\"K\", null, \"getFunctionByName('selectRow')(getEvent())\");");
      out.write("</script></span>\n");

      // Hidden inputs post the current scroll offsets under this widget's property paths, so the
      // next render can restore them.
      out.write("<input type=hidden ");
      out.write(" name='" + computeAbsolutePath(PROPERTY_SCROLLTOP) + "'");
      out.write(" value='" + getPropertyAsInt(PROPERTY_SCROLLTOP) + "'>\n");
      
      out.write("<input type=hidden ");
      out.write(" name='" + computeAbsolutePath(PROPERTY_SCROLLLEFT) + "'");
      out.write(" value='" + getPropertyAsInt(PROPERTY_SCROLLLEFT) + "'>\n");

      out.write("<script>");
      // Restores both scroll offsets of the main cell area and then makes the grid visible, all in
      // one delayed evaluation.
      out.write("delayedEval('"+StringUtils.escapeForJS("getElement('maincelldiv').scrollTop = " + getPropertyAsInt(PROPERTY_SCROLLTOP) + "; getElement('maincelldiv').scrollLeft = " + getPropertyAsInt(PROPERTY_SCROLLLEFT)+";"+" getElement('multieditgrid').runtimeStyle.visibility='visible';")+"');");
      // m_sFocusCellId is set while renderBottomRight builds the cell arrays, which runs before
      // this script is written. It is reset to null once written.
      if(m_sFocusCellId != null)
      {
         Debug.print("ItemMultiEditGrid ---> m_sFocusCellId",m_sFocusCellId);
         out.write("delayedEval(\"bringInFocus('" + m_sFocusCellId + "')\");");
         m_sFocusCellId = null;
      }
      out.write("</script>\n");
      out.write("<!-- end of ItemMultiEditGrid -->\n");
      
      WidgetsManager.freeSubTree(m_hmProperties, "cell/" + ICellWidget.PROPERTY_VALUE.getName() + "/");
   }

   
   /**
    * Includes the grid script once per widget type and records this widget's path in
    * g_gridwidgetpath for the client code.
    */
   protected void _renderForType(Writer out) throws Exception
   {
      out.write("<span refresh=true><script src=\"/ccd_content/multieditgrid.js\"></script>" +
                "<script>g_gridwidgetpath = '" + m_sWidgetPath + "';</script></span>\n");
   }
   
   /**
    * With more than 12 attributes the pager is shown with a first window of 0..12; with 30
    * attributes it shows list size 30, and with 8 it is hidden with window 0..8.
    */
   protected void resetColsPager() throws AustinException
   {
      // This avoids calling getAttribPath() before a view is set.
      if( m_ctgView == null )
         return;
      
      int cAttrs = getAttribPaths().size();
      boolean bShowColsPager = (cAttrs > 12);
      wColsPager.setProperty(IActionWidget.PROPERTY_VISIBLE, "" + bShowColsPager);
      wColsPager.setProperty(MultiPagerWidget.PROPERTY_LISTSIZE, cAttrs);
      wColsPager.setWindow(0,bShowColsPager ? 12 : cAttrs );
   }
   /**
    * Leaves the columns untouched unless a work list holder with a container and a view are
    * present. Columns are rebuilt from index 0 and scrolling restarts at the top-left, since the
    * column set may have changed.
    */
   protected void updateGridCols() throws AustinException
   {
      if(    m_wWorkListHolder == null 
          || m_wWorkListHolder.getContainer() == null 
          || m_ctgView == null )
      {
         return;   
      }
      
      // Clear widgets for cols
      clearCols();
      
      // Add widgets for view attributes
      addColsForViewAttributes(0);
      
      // Reset scroll position
      setProperty(PROPERTY_SCROLLLEFT,"0");
      setProperty(PROPERTY_SCROLLTOP,"0");
      
   }
   
   protected void buildEntryForHeader() throws AustinException{
      // A new, unsaved item of the container serves only to resolve header nodes, so the container
      // must be a catalog.
      m_entryForHeader = ((ICatalog)m_wWorkListHolder.getContainer()).newItem(); //Catalog and item display attrs
      // if the view attributes include category-specific attributes (e.g. "/Monkey/cetaceans/Weight"), we must add categories
      // to our fictitious entry for those attributes to be found.
      if(m_entryForHeader instanceof IItem && m_wWorkListHolder != null){
         //Get the entries for all WorkEntryHolders.
         Collection entries = new ArrayList();
         // Each holder's entry is cast to IItem below, so every work entry holder must hold an
         // item; the header item gets the union of their categories.
         WorkEntryHolder[] workEntryHolders =m_wWorkListHolder.getWorkEntryHolders();
         for(int i=0; i<workEntryHolders.length; i++){
            entries.add(workEntryHolders[i].getEntry());
         }
         for(Iterator itemIter=entries.iterator();itemIter.hasNext();){
            IItem item = (IItem)itemIter.next();
            List cates = item.getCategories();
            for(Iterator cateIter=cates.iterator(); cateIter.hasNext(); ){
               //Add all categories of the entries to the header entry
               ICategory cate = (ICategory)cateIter.next();
               ((IItem)m_entryForHeader).addToCategoryMap(cate);               
            }
         }
      }
   }
    
   /**
    * Built lazily and cached; the cache is cleared when the multi view changes and rebuilt when
    * the container changes in pane 2.
    */
   protected IEntry getEntryForHeader() throws AustinException
   {
      if( m_entryForHeader == null )
      {
         buildEntryForHeader();         
      }
      return m_entryForHeader;
   }

   protected WorkListHolder getWorkListHolder()
   {
      return m_wWorkListHolder;
   }
   
   /**
    * Frees the header widgets of every column and forgets the column ids; row widgets are kept.
    */
   protected void clearCols()
   {
      // Clear widgets for GridColHeader (Top&Bottom)
      WidgetsManager.freeWidgetsInCollection(m_hmGridColTops.values());
      WidgetsManager.freeWidgetsInCollection(m_hmGridColBottoms.values());
      m_hmGridColTops.clear();
      m_hmGridColBottoms.clear();
      m_hmColIds.clear();      
   }
   
   /**
    * Builds a fresh list on each call from the view's paths for m_iActiveViewTab, keeping view
    * order; resetColsPager, addColsForViewAttributes and getColIndexWithPath all index this same
    * order, so pager indexes and column lookups agree.
    */
   protected ArrayList getAttribPaths() throws AustinException
   {
      ArrayList alAttribPaths = new ArrayList();

      // Local variables (loop constants)
      IEntry entry = getEntryForHeader();
      // selectedCategory is not reassigned in this method, so the branch below depends only on the
      // show-category-specifics setting.
      ICategory selectedCategory = null;
      boolean bShowCategorySpecs = getUserSettingShowCategorySpecs();
      String[] aAttrPaths = m_ctgView.getAttribPathsForTab(m_iActiveViewTab);
      
      // Loop to add to list of viewable attribute paths for active tab
      for( int i=0; i<aAttrPaths.length; i++ )
      {
         String sAttribPath = aAttrPaths[i];

         INode node = null;
         if(selectedCategory == null && bShowCategorySpecs)
         {
            // 1. Global Node is Selected and Show Category Specifics is ON
            node = entry.getNode(sAttribPath); // resolve from FRU or Owning Category
         }
         else
         {
            // 2. Some category is Selected and Show Category Specifics is ON
            // 3. FRU Selected
            // 4. Show Category Specifics is OFF
            EntryNode entryNode = entry.getMasterNode().getEntryNode(sAttribPath);
            node = (entryNode!=null) ? entryNode.getNode() : null;
         }
                     
         // Skip untyped, GROUPING and PERIOD nodes and nodes not displayed for the locale
         if( node != null && node.getAttrType() != null && node.getAttrType() != BasicTypeEnum.GROUPING_ENUM  && node.getAttrType() != BasicTypeEnum.PERIOD_ENUM 
             && node.bDisplayNodeForLocale(m_ctx, entry.getValidLocaleSet())) 
         {
            alAttribPaths.add(sAttribPath);
         }
      }
      return alAttribPaths;
   }
   
   /**
    * Turns only the pager's window into columns; a window of 12..24 over 30 paths yields up to 12
    * columns numbered from iStartCol. Hidden nodes get no column, so iCol stays dense while i
    * follows the path list.
    */
   protected void addColsForViewAttributes(int iStartCol) throws AustinException
   {
      // Local variables (loop constants)
      IEntry entry = getEntryForHeader();
      
      // Widget variables
      int iCol = iStartCol;

      // Add to list of viewable attribute paths for active tab
      int iStartAttr = wColsPager.getWindowStart();
      int iEndAttr = wColsPager.getWindowEnd();
      ArrayList alAttribPaths = getAttribPaths();
      for( int i=iStartAttr; i<iEndAttr && i<alAttribPaths.size(); i++ )
      {
         String sAttribId = (String)alAttribPaths.get(i);
         INode node = entry.getNode(sAttribId);
         if (!node.isHidden())
         {
            String nodeName = getNameFromPath(m_ctx, node);
            // Editability is judged on the header entry with no state, not new, not locked, and
            // flagged as header entry, so workflow reservation is not consulted here.
            addGridCol(iCol, nodeName, !isReadOnly(node,m_ctgView,entry,null,false,false,true), sAttribId, NodeView.getAttrTypeImg(m_ctx, node), node.getMaxLength(), node);
            iCol++;
         }
      }      
   }

   /**
    * Absolute prefix shared by all cell properties of one kind, in the form <widget
    * path>/cell/<property name>/.
    */
   protected String getCellPropertyPathPrefix(IPropertyName pn)
   {
      return getWidgetPath() + "/" + CELL + "/" + pn.getName() + "/";
   }

   /**
    * Column comes before row, so column 3, row 5 gives prefix + "3/5"; getColForCellProperty and
    * getRowForCellProperty read the segments in that order.
    */
   protected String getCellPropertyPath(int iCol, int jRow, IPropertyName pn)
   {
      return getCellPropertyPathPrefix(pn) + iCol + "/" + jRow;
   }
   
   /**
    * Uses the last segment of the node's localized path; a currency node with a currency facet
    * gets its symbol appended, such as Price($).
    */
   protected String getNameFromPath(AustinContext ctx, INode node)
   {
      String nodeName = StringUtils.getNameFromPath(node.getLocalizedPath(ctx));
      if (node.getAttrType() == BasicTypeEnum.CURRENCY_ENUM && node.getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db) != null)
      {
          String currencySymbol = LocaleUtils.getSelectedCurrencySymbol(m_ctx, node.getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db));
          if (currencySymbol != null)
              nodeName = nodeName + "(" + currencySymbol.trim() + ")";
      }
      return nodeName;
   }
   
   /**
    * The row and column must already be mapped by updateGridRows and addGridCol. The holder is
    * switched to multi-edit even when the cell shows the not-available text, but the value is
    * written only for cells that display a real value.
    */
   protected void setValueForCell(int iCol, int jRow, String sValue) throws AustinException
   {
      WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) m_hmWorkEntryHolders.get("" + jRow);
      String sAttribPath = (String)m_hmColIds.get(""+ iCol);
      IEntry entry = wWorkEntryHolder.getEntry();
      EntryNode masterNode = entry.getMasterNode();
      EntryNode entryNode = masterNode.getEntryNode(sAttribPath);
      INode node = entryNode==null? null : entryNode.getNode();
      
      wWorkEntryHolder.setMultiEdit(true);
      
      if( ! shouldDisplayNA(entry,node))
      {
         wWorkEntryHolder.setEntryNodeValue(sAttribPath,sValue);
      }
   }

   /**
    * Computes one cell property on demand from the row's holder and entry and the column's
    * attribute path, with no per-cell cache, so renderBottomRight calls it several times per cell.
    * A cell is enabled only when the entry stays accessible after selection-ACG filtering and
    * isReadOnly returns false.
    */
   protected Object getCellProperty(int iCol, int jRow, IPropertyName pn) throws Exception
   {
      WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) m_hmWorkEntryHolders.get("" + jRow);
      IEntry entry = (IEntry)m_hmEntries.get("" + jRow);
      boolean isAccessible = entry.isAccessibleAfterFilteredWithSelectionACGs();
      String sAttribPath = (String) m_hmColIds.get("" + iCol);
      String sState = wWorkEntryHolder.getPropertyAsString(WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
      IWorkEntry workEntry = wWorkEntryHolder.getWorkEntry();
      boolean bNew = workEntry.isMarkedNew();
      EntryNode masterNode = entry.getMasterNode();
      boolean bIsEntryLocked = wWorkEntryHolder.isEntryLocked();
      EntryNode entryNode = masterNode.getEntryNode(sAttribPath);
      INode node = entryNode==null? null : entryNode.getNode();
      boolean bEnabled = isAccessible && (! isReadOnly(node,m_ctgView,entry,sState,bNew,bIsEntryLocked));
      
      if (pn.equals(ICellWidget.PROPERTY_VALUE))
      {
         // Are we supposed to show the attribute or not.
         if( shouldDisplayNA(entry,node) )
         {
            return m_ctx.getMessage(ResourceList.ITEM_INFO_NOT_AVAILABLE).toString();
         }
         
         // Non-persisted values of the entry are filled in before any value is read for display.
         masterNode.populateAllNonPersisted();
         // Three attribute types format the value through the node itself; type 10 formats through
         // the lookup table's primary key node; all others use the node as well.
         if(node.getAttrType().num == 11 || node.getAttrType().num == 2 || node.getAttrType().num == 12)
         {
            return (entryNode!=null? getDisplayValue(entryNode.getValue(), node) : "");  
         }
         else
         {
            // Determine the value to be displayed
            if(node.getAttrType().num == 10)
            {
                int lkp_table_id = StringUtils.checkInt(node.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db), -1);
                ILookupTable lkp = null;
                
                try
                {
                   // The lookup table id comes from the node's lookup table facet, -1 when absent;
                   // an AustinException while loading leaves lkp null.
                   lkp = m_ctx.getLkpMgr().getById(lkp_table_id, 999999999);
                }
                catch(AustinException e)
                {
                    // lookup table not available
                }   
                
                String widget = null;
                
                
                if( lkp != null )
                {
                    //Get the primary key node of the lookup table
                    INode keynode = lkp.getSpec().getPrimaryKeyNode();
                    // Formatting with the key node's type and precision makes the cell show the
                    // stored key as the lookup table defines it.
                    return (entryNode!=null? getDisplayValue(entryNode.getValue(), keynode) : "");
                }
            }
            else
            {
               return (entryNode!=null? getDisplayValue(entryNode.getValue(), node) : "");
            }            
         }
      }
      else if (pn.equals(ICellWidget.PROPERTY_SELECTID))
      {
         // Only enabled cells get a drop-down id; the id names one of the hidden selects printed
         // by renderFloatingDropDowns.
         return bEnabled? getPossibleValuesSetId(node, entryNode) : "";
      }
      else if (pn.equals(ICellWidget.PROPERTY_ENABLED))
      {
         // Returned as the string "true" or "false" and read back with extractBoolean by callers.
         return bEnabled+"";
      }
      else if (pn.equals(ICellWidget.PROPERTY_TYPE))
      {
         if (node != null)
         {
            // Type 3 yields "date" and 13 "password"; other nodes yield "link" when they are links
            // without a value rule in a catalog-sourced grid, and "false" for a plain text cell.
            switch (node.getAttrType().num)
            {
               case 3:
                  return "date";
                  
               case 13:
                  return "password";
                  
               default:
                  if (node.isLink() && !node.hasValueRule() && isSrcContainerCatalog())
                  {
                     return "link";
                  }
               
                  return "false";
            }
         }
         else
         {
            return "false";
         }
      }
      else if (pn.equals(ICellWidget.PROPERTY_LINKED_CTG))
      {
         // For link nodes in a catalog-sourced grid, returns the name of the catalog the link
         // points to, or "" when none is found.
         if (node != null && node.isLink() && isSrcContainerCatalog())
         {
            IContainer container = entryNode.getEntry().getContainer();
            if (container instanceof ICatalog)
            {
               ICatalog ctgLinked = getLinkedCatalogForNode((ICatalog) container,node.getId());
               if (ctgLinked != null)
               {
                  return ctgLinked.getName();
               }
            }
         }
         
         return "";
      }
      else if (ICellWidget.PROPERTY_HTML_EXTRA.equals(pn))
      {
         // Link cells get a tooltip telling the user to double-click to browse; other cells that
         // display a value get type-specific attributes from getExtraHTML.
         if (node != null && node.isLink() && !node.hasValueRule() && isSrcContainerCatalog())
         {
            String title = m_ctx.getMessage(ResourceList.WIDGETS_INFO_DOUBLE_CLICK_TO_BROWSE).toString();
            return "title=\""+ title +"\"";
         }
         else
         {
            if( ! shouldDisplayNA(entry,node))
            {
               return getExtraHTML(entryNode, node);
            }
            else
            {
               return "";
            }
         }
      }
      return null;
   }

   /**
    * Only attribute type 3 gets extra attributes: a calendar icon, output and input patterns
    * chosen by isDateOnly, a time flag and localized alt text; every other case returns "".
    */
   private String getExtraHTML(EntryNode entryNode, INode node)
   {
      if( node != null && entryNode != null )
      {
         AttrValue attrValue = entryNode.getValue();
         switch(node.getAttrType().num)
         {
            case 3:
               return " imageSrc='" + m_ctx.getImage(ResourceList.COMMON_IMAGE_CALENDAR_ICON).getSrc() + "' "
               + " outputformat='" + (node.isDateOnly() ? m_patternDateOutputFormat : m_patternDateTimeOutputFormat) + "' "
               + " inputformat='" + (node.isDateOnly() ? m_patternDateInputFormat : m_patternDateTimeInputFormat) + "' "
               + " time='" + (node.isDateOnly() ? "false" : "true") + "' mustresize='true' "
               + " alt='" + StringUtils.escapeForHTML(m_ctx.getMessage(ResourceList.GENERAL_INFO_SHOW_CALENDAR).toString()) + "' ";
         }
      }
      return "";
   }

   /**
    * Retrieves link catalog based on node id, for a given Catalog. It the container 
    * is a CollaborationArea it will go back to the source container.
    * 
    * @param catalog
    * @param node_id
    * @return ctg
    * @throws AustinException
    */
   private ICatalog getLinkedCatalogForNode(ICatalog catalog, int node_id) throws AustinException
   {
      // In a collaboration area the link is resolved on the source container, which only a
      // workflow work list holder can supply; without one the result is null.
      ICatalog ctg = catalog;
      if(ctg.isCollaborationArea())
      {
         if ( m_wWorkListHolder != null && m_wWorkListHolder instanceof WorkflowWorkListHolder )
         {
            WorkflowWorkListHolder wflWorkListHolder = (WorkflowWorkListHolder)m_wWorkListHolder;
            ctg = (ICatalog)wflWorkListHolder.getCollaborationArea().getSrcContainer();
         }
         else
         {
            ctg = null;   
         }  
      }
      return ctg == null ? null : ctg.getLinkedCatalogForNode(node_id);
   }

   /**
    * The pager row appears only when resetColsPager marked the pager visible, which happens with
    * more than 12 attributes.
    */
   protected void renderTopLeft(Writer out) throws Exception
   {
      out.write("<td bgcolor='#c4c4c4' align=left valign=center style=\"border-bottom-width=1; border-bottom-style:solid; border-bottom-color:#000000\">");
      out.write("<table border=0 width=\"100%\">");
      out.write("<tr>");
      out.write("<td align=left>");
      wSelectAll.render(out, this);
      out.write("</td>");
      out.write("</tr>");  
      if(wColsPager.getPropertyAsBoolean(IActionWidget.PROPERTY_VISIBLE))
      {
         out.write("<tr>");
         out.write(  "<td align=left>");
         out.write(     "<font style=\"font-size=8pt\">" + m_ctx.getMessage(ResourceList.CATALOG_INFO_ATTRIBUTES_TXT).toString() + "</font>&nbsp;");
         wColsPager.render(out, this);
         out.write("</td>");
         out.write("</tr>");  
      }
      out.write("</table>");  
      out.write("</td>");
    }

   /**
    * The header div scrolls the main cell area horizontally with it. Visible columns are
    * renumbered from 0 on each render, so three columns with the middle one hidden render as
    * colheader_0 and colheader_1.
    */
   protected void renderTopRight(Writer out) throws Exception
   {
      out.write("<td bgcolor='#c4c4c4' style=\"border-bottom-width=1; border-bottom-style:solid; border-bottom-color:#000000\">");
      out.write("<div id='colheadercelldiv' ");
      out.write(" onscroll=\"getElement('maincelldiv').scrollLeft = this.scrollLeft;\" ");
      out.write(" style=\"");
      out.write(" width:" + getProperty(PROPERTY_GRID_WIDTH) + ";");
      out.write(" height:" + getProperty(PROPERTY_COL_HEADER_HEIGHT) + ";overflow:hidden\" >");
      
      out.write("<table border=1 style=\"border-collapse=collapse; border-color:#c4c4c4\" cellpadding=0 cellspacing=0>\n");
      out.write("<tr>\n"); // rendering top row tds
      int iCol = 0; // enforce sequential column numbers, skipping invisible columns
      for( int i = 0; i < m_hmGridColTops.size(); i++ )
      {
         IColWidget wColHeaderTop = (IColWidget) m_hmGridColTops.get("" + i);
         if(wColHeaderTop.getPropertyAsBoolean(IColWidget.PROPERTY_VISIBLE))
         {
            wColHeaderTop.setProperty(IColWidget.PROPERTY_COLNUMBER,""+iCol);
            
            out.write("<td>");
            out.write( "<div id='colheader_" + iCol + "' style=\"width=" + wColHeaderTop.getProperty(IColWidget.PROPERTY_WIDTH) + ";overflow=hidden\">");
            wColHeaderTop.render(out, this);
            out.write( "</div>");
            out.write("</td>\n");
            iCol++; // only increment column number if column is actually rendered
         }
      }
      out.write("</tr>\n");
      out.write("<tr>\n"); // rendering bottom row tds
      iCol = 0; // enforce sequential column numbers, skipping invisible columns
      for( int i = 0; i < m_hmGridColBottoms.size(); i++ )
      {
         IColWidget wColHeaderBottom = (IColWidget) m_hmGridColBottoms.get("" + i);
         if(wColHeaderBottom.getPropertyAsBoolean(IColWidget.PROPERTY_VISIBLE))
         {
            wColHeaderBottom.setProperty(IColWidget.PROPERTY_COLNUMBER,""+iCol);
            
            out.write("<td>");
            out.write( "<div id='colheaderbottom_" + iCol + "' style=\"width=" + wColHeaderBottom.getProperty(IColWidget.PROPERTY_WIDTH) + ";overflow=hidden\">");
            wColHeaderBottom.render(out, this);
            out.write( "</div>");
            out.write("</td>\n");
            iCol++; // only increment column number if column is actually rendered
         }
      }
      out.write("</tr>\n");
      out.write("</table>\n");
      out.write("</div>\n");
      out.write("</td>\n");
   }


   /**
    * The row header area uses the same height expression as the cell grid so both scroll together;
    * rows with an even index get the even color, starting with row 0.
    */
   protected void renderBottomLeft(Writer out) throws Exception
   {
      // Local precomputations
      int nbRows = m_hmGridRows.size();
      
      out.write("<td valign=top bgcolor='#dfdfdf'>\n");
      out.write("<div id='rowheadercelldiv' ");
      out.write(" onscroll=\"getElement('maincelldiv').scrollTop = this.scrollTop;\" ");
      out.write(" style=\"position:relative; top:0; left:0;");
      out.write(" height:" + getGridHeight()+";");
      out.write(" width:" + getProperty(PROPERTY_ROW_HEADER_WIDTH) + "; overflow:hidden\" >");

      out.write("<table border=0 width=\"100%\" cellpadding=0 cellspacing=0>\n");
      for( int j=0; j<nbRows; j++ )
      {
         // Widgets & properties references
         IRowWidget wRow = (IRowWidget) m_hmGridRows.get("" + j);
         
         if(wRow.getPropertyAsBoolean(IRowWidget.PROPERTY_VISIBLE))
         {
            // Row Color
            String sBgColor;
            if( j % 2 != 0)
            {
               sBgColor = getPropertyAsString(PROPERTY_COLORODD);
            }
            else
            {
               sBgColor = getPropertyAsString(PROPERTY_COLOREVEN);
            }
            
            // render row header widget
            out.write("<tr bgcolor=" + sBgColor + ">");         
            out.write("<td>");
            out.write( "<div id='rowheader_" + j + "' style=\"height=" + wRow.getProperty(IRowWidget.PROPERTY_HEIGHT) + "\">");
            wRow.render(out, this);
            out.write( "</div>");
            out.write("</td>\n");
            out.write("</tr>");
         }
      }//end for
      
      out.write("<tr style=\"height=18\"><td></td></tr>\n"); // 18px spacer row below the last row
      out.write("</table>\n");
      out.write("</div>\n");
      out.write("</td>\n");      
   }

   /**
    * Collects parallel arrays for drawGrid and CGrid: per-column arrays from visible top headers,
    * and per-cell arrays in row-major order holding nbCols entries for each visible row.
    */
   protected void renderBottomRight(Writer out) throws Exception
   {
      // Local precomputations
      int nbRows = m_hmGridRows.size();

      ArrayList alRowRows = new ArrayList();
      ArrayList alColCols = new ArrayList();

      ArrayList alCellRows = new ArrayList();
      ArrayList alCellCols = new ArrayList();

      ArrayList alColIds = new ArrayList();
      ArrayList alColWidths = new ArrayList();
      ArrayList alColMaxLengths = new ArrayList();

      ArrayList alRowsColors = new ArrayList();
      ArrayList alRowsHeights = new ArrayList();
      
      ArrayList alCellsColors = new ArrayList();
      ArrayList alCellsReadonly = new ArrayList();
      ArrayList alCellsNames = new ArrayList();
      ArrayList alCellsValues = new ArrayList();
      ArrayList alCellsSelectIds = new ArrayList();
      ArrayList alColEditors = new ArrayList();
      ArrayList alCellsTypes = new ArrayList();
      // Replaced on each render, so the field holds the linked catalog names of the latest render.
      alCellsLinkedCtgs = new ArrayList();
      ArrayList alCellsHTMLExtras = new ArrayList();
      
     // Compute cells and headers properties
      for( int i = 0; i < m_hmGridColTops.size(); i++ )
      {
         IColWidget wColHeaderTop = (IColWidget) m_hmGridColTops.get("" + i);
         if(wColHeaderTop.getPropertyAsBoolean(IColWidget.PROPERTY_VISIBLE))
         {
            alColIds.add(wColHeaderTop.getProperty(IColWidget.PROPERTY_COLID));
            
            alColWidths.add(wColHeaderTop.getProperty(IColWidget.PROPERTY_WIDTH));
            
            // The starting column width in characters is the label length but at least 8, so
            // "Weight" starts at 8; cells below can only widen it.
            alColCols.add(new Integer(Math.max(8,computeCols(wColHeaderTop.getPropertyAsString(IColWidget.PROPERTY_LABEL)))));
            alColMaxLengths.add(wColHeaderTop.getPropertyAsString(IColWidget.PROPERTY_MAXLENGTH));
         }

         IColWidget wColHeaderBottom = (IColWidget) m_hmGridColBottoms.get("" + i);
         String editable =  (String) wColHeaderBottom.getProperty(GridColHeaderBottom.PROPERTY_EDITABLE);
         if ("true".equals(editable)) {
            String editorFct = wColHeaderBottom.getEditorJSFct();
            alColEditors.add(editorFct!= null ? editorFct : "");
         }
         else {
             alColEditors.add(""); 
         }
      }

      // Computing cell plain text value and row/column properties.
      int nbCols = alColIds.size();
      for( int j = 0; j < nbRows; j++ )
      {
         // Widgets & properties references
         IRowWidget wRow = (IRowWidget) m_hmGridRows.get("" + j);
         
         if(wRow.getPropertyAsBoolean(IRowWidget.PROPERTY_VISIBLE))
         {
            // Row Rows
            alRowRows.add(new Integer(1));
            
            // Row Color
            if( j % 2 != 0)
            {
               alRowsColors.add(getPropertyAsString(PROPERTY_COLORODD));
            }
            else
            {
               alRowsColors.add(getPropertyAsString(PROPERTY_COLOREVEN));
            }
            
            // Row Height
            alRowsHeights.add(wRow.getPropertyAsString(IRowWidget.PROPERTY_HEIGHT));

            // The holder's highlighted path and the work entry's validation errors are read once
            // per row and reused for every cell in it.
            WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) m_hmWorkEntryHolders.get("" + j);
            String highlightedEntryNodePath = wWorkEntryHolder.getHighlihtedEntryNodePath();
            IWorkEntry workEntry = wWorkEntryHolder.getWorkEntry();
            EntryNodeValidationErrors errs = workEntry.getValidationErrors();
            // Loop to set properties for each column for current row
            for( int i=0; i<nbCols; i++ )
            {
               // Cell Readonly
               boolean bReadOnly = ! extractBoolean(getCellProperty(i, j, ICellWidget.PROPERTY_ENABLED));

               // Cell Value
               String sValue = extractString(getCellProperty(i, j, ICellWidget.PROPERTY_VALUE));
               
               // Password values are HTML-escaped before they are stored and measured.
               if( "password".equals( getCellProperty(i, j, ICellWidget.PROPERTY_TYPE) ) )
               {
                  sValue = StringUtils.escapeForHTML(sValue);
               }
               // Cell rows, when text gets bigger than 1 row
               int rows = computeRows(sValue);
               
               // Cell columns
               int cols = computeCols(sValue);
               
               // Cell Background Color
               String sBgColor = "";
               // A readonly color overrides both error and highlight colors; for editable cells a
               // highlight, assigned after the error check, overrides the error color.
               if( bReadOnly )
               {
                  if( j % 2 != 0)
                  {
                     sBgColor = getPropertyAsString(PROPERTY_COLORODDREADONLY);
                  }
                  else
                  {
                     sBgColor = getPropertyAsString(PROPERTY_COLOREVENREADONLY);
                  }
                  
               }
               else
               {
                  // Colored error cells
                  if(errs != null)
                  {
                     // Cell errors are looked up on the entry node of this column's path in the
                     // row's entry.
                     IEntry entry = (IEntry)m_hmEntries.get("" + j);
                     EntryNode masterNode = entry.getMasterNode();
                     String sAttribPath = (String) m_hmColIds.get("" + i);
                     EntryNode entryNode = masterNode.getEntryNode(sAttribPath);
                     List cellErrs = errs.getErrorsFor(entryNode);
                     if(cellErrs != null && cellErrs.size() > 0)
                     {
                        sBgColor = getPropertyAsString(PROPERTY_COLOR_HIGHLIGHT_ERROR);   
                     }
                  }
                  
                  // Highlighted cells: type 0 is a search hit, type 1 a validation error
                  if(highlightedEntryNodePath != null && highlightedEntryNodePath.equals("/"+m_hmColIds.get(""+i)))
                  {
                     if( wWorkEntryHolder.getHighlightType() == 0)
                     {
                        sBgColor = getPropertyAsString(PROPERTY_COLOR_HIGHLIGHT_SEARCH);
                        m_sFocusCellId = "cell_"+(j*nbCols+i);
                     }
                     else if( wWorkEntryHolder.getHighlightType() == 1)
                     {
                        sBgColor = getPropertyAsString(PROPERTY_COLOR_HIGHLIGHT_ERROR);
                        // For an error highlight this is the row-major index of the cell among
                        // visible columns. For example, row 2, column 3 with 5 columns gives
                        // cell_13. A search hit uses the same index.
                        m_sFocusCellId = "cell_"+(j*nbCols+i);
                     }
                  }
               }
               // Readonly color, or "" for an editable cell without error or highlight, which
               // keeps the row color.
               alCellsColors.add(sBgColor);               
            
               // add readonlyText if cell is readonly
               alCellsReadonly.add(bReadOnly ? "readonly" : "");               
            
               // cell input name
               alCellsNames.add(getCellPropertyPath(i, j, ICellWidget.PROPERTY_VALUE));
            
               alCellsValues.add(sValue);
               alCellsSelectIds.add(extractString(getCellProperty(i, j, ICellWidget.PROPERTY_SELECTID)));
               alCellRows.add("" + rows);
               alCellCols.add("" + cols);
               
               // Column Cols: Maximum length of cells in column
               alColCols.set(i, new Integer(Math.max(((Integer)alColCols.get(i)).intValue(), cols)));
               
               // Row Rows: Maximum numbers of lines in row cells.
               alRowRows.set(j, new Integer(Math.max(((Integer)alRowRows.get(j)).intValue(),rows)));
               
               // add the cell Type 
               alCellsTypes.add(getCellProperty(i,j, ICellWidget.PROPERTY_TYPE)); 
               // Each cell's linked catalog name and extra HTML come from getCellProperty, so
               // these reflect the same enabled and link rules as the type array.
               alCellsLinkedCtgs.add(getCellProperty(i,j, ICellWidget.PROPERTY_LINKED_CTG));  
               alCellsHTMLExtras.add(getCellProperty(i,j, ICellWidget.PROPERTY_HTML_EXTRA));
            }
         }
      }//end for
      
      // Generating JS code to display grid
      out.write("<td bgcolor='#dfdfdf'>");
      // The span is marked for auto-refresh and carries this widget's grid path, so the grid
      // script can be replaced on its own.
      out.write("<span id=\""+computeAbsolutePath(GRID)+"\" refresh=true>"); // start of area to auto-refresh
      out.write("<script notforscriptbuffer=true>");

      // The argument order must match the client drawGrid: width, height, column count, row count,
      // cell name prefix, then the eleven arrays as written.
      out.write("drawGrid(");
         // width
         out.write("\"" + getPropertyAsString(PROPERTY_GRID_WIDTH) + "\"");
   
         // height
         out.write(", ");
         out.write("\"" + getGridHeight() + "\"");

         // nbCols
         out.write(", ");
         out.write("" + nbCols);
         
         // nbRows
         out.write(", ");
         out.write("" + nbRows);
         
         // cell name prefix
         out.write(", ");
         out.write("\"");
         out.write(getCellPropertyPathPrefix(ICellWidget.PROPERTY_VALUE));
         out.write("\"");
      
         // alColWidths[]
         out.write(", ");
         writeJSArray(out, alColWidths);
         
         // alRowsHeights[]
         out.write(", ");
         writeJSArray(out, alRowsHeights);
         
         // alRowsColors[]
         out.write(", ");
         writeJSArray(out, alRowsColors);
         
         // alCellsColors[]
         out.write(", ");
         writeJSArray(out, alCellsColors);
         
         // alCellssReadonlyText
         out.write(", ");
         writeJSArray(out, alCellsReadonly);
         
         // alCellValuesText
         out.write(", ");
         writeJSArray(out, alCellsValues);
         
         // alCelllPoossibleValueIds
         out.write(", ");
         writeJSArray(out, alCellsSelectIds);
         
         // alCellTypes
         out.write(", ");
         writeJSArray(out, alCellsTypes);
         
         // alCellLinkedCtg
         out.write(", ");
         writeJSArray(out, alCellsLinkedCtgs);
         
         // alCellHTMLExtras
         out.write(", ");
         writeJSArray(out, alCellsHTMLExtras);
         
         // editorsJS
         out.write(", ");
         writeJSArray(out, alColEditors);
      
         out.write(");");
      
         // CGrid gets the largest line count per row, the largest character count per column, the
         // column maximum lengths and the per-cell rows and columns.
         out.write("setObjectByName('g_grid', newObject('CGrid', "+nbRows+", "+nbCols+"));");
         out.write("getObjectByName('g_grid').setRowsCols(");
            // alSingleRows respectively alRowRows
            writeJSArray(out, alRowRows);
            out.write(", ");
         
            // alSingleCols respectively alColCols
            writeJSArray(out, alColCols);
            out.write(", ");
         
            // alColMaxLengths 
            writeJSArray(out, alColMaxLengths);
            out.write(", ");

            // alSingleCellRows respectively alCellRows
            writeJSArray(out, alCellRows);
            out.write(", ");
         
            // alSingleCellCols respectively alCellCols
            writeJSArray(out, alCellCols);
         out.write(");");
   
         out.write("notifyObjectOnload('g_grid');");
      
      out.write("</script>");
      out.write("</span>"); // end of area to auto-refresh
      out.write("</td>");
   }

   /**
    * With the default height "300" and visible tabs this returns "expression(300-21)"; without
    * tabs, "expression(300)".
    */
   private Object getGridHeight()
   {
      String height = wTabs.isVisible() ? new StringBuffer().append(getPropertyAsString(PROPERTY_GRID_HEIGHT)).append("-21").toString() : getPropertyAsString(PROPERTY_GRID_HEIGHT);
      return new StringBuffer().append("expression(").append(height).append(")").toString();
   }

   /**
    * Each element is written as an escaped JavaScript string, so ["a", 3] becomes new Array("a",
    * "3", "-1", "-1"). The padding is appended to the caller's list, so each list grows by two per
    * call and is written once per render.
    */
   protected void writeJSArray(Writer out, ArrayList al) throws Exception
   {
      al.add("-1");al.add("-1"); // pad with two dummy entries
      out.write("new Array(");
      for( int i=0; i<al.size(); i++ )
      {
         out.write("\"" + StringUtils.escapeForJS("" + al.get(i)) + "\"");
         if(i<al.size()-1)
            out.write(", ");
      }
      out.write(")");
   }
   
   // Counts characters above 255 as two columns, all others as one
   protected int computeCols(String s)
   {
      // "Hello" counts 5 columns, while two characters above 255 count 4.
      int cols=0;
      for( int i=0; i<s.length(); i++ )
      {
         cols+=(s.charAt(i)>255?2:1);
      }
      return cols;
   }
   
   /**
    * Counts lines by newlines: "a\nb\nc" gives 3 and "" gives 1.
    */
   protected int computeRows(String s)
   {
      return 1+StringUtils.countOccurences(s, "\n");
   }

   /**
    * Matches this widget's relative property names for posted cell values, such as cell/<value
    * property>/3/5.
    */
   protected boolean isCellPropertyValue(IPropertyName pn)
   {
      return    pn.getName().startsWith(CELL + "/" + ICellWidget.PROPERTY_VALUE.getName());
   }

   /**
    * Reads the last path segment as the row, -1 when it is not a number; for .../3/5 the row is 5.
    */
   protected int getRowForCellProperty(IPropertyName pn)
   {
      String sRow = StringUtils.getNameFromPath(pn.getName());
      return StringUtils.checkInt(sRow, -1);      
   }
   
   /**
    * Reads the second-to-last segment as the column, -1 when it is not a number; for .../3/5 the
    * column is 3.
    */
   protected int getColForCellProperty(IPropertyName pn)
   {
      String sCol = StringUtils.getNameFromPath(StringUtils.getParentPath(pn.getName()));
      return StringUtils.checkInt(sCol, -1);      
   }

   /**
    * Prints one hidden, absolutely positioned select per collected set, with id select_<key>
    * matching the ids returned by getPossibleValuesSetId. A select bound to an input hides itself
    * on blur or on Ctrl+Alt+Enter.
    */
   protected void renderFloatingDropDowns(Writer out) throws Exception
   {
      Iterator i = m_hmPossibleValuesSets.keySet().iterator();
      while( i.hasNext() )
      {
         String sSetKey = (String)i.next();
         
         Set possibleValueSet = (Set)m_hmPossibleValuesSets.get(sSetKey);
         String selectId = new StringBuffer().append("select_").append(sSetKey).toString();
         
         out.write("<span id='" + computeAbsolutePath(selectId) + "' >");
         out.write("<div style='visibility=hidden; position:absolute; width=100'>\n");
         out.write("<select id='" + selectId + "' _inputElt='' tabindex='-1' style='width=100%'\n");
         out.write("onkeydown=\"if (this._inputElt != '' && event.altKey && event.ctrlKey && event.keyCode == 13) { CGrid_hideSelect(this) }\" \n");
         out.write("onblur=\"if (this._inputElt != '') { CGrid_hideSelect(this) }\" \n");
         out.write(">\n");
         
         String values[] = (String[])possibleValueSet.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
         if( null != m_hsValuesSetsToSort && m_hsValuesSetsToSort.contains(sSetKey))
         {
            // Two values that both parse as numbers compare numerically, so "9" sorts before "10";
            // otherwise the locale collator compares their upper-cased forms.
            Arrays.sort(values, new Comparator()
            {
               public int compare(Object o1, Object o2)
               {
                  String s1 = (String)o1;
                  String s2 = (String)o2;
                  
                  try
                  {
                     double d1 = Double.parseDouble(s1);
                     double d2 = Double.parseDouble(s2);
                     return d1<d2 ? -1 : d1==d2 ? 0 : 1;
                  }
                  catch (NumberFormatException e)
                  {
                  }
                  
                  return m_ctx.getLocaleContext().getCollator().compare(s1.toUpperCase(), s2.toUpperCase());
               }
               
               public boolean equals(Object obj)
               {
                  return obj == this;
               }
            });
         }
         
         // Every set except a timezone set starts with an empty option labelled with the localized
         // "none" text.
         if(!sSetKey.startsWith("timezone"))
         {
            out.write("<option value=''>" + m_ctx.getMessage(ResourceList.GENERAL_INFO_NONE).toString() + "</option>");
         }
         
         for( int j=0; j < values.length; j++ )
         {
            String sValue = values[j];
            // Values containing an apostrophe get a double-quoted value attribute so the single
            // quote does not end it.
            if( sValue != null && sValue.indexOf('\'') > -1 )
            {
               out.write("<option value=\"" + sValue + "\">" + sValue + "</option>");
            }
            else
            {
               out.write("<option value='" + sValue + "'>" + sValue + "</option>");
            }
         }
         out.write("</select>\n");
         out.write("</div>");
         out.write("</span>\n");
      }      
   }

   /**
    * Needs a work list holder, which it dereferences at once. Row widgets are reused by index,
    * extra ones are freed, and every row is rebound to the holder now at its index.
    */
   protected void updateGridRows() throws AustinException
   {
      // Reference to current row widget
      WorkEntryHolder[] aWorkEntryHolders = m_wWorkListHolder.getWorkEntryHolders();
      int cGridRows = m_hmGridRows.size();
      int cWorkEntryHolders = aWorkEntryHolders.length;
      // Remove extra widgets
      if( cGridRows > cWorkEntryHolders )
      {
         // Rows past the new holder count are removed so the map keys stay dense from "0".
         for(int i=cWorkEntryHolders; i < cGridRows; i++)
         {
            GridRowHeader wGridRow = (GridRowHeader)m_hmGridRows.remove(""+i);
            wGridRow.freeWidget(); // make sure subwidgets are removed
         }         
      }
      // Clear work entry holders and entries hashmaps
      m_hmWorkEntryHolders.clear();
      // Both maps are refilled in holder order, so row j always refers to the holder at index j of
      // getWorkEntryHolders.
      m_hmEntries.clear();
      // Reparse rows and update contents of grid
      for(int jRow=0; jRow < cWorkEntryHolders; jRow++)
      {
         // Create widget if needed.
         GridRowHeader wGridRow = (GridRowHeader)m_hmGridRows.get(""+jRow);
         if( null == wGridRow )
         {
            wGridRow = (GridRowHeader) buildWidget(new WidgetName(WIDGET_ROWHEADER,""+jRow));
            m_hmGridRows.put(""+jRow, wGridRow);
         }
         
         // Set WorkEntryHolder to GridRowsHeaders
         wGridRow.setProperty(GridRowHeader.PROPERTY_WORKENTRY_HOLDER,aWorkEntryHolders[jRow]);
         // The grid listens to each holder as a whole and to its highlight property; _onchange
         // tells the two apart by the modified path.
         aWorkEntryHolders[jRow].addSyncListener(this);
         aWorkEntryHolders[jRow].addSyncListenerForProperty(this, WorkEntryHolder.PROPERTY_HIGHLIGHTED ); 
         m_hmWorkEntryHolders.put("" + jRow, aWorkEntryHolders[jRow] );
         m_hmEntries.put( "" + jRow, aWorkEntryHolders[jRow].getEntry() );
      }
      
      // Update array of selection boxes for selectAll option
      String[] aSelectionBoxIds = new String[m_hmGridRows.size()];
      // Select-all receives the checked-property path of every row's checkbox, in row order.
      for(int jRow=0; jRow < m_hmGridRows.size(); jRow++)
      {
         GridRowHeader wGridRow = (GridRowHeader)m_hmGridRows.get(""+jRow);
         CheckBoxWidget wSelectionBox = (CheckBoxWidget)wGridRow.getProperty(GridRowHeader.PROPERTY_CHECKBOX);
         aSelectionBoxIds[jRow] = wSelectionBox.computeAbsolutePath(CheckBoxWidget.PROPERTY_CHECKED);
      }
      wSelectAll.setProperty(SelectAll.PROPERTY_SELECTION_BOX_IDS, aSelectionBoxIds);
   }

   /**
    * Same as the full overload without a node, so the header widgets get no node property.
    */
   protected void addGridCol(int iCol, String sLabel, boolean bEditable, String sAttribId, String sIcon, int nMaxLength)
   {
      addGridCol(iCol, sLabel, bEditable, sAttribId, sIcon, nMaxLength, null);
   }
   
   /**
    * Reuses existing header widgets for the column index and builds missing ones. Both headers get
    * width 120, and m_hmColIds records the attribute path that cells of this column resolve.
    */
   protected void addGridCol(int iCol, String sLabel, boolean bEditable, String sAttribId, String sIcon, int nMaxLength, INode node)
   {
      GridColHeaderTop wHeaderTop = (GridColHeaderTop) m_hmGridColTops.get("" + iCol);
      GridColHeaderBottom wHeaderBottom = (GridColHeaderBottom) m_hmGridColBottoms.get("" + iCol);
      
      if( null == wHeaderTop )
      {
         wHeaderTop = (GridColHeaderTop) buildWidget(new WidgetName(WIDGET_COLHEADERTOP, ""+iCol));
         wHeaderTop.setProperty(GridColHeaderTop.PROPERTY_GRID_WIDGET,this);
         m_hmGridColTops.put(""+iCol, wHeaderTop);
      }
      if( null == wHeaderBottom )
      {
         wHeaderBottom = (GridColHeaderBottom) buildWidget(new WidgetName(WIDGET_COLHEADERBOTTOM, ""+iCol));
         wHeaderBottom.setProperty(GridColHeaderBottom.PROPERTY_WORKLIST_HOLDER,m_wWorkListHolder);
         m_hmGridColBottoms.put(""+iCol, wHeaderBottom);
      }
      
      if (node != null )
      {
         wHeaderBottom.setProperty(GridColHeaderTop.PROPERTY_NODE, node);
         wHeaderTop.setProperty(GridColHeaderTop.PROPERTY_NODE, node);
      }
      wHeaderTop.setProperty(GridColHeaderTop.PROPERTY_WORKLIST_HOLDER,m_wWorkListHolder);
      wHeaderTop.setProperty(IColWidget.PROPERTY_LABEL,sLabel);
      wHeaderTop.setProperty(IColWidget.PROPERTY_COLNUMBER,iCol);
      wHeaderTop.setProperty(IColWidget.PROPERTY_COLID,sAttribId);
      wHeaderTop.setProperty(GridColHeaderTop.PROPERTY_COLICON, sIcon);
      wHeaderTop.setProperty(IColWidget.PROPERTY_WIDTH, 120);
      wHeaderTop.setProperty(IColWidget.PROPERTY_MAXLENGTH, nMaxLength + "");
      
      wHeaderBottom.setProperty(IColWidget.PROPERTY_COLNUMBER,iCol);
      wHeaderBottom.setProperty(GridColHeaderBottom.PROPERTY_WORKLIST_HOLDER,m_wWorkListHolder);
      wHeaderBottom.setProperty(IColWidget.PROPERTY_COLID,sAttribId);
      wHeaderBottom.setProperty(IColWidget.PROPERTY_WIDTH, 120);
      wHeaderBottom.setProperty(GridColHeaderBottom.PROPERTY_EDITABLE,""+bEditable);

      m_hmColIds.put(""+iCol,sAttribId);
   }
   
   /**
    * A cell shows the not-available text when the entry is not accessible after selection-ACG
    * filtering, the node is missing, or the node's type is 1, 6 or 15.
    */
   protected boolean shouldDisplayNA(IEntry entry, INode node)throws AustinException
   {
      boolean isAccessible = entry.isAccessibleAfterFilteredWithSelectionACGs();
      
      if( isAccessible && node != null && node.getAttrType().num != 1 
          && node.getAttrType().num != 6 
          && node.getAttrType().num != 15)
      {
         return false;
      }
      return true;
   }
   
   /**
    * Branches on the basic type of the value, not of the node; a basic type not handled here
    * displays as "".
    */
   protected String getDisplayValue(AttrValue attrValue, INode node) throws AustinException
   {
      String sDisplayValue = "";
      switch( attrValue.getBasicType().num )
      {
         case 0:
         case 5:
         case 7:
         case 8:
         case 13:
         case 14:
         case 16:
         case 17:
         case 18:
         case 19:
         case 20:
         case 21:
         {
            sDisplayValue = attrValue.toString();
         }
         break;
         
         case 2:
         case 11:
         case 12:
         {
            // A value that failed type conversion shows its raw string; Double.MIN_VALUE marks an
            // empty value and shows ""; anything else is locale-formatted with the node's
            // precision.
            if( attrValue.didTypeConversionFail() )
            {
               sDisplayValue = attrValue.getValueString();
            }
            else if( attrValue.getValueDouble() != Double.MIN_VALUE)
            {
               sDisplayValue = m_ctx.getLocaleContext().getFormatedValue(attrValue.getValueDouble(),node.getPrecision());
            }
            else
            {
               sDisplayValue = "";
            }
         }
         break;
         
         // Dates are formatted date-only or date-time according to the node, and an empty date
         // shows "".
         case 3:
         {
            if( attrValue.didTypeConversionFail() )
            {
               sDisplayValue = attrValue.getValueString();
            }
            else if( attrValue.getValueDate() != null )
            {
               sDisplayValue = DateInputCtrl.formatDate(m_ctx, node.isDateOnly() ? 2 : 1, attrValue.getValueDate());
            }
            else
            {
               sDisplayValue = "";
            }
         }
         break;
         
         // Values that StringUtils.checkString rejects display as ""; others are turned into the
         // localized name of the timezone enum with that database name.
         case 4:
         {
            Object value = attrValue.getValue();
            if( null == StringUtils.checkString(""+value, null, true) )
            {
               sDisplayValue = "";          
            }
            else if( attrValue.didTypeConversionFail() )
            {
               sDisplayValue = attrValue.getValueString();
            }
            else
            {
               sDisplayValue = TimezoneEnum.getEnumFromDbName(""+value).toString(m_ctx);
            }
         }
         break;

         // Long.MIN_VALUE marks an empty value; other longs are locale-formatted with
         // Integer.MAX_VALUE as precision.
         case 9:
         {
            if( attrValue.didTypeConversionFail() )
            {
               sDisplayValue = attrValue.getValueString();
            }
            else if( attrValue.getValueLong() != Long.MIN_VALUE)
            {
               sDisplayValue = m_ctx.getLocaleContext().getFormatedValue(attrValue.getValueLong(), Integer.MAX_VALUE);
            }
            else
            {
               sDisplayValue = "";
            }
         }
         break;
            
         // A string value on a node of type 11 or 2 is parsed and reformatted with the node's
         // precision; a string that does not parse raises an AustinException that names it.
         case 10:
         {
            if( attrValue.didTypeConversionFail() )
            {
               sDisplayValue = attrValue.getValueString();
            }
            else if( node.getAttrType().num == 11 || node.getAttrType().num == 2)
            {
                if( attrValue != null && !attrValue.getValueString().equals("") )
                {
                    try
                    {
                        //Reformat the numeric string with the node's precision.
                        double val= Double.parseDouble( attrValue.getValueString() );
                        sDisplayValue = m_ctx.getLocaleContext().getFormatedValue(val,node.getPrecision());
                    }
                    catch(NumberFormatException nf )
                    {
                        throw new AustinException("Invalid Number: ["+ attrValue.getValueString()+"]");
                    }
                }
                else
                {
                    sDisplayValue = "";
                }
            }
            else
            {
                sDisplayValue = attrValue.toString();
            }
         }
         break;
      }
      
      return sDisplayValue;
   }
   
   /**
    * Used for cells; the header check passes bIsEntryForHeader as true through the other overload.
    */
   protected boolean isReadOnly(INode node, ICtgView ctgView, IEntry entry, String sState, boolean bNew, boolean bIsEntryLocked) throws AustinException
   {
      return isReadOnly(node, ctgView, entry, sState, bNew, bIsEntryLocked, false);
   }
   
   /**
    * Returns true when the node is missing or of a readonly type, the value is inherited and not
    * overridden, or WorkEntryHolder.isReadOnly says so. In a workflow, a step that reserves
    * entries also makes unreserved, non-new entries readonly.
    */
   protected boolean isReadOnly(INode node, ICtgView ctgView, IEntry entry, String sState, boolean bNew, boolean bIsEntryLocked, boolean bIsEntryForHeader) throws AustinException
   {
      // Check optional workflow context
      boolean bIsEntryReserved = false;
      boolean bIsEntryReservedByAnotherUser = false;
      ICollaborationArea ca= this.m_wWorkListHolder!=null ?
            (ICollaborationArea)m_wWorkListHolder.getProperty(WorkListHolder.PROPERTY_COLLABORATION_AREA) : null;
      
      if( ! bIsEntryForHeader && this.m_wWorkListHolder != null && this.m_wWorkListHolder instanceof WorkflowWorkListHolder )
      {
         WorkflowWorkListHolder wflWorkListHolder = (WorkflowWorkListHolder)this.m_wWorkListHolder;
         if (ca != null)
         {
            IStepAtPath stepAtPath = wflWorkListHolder.getWorkflowStep();
            bIsEntryReserved = ca.isEntryReserved(entry.getId(),stepAtPath);
            bIsEntryReservedByAnotherUser = ca.isEntryReservedByAnotherUser(entry.getId(),stepAtPath, m_ctx.getSecurityContext().getUserId());
            AbstractStep wflStep = (AbstractStep)stepAtPath.getStep();
            // For a step with the reserve flag set, an existing entry not reserved at that step is
            // readonly; a new entry stays editable.
            if( null != wflStep && wflStep.getReserveEntriesFlag() && ! bIsEntryReserved && ! bNew )
            {
               return true;
            }  
         }
      }     
      
      boolean bRet = node==null
                            || node.getAttrType()==null
                            || node.getAttrType().num==1
                            || node.getAttrType().num==6 
                            || node.getAttrType().num==15
                            || node.getAttrType().num==16
                            || node.getAttrType().num==14
                            || isInherited(node, entry)  // Inherited entry                   
                            || WorkEntryHolder.isReadOnly(this.m_ctx,
                                                          entry, 
                                                          sState, 
                                                          this.m_wWorkListHolder, 
                                                          m_ctgView, 
                                                          ca, 
                                                          bNew, 
                                                          bIsEntryLocked, 
                                                          bIsEntryReservedByAnotherUser,
                                                          node.getPath());
      
      return bRet;
   }
   
   /**
    * True only when the entry node for this node id has an inherited value that is not marked as
    * overridden; missing node or entry gives false.
    */
   protected boolean isInherited(INode node, IEntry entry) throws AustinException
   {
      if( node != null && entry != null )
      {
         
         EntryNode entryNode = entry.getEntryNode(node.getId(), 0);
         return null != entryNode && entryNode.hasInheritedValue() && ! entryNode.getUseOverriden();
      }
      else
      {
         return false;
      }
   }

   /**
    * The four enumeration-like types that can get a drop-down; every other type gets "" from
    * getPossibleValuesSetId.
    */
   protected boolean hasPossibleValues(BasicTypeEnum nodeType) throws AustinException
   {
      return    nodeType == BasicTypeEnum.STRING_ENUMERATION_ENUM
             || nodeType == BasicTypeEnum.NUMBER_ENUMERATION_ENUM
             || nodeType == BasicTypeEnum.LOOKUP_TABLE_ENUM
             || nodeType == BasicTypeEnum.TIMEZONE_ENUM;
   }

   /**
    * Returns select_<key> for a node with between 1 and the threshold possible values, registering
    * the escaped set for renderFloatingDropDowns; a threshold of 0 or less, an empty or too-large
    * set, or a lookup table without drop-down gives "".
    */
   protected String getPossibleValuesSetId(INode node, EntryNode entryNode) throws AustinException
   {
      int nThreshold = getPossibleValuesThreshold();

      if(node != null && hasPossibleValues(node.getAttrType()) && nThreshold > 0)
      {      
         Set possibleValuesSet = new HashSet();
         try
         {
            if(node.getAttrType() == BasicTypeEnum.NUMBER_ENUMERATION_ENUM)
            {
              possibleValuesSet = escapeValuesForHTML(PossibleValueValidator.getPossibleValuesAsString(m_ctx, node, entryNode, true)); 
            }
            else if(node.getAttrType() == BasicTypeEnum.STRING_ENUMERATION_ENUM)
            {
              // String enumeration values are HTML-escaped and nulls dropped, the same as
              // escapeValuesForHTML does.
              possibleValuesSet = PossibleValueValidator.getPossibleValuesAsString(m_ctx, node, entryNode, true); 
              //Encode the enum string values for HTML.
              Set escapedValueSet = new ArraySet();
              for (Iterator it = possibleValuesSet.iterator(); it.hasNext(); )
              {
                Object next = it.next();
                if( next != null )
                {
                    escapedValueSet.add( StringUtils.escapeForHTML((String)next));
                }
              }
              possibleValuesSet = escapedValueSet;
            }
            else if(node.getAttrType() == BasicTypeEnum.LOOKUP_TABLE_ENUM)
            {
               // The lookup table id is -1 when the facet is missing; an AustinException here
               // leaves the set empty, so "" is returned.
               int lkpId = StringUtils.checkInt(node.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db),-1);
               try
               {
                  if( LookupTableEntryInputCtrl.shouldDisplayDropDown(m_ctx, lkpId) )
                  {
                     possibleValuesSet = escapeValuesForHTML(PossibleValueValidator.getPossibleValues(m_ctx, node, entryNode));
                  }
                  else
                  {
                     return "";
                  }
               }
               catch( AustinException e)
               {
                  // ignored: the possible values set stays empty
               }
            }
            else
            {
              possibleValuesSet = escapeValuesForHTML(PossibleValueValidator.getPossibleValuesAsString(m_ctx, node, entryNode));
            }
         }
         catch (Throwable e)
         {
            new AustinException("getPossibleValuesAsString failed", e);
            // Any failure while computing values is replaced by a one-item set holding a marker
            // string, so the cell still gets a drop-down showing it.
            possibleValuesSet.add("** Enumeration Rule Error **"); // fake value...
         }

         // With the default threshold of 100, a 40-value set gets a drop-down while a 150-value
         // set leaves the cell as plain text.
         if( possibleValuesSet.size() > 0 && possibleValuesSet.size() <= nThreshold )
         {
            String sSetKey = null;
            // The key derives from the set's hash, so cells with identical value sets share one
            // select; the timezone prefix makes renderFloatingDropDowns omit the empty option.
            if( node.getAttrType() == BasicTypeEnum.TIMEZONE_ENUM )
            {
               sSetKey = "timezone"+Math.abs(possibleValuesSet.hashCode());
            }
            else
            {
               sSetKey = ""+Math.abs(possibleValuesSet.hashCode());
            }
            
            // Sorting applies to lookup table values and to string enumerations without an
            // enumeration rule; timezone and number enumeration sets keep their given order.
            boolean bSort = false;
            if( (node.getAttrType()!=BasicTypeEnum.STRING_ENUMERATION_ENUM || null==node.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db)) 
                && node.getAttrType()!=BasicTypeEnum.TIMEZONE_ENUM
                && node.getAttrType()!=BasicTypeEnum.NUMBER_ENUMERATION_ENUM )
            {
               bSort = true;
            }
            
            addPossibleValuesSet(sSetKey, possibleValuesSet, bSort);
            return "select_" + sSetKey;
         }
      }
      
      return "";
   }
   
   /**
    * Copies non-null values into an ArraySet after HTML-escaping each one; nulls are dropped.
    */
   private Set escapeValuesForHTML(Set values)
   {
      Set escapedValueSet = new ArraySet();
      for (Iterator it = values.iterator(); it.hasNext(); )
      {
         Object next = it.next();
         if( next != null )
         {
            escapedValueSet.add( StringUtils.escapeForHTML((String)next));
         }
      }
      return escapedValueSet;
   }
   
   /**
    * Falls back to 100 when the user setting is missing or not a number.
    */
   protected int getPossibleValuesThreshold() throws AustinException
   {
      return StringUtils.checkInt(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.MULTIEDIT_DROPDOWN_THRESHHOLD_ENUM.db, "DEFAULT_INSTANCE"),100);
   }
   
   /**
    * A key already present is overwritten with the new set; the sort flag is only ever added,
    * never removed, here.
    */
   protected void addPossibleValuesSet(String sSetKey, Set possibleValueSet, boolean bSort)
   {
      m_hmPossibleValuesSets.put(sSetKey,possibleValueSet);
      if( bSort )
      {
         m_hsValuesSetsToSort.add(sSetKey);
      }
   }
   
   /**
    * Defaults to false, which makes getAttribPaths resolve nodes through the master entry node.
    */
   protected boolean getUserSettingShowCategorySpecs() throws AustinException
   {
      return StringUtils.checkBoolean(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.SHOW_CATEGORY_SPECS_MULTI_EDIT_ENUM.db, "DEFAULT_INSTANCE"), false);
   }
   
   /**
    * Deselect all sticky items in the workentryholders.
    */
   public void deselectStickyAll()
   {
      // Unchecks the selection checkbox of every grid row.
      for(int i = 0;i<m_hmGridRows.size();i++)
      {
         AbstractWidget wRow = (AbstractWidget)m_hmGridRows.get("" + i);
         AbstractWidget wCheckBox = (AbstractWidget)wRow.getProperty(GridRowHeader.PROPERTY_CHECKBOX);
         wCheckBox.setProperty(CheckBoxWidget.PROPERTY_CHECKED, false);
      }
   }

   /**
    * Determines if the source container of this grid is
    * a catalog.
    * 
    * @return true if the source container of this grid is a
    * catalog.
    */
   private boolean isSrcContainerCatalog()
   {
      // The answer is cached after the first computed result and not reset by this class.
      if(this.isSrcContainerCatalog != null)
      {
         return this.isSrcContainerCatalog.booleanValue();
      }
      
      IContainer container = m_wWorkListHolder.getContainer();
      if(container.isCollaborationArea())
      {
         // Without a workflow holder the source container cannot be reached, so false is returned
         // and nothing is cached.
         if ( !(m_wWorkListHolder instanceof WorkflowWorkListHolder) )
         {
            return false;
         }
         WorkflowWorkListHolder wlh = (WorkflowWorkListHolder)m_wWorkListHolder;
         IContainer srcContainer = wlh.getCollaborationArea().getSrcContainer();
         this.isSrcContainerCatalog = (srcContainer.getContainerType() == ContainerTypeEnum.CATALOG_ENUM) ? Boolean.TRUE : Boolean.FALSE;
      }
      else
      {
         this.isSrcContainerCatalog = (container.getContainerType() == ContainerTypeEnum.CATALOG_ENUM) ? Boolean.TRUE : Boolean.FALSE;
      }
      
      return this.isSrcContainerCatalog.booleanValue();
   }
}
