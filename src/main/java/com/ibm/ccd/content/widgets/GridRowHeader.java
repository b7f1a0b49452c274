/*
 * Builds and renders the header cell for one row of a multi-entry grid. The cell holds a selection
 * checkbox, an entry state icon, an optional bracketed display-attribute label, autofit and
 * minimize links, and a one-based row number. _init creates the child widgets and draws the row's
 * state, mark, entry, indices and work list holder from the widget stored as the work entry
 * holder. _setProperty caches these values in fields and passes them on to the children. _onchange
 * turns a checkbox toggle into the holder's marked flag, and turns a row-number or label click
 * into a switch of the work list holder's active index. _render decides whether the row is
 * enabled, then writes nested HTML tables and a buildRowState script call.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enum_.gen.UserSettingEnum;
import com.ibm.ccd.common.enum_.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.common.Category;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.WorkEntry;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IRowWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;
import com.ibm.ccd.rendering.widgets.PostbackWidget;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.io.Writer;

/**
 * Row header for the multi-entry editor/grid.
 * The header contains a checkbox, a state display icon, an optional display
 * attribute label (hidden, left-truncated or right-truncated according to a
 * user setting), row autofit controls and the row index.
 * @see com.ibm.ccd.rendering.interfaces.IWidget
 * @see com.ibm.ccd.rendering.interfaces.IRowWidget
 * @see com.ibm.ccd.common.enum_.gen.WorkEntryStateEnum
 * @see SingleEntryStateDisplay
 */
public class GridRowHeader extends AbstractWidget implements IRowWidget {
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. "
            + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Res"
            + "tricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with IBM Corp.";
    private static Logger logger =
        Logger.getLogger(GridRowHeader.class.getName());

    /**
     * Read by _render, where a null value counts as enabled. Setting it passes the value on to the
     * checkbox, label and row-number widgets, but not to the state display.
     */
    public final static IWidget.IPropertyName PROPERTY_ENABLED = new IWidget.PropertyName("enabled");
    public final static IWidget.IPropertyName PROPERTY_WORKENTRY_STATE = new IWidget.PropertyName("workEntryState");
    public final static IWidget.IPropertyName PROPERTY_WORKENTRY_MARKED = new IWidget.PropertyName("workEntryMarked");
    public final static IWidget.IPropertyName PROPERTY_RELATIVE_INDEX = new IWidget.PropertyName("relativeIndex");
    public final static IWidget.IPropertyName PROPERTY_ABSOLUTE_INDEX = new IWidget.PropertyName("absoluteIndex");
    public final static IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");
    public final static IWidget.IPropertyName PROPERTY_WORKENTRY_HOLDER = new IWidget.PropertyName("workEntryHolder");
    public final static IWidget.IPropertyName PROPERTY_CHECKBOX = new IWidget.PropertyName("checkBox");
    /**
     * Holds the current work entry; _setProperty compares each new value with m_workEntry to
     * detect that the entry was replaced.
     */
    public final static IWidget.IPropertyName PROPERTY_WORKENTRY = new IWidget.PropertyName("workEntryReplaced");

    public final static IWidget.IWidgetName WIDGET_WCHECK = new IWidget.WidgetName("wCheck", "CHK", "rendering/CheckBoxWidget");
    public final static IWidget.IWidgetName WIDGET_WDISPLAYATTR = new IWidget.WidgetName("wDisplayAttr", "DSP", "rendering/PostbackWidget");
    public final static IWidget.IWidgetName WIDGET_WROWNUMBER = new IWidget.WidgetName("wRowNumber", "RNB", "rendering/PostbackWidget");
    public final static IWidget.IWidgetName WIDGET_WSINGLEENTRYSTATEDISPLAY = new IWidget.WidgetName("wSingleEntryStateDisplay", "SSD", "content/SingleEntryStateDisplay");

    private CheckBoxWidget wCheck;
    private SingleEntryStateDisplay wSingleEntryStateDisplay;
    private PostbackWidget wDisplayAttr;
    private PostbackWidget wRowNumber;

    /**
     * The entry last assigned through PROPERTY_WORKENTRY, kept only so the next assignment can be
     * compared with it.
     */
    private WorkEntry m_workEntry;
    private WorkListHolder m_wWorkListHolder = null;
    private WorkEntryHolder m_wWorkEntryHolder = null;
    /**
     * Current work entry state string; it decides whether the checkbox is enabled and is passed
     * verbatim into the buildRowState script.
     */
    private String m_sState;
    /**
     * Used for the one-based row-number label and as the active index set on the work list holder
     * when the row is clicked.
     */
    private int m_absoluteIndex;
    /**
     * Row position used by the client-side autofit calls and by buildRowState.
     */
    private int m_relativeIndex;

    private static final String sTruncatedIndicator = "..";

    // Maximum length up to which the display string is shown untruncated.
    private static final int maxDisplayAttrLen = 15;
    /**
     * HTML non-breaking space, used as the placeholder label and as the prefix of the row number.
     */
    private static final String displayAttrNotSet = "&nbsp;";
    /**
     * Evaluates to 15 - 2 = 13, so a truncated value plus ".." is exactly maxDisplayAttrLen
     * characters long.
     */
    private static final int truncateToLength = maxDisplayAttrLen - sTruncatedIndicator.length();

    /**
     * init method. see also, IWidget
     * @see IWidget
     */
    protected void _init() throws Exception {
        // The children must be built before the setProperty calls below, because _setProperty
        // writes to them directly.
        wCheck = (CheckBoxWidget) buildWidget(WIDGET_WCHECK);
        wCheck.setProperty(wCheck.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_UNSELECT_TOOLTIP).toString());
        // A sync listener on the checked state makes checkbox toggles arrive in _onchange, where
        // they update the holder's marked flag.
        wCheck.addSyncListenerForProperty(this, wCheck.PROPERTY_CHECKED);

        wDisplayAttr = (PostbackWidget) buildWidget(WIDGET_WDISPLAYATTR);
        // A click on the label is handled in _onchange the same way as a click on the row number.
        wDisplayAttr.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        wRowNumber = (PostbackWidget) buildWidget(WIDGET_WROWNUMBER);
        wRowNumber.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        wSingleEntryStateDisplay = (SingleEntryStateDisplay) buildWidget(WIDGET_WSINGLEENTRYSTATEDISPLAY);

        // Each default passes through _setProperty. For example, absolute index -1 labels the row
        // "&nbsp;0" until the holder supplies a real index.
        setProperty(PROPERTY_WORKLIST_HOLDER, null);
        setProperty(PROPERTY_WORKENTRY_HOLDER, null);
        setProperty(PROPERTY_WORKENTRY, null);
        setProperty(PROPERTY_WORKENTRY_STATE, "");
        setProperty(PROPERTY_WORKENTRY_MARKED, false);
        setProperty(PROPERTY_ABSOLUTE_INDEX, -1);
        setProperty(IRowWidget.PROPERTY_VISIBLE, true);
        setProperty(IRowWidget.PROPERTY_HEIGHT, 20);
        setProperty(PROPERTY_CHECKBOX, wCheck);

        // Takes state, mark, entry, both indices and the work list holder from the widget stored
        // under PROPERTY_WORKENTRY_HOLDER, so they follow that holder.
        pullPropertyFromWidget(PROPERTY_WORKENTRY_STATE, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
        pullPropertyFromWidget(PROPERTY_WORKENTRY_MARKED, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKENTRY_MARKED);
        pullPropertyFromWidget(PROPERTY_WORKENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKENTRY);
        pullPropertyFromWidget(PROPERTY_ABSOLUTE_INDEX, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ABSOLUTE_INDEX);
        pullPropertyFromWidget(PROPERTY_RELATIVE_INDEX, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_RELATIVE_INDEX);
        pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKLIST_HOLDER);
    }

    protected void _setProperty(
        IWidget.IPropertyName pn,
        Object oValue,
        IWidget.ISetPropertyFlag f)
        throws Exception {
        if (pn.equals(PROPERTY_WORKENTRY_HOLDER)) {
            m_wWorkEntryHolder = (WorkEntryHolder) oValue;
            // The state display gets the same holder, so its icon reflects the same entry as this
            // header.
            wSingleEntryStateDisplay.setProperty(wSingleEntryStateDisplay.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder);
        }
        else if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
            m_wWorkListHolder = (WorkListHolder) oValue;
        }
        else if (pn.equals(PROPERTY_ENABLED)) {
            wCheck.setProperty(wCheck.PROPERTY_ENABLED, oValue);
            wDisplayAttr.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
            wRowNumber.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
        }
        else if (pn.equals(PROPERTY_ABSOLUTE_INDEX)) {
            // A new index resets the label to the placeholder; _render sets the real label again
            // unless the user setting is "NO".
            m_absoluteIndex = extractInt(oValue);
            wDisplayAttr.setProperty(wDisplayAttr.PROPERTY_LABEL, displayAttrNotSet);
            // Row numbers are shown one-based, so absolute index 0 is labelled "&nbsp;1".
            wRowNumber.setProperty(wRowNumber.PROPERTY_LABEL, displayAttrNotSet + (m_absoluteIndex + 1));
        }
        else if (pn.equals(PROPERTY_RELATIVE_INDEX)) {
            m_relativeIndex = extractInt(oValue);
            // Re-render so the autofit links and the script call use the new relative index.
            invalidate();
        }
        else if (pn.equals(PROPERTY_WORKENTRY_STATE)) {
            m_sState = extractString(oValue);
            // The checkbox is disabled only while the state equals the PROCESSING value; any other
            // state enables it.
            wCheck.setProperty(wCheck.PROPERTY_ENABLED, !m_sState.equals(WorkEntryStateEnum.PROCESSING_ENUM.db));
            invalidate();
        }
        else if (pn.equals(PROPERTY_WORKENTRY_MARKED)) {
            // If the work entry gets unmarked while the checkbox is checked,
            // force the checkbox to stay checked
            if (!extractBoolean(oValue)
                && wCheck.getPropertyAsBoolean(wCheck.PROPERTY_CHECKED)) {
                // The early return keeps the false value from reaching the plain assignment below.
                wCheck.setProperty(wCheck.PROPERTY_CHECKED, true, IWidget.FORCE);
                return;
            }
            wCheck.setProperty(wCheck.PROPERTY_CHECKED, oValue);
        }
        else if (pn.equals(PROPERTY_WORKENTRY)) {
            // If a workentry has been replaced in the holder, uncheck the old workentry
            if (oValue == null ? m_workEntry != null : !oValue.equals(m_workEntry)) {
                wCheck.setProperty(wCheck.PROPERTY_CHECKED, false);
            }
            m_workEntry = (WorkEntry) oValue;
        }
    }

    protected void _onchange(String sModifiedPath) throws Exception {
        // The modified path is resolved against the checkbox first; only a path that names its
        // checked property counts as a toggle.
        IWidget.IPropertyName name = wCheck.computeRelativePath(sModifiedPath);
        if (name.equals(wCheck.PROPERTY_CHECKED)) {
            // Until a work entry holder has been set, a toggle changes only the checkbox and is
            // not recorded anywhere.
            if (null != m_wWorkEntryHolder)
                m_wWorkEntryHolder.setMarked(wCheck.getPropertyAsBoolean(wCheck.PROPERTY_CHECKED));
        }
        else {
            // if any other item updated in the header (display attribute, rowindex number)
            // then switch to this item in the relevant worklistholder.
            name = wRowNumber.computeRelativePath(sModifiedPath);
            if (name.equals(wRowNumber.PROPERTY_CLICKED)
                || wDisplayAttr.computeRelativePath(sModifiedPath).equals(wDisplayAttr.PROPERTY_CLICKED)) {

                // The switch happens only when a work list holder exists and either saving before
                // switching is not required or isSwitchForbiddenOrNotYetOkayed returns false.
                if ((null != m_wWorkListHolder)
                    && (!WorkListHolder.MUST_SAVE_BEFORE_SWITCHING
                        || !ItemDataEntryWidget.isSwitchForbiddenOrNotYetOkayed(
                            m_wWorkListHolder,
                            wRowNumber,
                            m_ctx))) {
                    // Sets the active pane to 1 before moving the active index to this row's
                    // absolute index.
                    m_wWorkListHolder.setProperty(
                        WorkListHolder.PROPERTY_ACTIVE_PANE,
                        1);
                    m_wWorkListHolder.setProperty(
                        WorkListHolder.PROPERTY_ACTIVE_INDEX,
                        m_absoluteIndex);
                }
            }
        }
    }

    protected void _render(Writer out) throws Exception {
        // An unset enabled property counts as true.
        boolean bEnabled =
            (null == getProperty(PROPERTY_ENABLED)) ? true : getPropertyAsBoolean(PROPERTY_ENABLED);
        // For workflow work lists, an unavailable entry overrides the current value to false.
        // Because setting PROPERTY_ENABLED reaches the children, they then render disabled.
        if (m_wWorkListHolder instanceof WorkflowWorkListHolder) {
            if (entryIsNotAvailable())
                setProperty(PROPERTY_ENABLED, false);
            else
                setProperty(PROPERTY_ENABLED, bEnabled);
        }
        else
            setProperty(PROPERTY_ENABLED, bEnabled);

        //Table              ----------------------------------------------------------
        //Row                | checkbox | icon | displayAttr | autofit | rowNumber |
        out.write(
            "<table width=\"100%\" height=\"100%\" style=\"border-style=solid;border-width=1px\" cellspacing=0 cellpadding=0>");
        out.write("<tr> ");
        out.write("<tr height=\"100%\">");
        out.write("<td>");

        // next nested table
        out.write(
            "<table width=\"100%\" height=\"100%\" border=0 cellpadding=0 cellspacing=0>");
        out.write("<tr>");
        out.write("<td width=20>");
        wCheck.render(out, this);
        out.write("</td>");
        out.write("<td align='left' valign='middle'>");
        wSingleEntryStateDisplay.render(out, this);
        out.write("</td> ");
        out.write("</td><td width='100%'>&nbsp;</td>");

        // "NO" hides the label, "LEFT_TRUNCATE" keeps the end of a long value, and any other value
        // keeps the start; "NO" is passed to checkString as the fallback.
        String showDisplayAttr =
            getUserSettingShowDisplayAttributeInMultiEdit();
        if (!showDisplayAttr.equals("NO")) {
            // The label is escaped before it becomes link text, since it carries attribute data.
            String label =
                StringUtils.escapeForLinkAnchor(
                    getDisplayAttrLabel(showDisplayAttr));
            wDisplayAttr.setProperty(wDisplayAttr.PROPERTY_LABEL, label);
            out.write("<td valign='middle' nowrap>");
            wDisplayAttr.render(out, this);
            out.write("</td>");
        }

        out.write("<td valign='middle' nowrap>");
        // Both links call g_grid.autofitRow with this row's relative index; the second passes an
        // extra argument of 1. keyboardClick lets the keyboard trigger them.
        out.write(
            "<a tabindex=0 onkeydown='keyboardClick(this)' onclick=\"g_grid.autofitRow("
                + m_relativeIndex
                + ");\" style=\"cursor:hand\">");
        out.write(
            m_ctx
                .getImage(
                    ResourceList
                        .DATA_ENTRY_IMAGE_AUTO_FIT_ROW)
                .toString());
        out.write("</a>");
        out.write(
            "<a tabindex=0 onkeydown='keyboardClick(this)' onclick=\"g_grid.autofitRow("
                + m_relativeIndex
                + ", 1);\" style=\"cursor:hand\">");
        out.write(
            m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_MINIMIZE_ROW).toString());
        out.write("</a>");
        out.write("</td> ");

        out.write("<td align=right width='35'>");
        wRowNumber.render(out, this);
        out.write("</td> ");
        out.write("</tr>");

        out.write("</table> ");

        out.write("</td>");
        out.write("</tr>");
        out.write("</table> ");

        out.write("<span refresh=true>");
        out.write("<script> ");

        // Hands the client script the relative index, the checkbox's checked path, the state
        // icon's element id, the row-number link path and the state string.
        out.write(
            "getFunctionByName(\"buildRowState\")("
                + m_relativeIndex
                + ", \""
                + wCheck.computeAbsolutePath(wCheck.PROPERTY_CHECKED)
                + "\",  \""
                + wSingleEntryStateDisplay.getEntryStatusIcon().getIconImgEltId()
                + "\",  \""
                + wRowNumber.computeAbsolutePath(wRowNumber.PROPERTY_LINK)
                + "\", \""
                + m_sState
                + "\"); ");
        out.write("</script>");
        out.write("</span> ");
    }

    protected void _renderForType(Writer out) throws Exception {
        out.write("<span refresh=true>");
        // Loads gridrowheader.js, the script file that goes with this widget type.
        out.write("<script src=\"/ccd_content/gridrowheader.js\">");
        out.write("</script>");
        out.write("</span>\n");
    }

    /**
     * Returns "" when the holder has no entry; otherwise returns the value wrapped in localized
     * brackets. Three branches apply: a collaboration-area catalog, an ordinary catalog read as an
     * Item, and any other container read as a Category.
     */
    private String getDisplayAttrLabel(String showDisplayAttrSetting) {
        String label = "";
        String displayValue = "";

        IEntry entry = m_wWorkEntryHolder.getEntry();
        if (entry != null) {
            IContainer iCtg = m_wWorkListHolder.getContainer();
            if (iCtg instanceof Catalog) {
                Catalog itemCtg = (Catalog) iCtg;
                AttrValue attrValue;
                if (itemCtg.isCollaborationArea()) {
                    WorkflowWorkListHolder wflWorkListHolder = (WorkflowWorkListHolder)m_wWorkListHolder;
                    ICollaborationArea ca = wflWorkListHolder.getCollaborationArea();
                    IContainer srcContainer = ca.getSrcContainer();
                    // For item in collaboration area, src catalog display attribute setting is used.
                    INode displayAttribute =
                        srcContainer.getDisplayAttributeForViewing();
                    // If the source container has no display attribute, displayValue stays "" and
                    // the label is just the two brackets.
                    if (displayAttribute != null) {
                        String attributePath = displayAttribute.getPath();
                        attrValue =
                            entry.getAttributeValueUsingPath(attributePath);

                        // A missing value, a null simple string or a blank string falls back to
                        // the entry's primary key value.
                        if ((attrValue == null) || (attrValue.getSimpleValueString() == null) || attrValue.getSimpleValueString().trim().length() == 0) {
                            // fall back to primary key value of the item if it has no value for display attribute in it
                            attrValue = entry.getPrimaryKeyValue();
                        }

                        if (attrValue != null) {
                            displayValue = getRichValueString(srcContainer, attrValue);
                        }

                    }
                }
                else {
                    // Plain catalog items have no primary-key fallback here.
                    attrValue = ((Item) entry).getDisplayAttribute();
                    displayValue = getRichValueString(iCtg, attrValue);
                }
            }
            else {
                AttrValue attrValue = ((Category) entry).getDisplayAttribute();
                // Categories fall back to the primary key only when the value object or its value
                // is null.
                if ((attrValue == null) || (attrValue.getValue() == null)) {
                    // fall back to primary key value of the item if it has no value for display attribute in it
                    attrValue = entry.getPrimaryKeyValue();
                }
                displayValue = getRichValueString(iCtg, attrValue);
            }

            // Example: a 20-character value becomes ".." plus its last 13 characters with
            // LEFT_TRUNCATE, or its first 13 characters plus ".." otherwise. A value of exactly 15
            // characters stays unchanged.
            if (displayValue.length() > maxDisplayAttrLen) {
                if (showDisplayAttrSetting.equals("LEFT_TRUNCATE")) {
                    displayValue =
                        sTruncatedIndicator
                            + displayValue.substring(
                                displayValue.length() - truncateToLength);
                }
                else {
                    displayValue =
                        displayValue.substring(0, truncateToLength)
                            + sTruncatedIndicator;
                }
            }

            // wrap value string with square brackets.
            label =
                m_ctx.getMessage(
                    ResourceList
                        .WIDGETS_INFO_LEFT_SQUARE_BRACKET)
                    + displayValue
                    + m_ctx.getMessage(
                        ResourceList
                            .WIDGETS_INFO_RIGHT_SQUARE_BRACKET);

        }
        return label;
    }

    /**
     * Reads the per-user setting for the "DEFAULT_INSTANCE" instance; its result drives both
     * hiding and truncation in _render.
     */
    private String getUserSettingShowDisplayAttributeInMultiEdit()
        throws AustinException {
        return StringUtils.checkString(
            m_ctx.getSecurityContext().getUserSettingValue(
                UserSettingEnum.SHOW_DISPLAY_ATTRIBUTE_MULTI_EDIT_ENUM.db,
                "DEFAULT_INSTANCE"),
            "NO");
    }

    // Formats the value according to its basic type code.
    private String getRichValueString(IContainer iContainer, AttrValue attrValue) {
		String displayValue = "";
		// Formatting is chosen by the numeric code of the basic type. Codes 11 and 2 are read as a
		// double, code 9 as a long and code 4 as a string; any other code uses the simple value
		// string.
		BasicTypeEnum type = attrValue.getBasicType();
		// Precision and the default timezone facet come from the container's display attribute
		// node, not from the value itself.
		INode node = iContainer.getDisplayAttributeForViewing();

		// A value whose getValue is null always yields "".
		if (attrValue.getValue() != null) {
			if (type.num == 11 || type.num == 2) {
				displayValue = m_ctx.getLocaleContext().getFormatedValue(attrValue.getValueDouble(), node.getPrecision());
			} else if (type.num == 9) {
				// The long is formatted with Integer.MAX_VALUE as the precision argument.
				displayValue = m_ctx.getLocaleContext().getFormatedValue(attrValue.getValueLong(),Integer.MAX_VALUE);
			} else if(type.num == 4){
				displayValue = attrValue.getValueString();
                // An unset string falls back first to the node's default timezone facet, and then
                // to the user's timezone setting, or "" if that is unset too.
                if (StringUtils.checkString(displayValue,null)==null)
                {
				    displayValue = node.getAttributeValue(SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM.db);
                }
                if (StringUtils.checkString(displayValue,null)==null)
                {
				    displayValue = StringUtils.checkString(
					m_ctx.getSecurityContext().getUserSettingValue(
						UserSettingEnum.TIMEZONE_ENUM.db,"DEFAULT_INSTANCE"),"");
                }
			} else {
				displayValue = attrValue.getSimpleValueString();
			}

		}
		return displayValue;
	}
    /**
     * Decides whether a workflow row should be disabled. The entry counts as unavailable when
     * there is no collaboration area, and as available for collaboration area admins and for
     * entries not yet saved. Otherwise the row stored for the entry at this step decides.
     */
    private boolean entryIsNotAvailable() throws AustinException {
        WorkflowWorkListHolder wflWorkListHolder = (WorkflowWorkListHolder)m_wWorkListHolder;
        ICollaborationArea ca = (ICollaborationArea)wflWorkListHolder.getProperty(wflWorkListHolder.PROPERTY_COLLABORATION_AREA);
        if (ca == null) {
            // no collaboration area available
            return true;
        }

        boolean userIsAdminForCA = m_ctx.getWorkflowMgr().isUserPermissioned(m_ctx.getSecurityContext().getUsername(),ca.getAdminPerformers());
        if (userIsAdminForCA) {
            // collaboration area admins can work on all entries
            return false;
        }

        IStepAtPath sap = wflWorkListHolder.getWorkflowStep();
        int iStepId = sap.getId();
        int iCmpId = m_ctx.getCompanyId();
        int iCaId = ca.getId();
        IEntry caEntry = m_wWorkEntryHolder.getEntry();
        // An id equal to ITEM_ID_DEFAULT_VALUE means the entry has no stored id yet, so there is
        // nothing to look up.
        if (Checks.ITEM_ID_DEFAULT_VALUE == caEntry.getId()) {
            // entry is not yet in the database, so the user may still add it
            return false;
        }
        // The lookup is keyed by company, collaboration area, step id and entry id, so the same
        // entry can be available at one step and not at another.
        GenWflCaeCollAreaEntry entryInCa = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(m_ctx,iCmpId,iCaId,iStepId,caEntry.getId());
        char available = 'N';

        if (null == entryInCa) {
            return true;
        } else {
            available = entryInCa.getAvailable();
        }

        // Only 'Y' makes the entry available; any other flag, like a missing row, makes it
        // unavailable.
        switch (available) {
            case 'Y':
                return false;
            default:
                return true;

        }
    }
}
