package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enum_.gen.TimezoneEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.SortUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.view.HTMLWidget;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.controls.DateInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.TextInputCtrl;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.controls.AttrCtrl;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.validators.PossibleValueValidator;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IColWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.PostbackWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;

import java.io.IOException;
import java.io.Writer;

/**
 * Composite widget: Displays a text entry widget and a button for setting its value to some
 * nodes.<br/>
 */
public class GridColHeaderBottom extends AbstractWidget implements IColWidget {
    public static final IWidget.IPropertyName PROPERTY_EDITABLE = new IWidget.PropertyName("editable"); //$NON-NLS-1$
    public static final IWidget.IPropertyName PROPERTY_NODE = new IWidget.PropertyName("entryNode"); //$NON-NLS-1$
    public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder"); //$NON-NLS-1$

    public static final IWidget.IWidgetName WIDGET_WSETBUTTON = new IWidget.WidgetName("wSetButton", "SBT", "rendering/PostbackWidget"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    public static final IWidget.IWidgetName WIDGET_WSETCOLBOX = new IWidget.WidgetName("wSetColBox", "SCB", "rendering/TextBoxWidget"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    private PostbackWidget wSetButton;
    private TextBoxWidget wSetColBox;
    private boolean m_bEditable = true;
    private WorkListHolder m_wWorkListHolder;

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_init()
     */
    @Override
    protected void _init() {
        //Build "set column" button
        wSetButton = (PostbackWidget)buildWidget(WIDGET_WSETBUTTON);
        wSetButton.setProperty(PostbackWidget.PROPERTY_LABEL, "<span style='font-family:wingdings; font-size=10'>&#234</span>"); //$NON-NLS-1$
        wSetButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        //Build "set column" text box
        wSetColBox = (TextBoxWidget)buildWidget(WIDGET_WSETCOLBOX);
        wSetColBox.setProperty(TextBoxWidget.PROPERTY_VALUE, ""); //$NON-NLS-1$
        wSetColBox.setProperty(TextBoxWidget.PROPERTY_SIZE, "128"); //$NON-NLS-1$
        wSetColBox.setProperty(TextBoxWidget.PROPERTY_TEXTBOX_OR_TEXTAREA, -1);
        wSetColBox.setProperty(TextBoxWidget.PROPERTY_EXTRA, " style=\"background-color=f4f4f4; border-style=solid; border-width:1;border-color:#848484; width=100%\" "); //$NON-NLS-1$
        //Handle enter in text box
        wSetColBox.setProperty(TextBoxWidget.PROPERTY_ONKEYDOWN, "if (getEvent().keyCode==13) { getElement(\"" + wSetButton.computeAbsolutePath(PostbackWidget.PROPERTY_LINK) + "\").fireEvent(\"onclick\"); }"); //$NON-NLS-1$ //$NON-NLS-2$

        // While the holder is null, _onchange skips setColumn.
        setProperty(PROPERTY_WORKLIST_HOLDER, null);

        setProperty(IColWidget.PROPERTY_WIDTH, ""); //$NON-NLS-1$
        setProperty(IColWidget.PROPERTY_COLID, ""); //$NON-NLS-1$

        // Columns start visible with empty width and id until the grid sets them.
        setProperty(IColWidget.PROPERTY_VISIBLE, true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_onchange(java.lang.String)
     */
    @Override
    protected void _onchange(String sModifiedPath) {
        //The event is propagated from the button
        if (wSetButton.computeRelativePath(sModifiedPath).equals(IActionWidget.PROPERTY_CLICKED)) {
            //Send the column info to the work list holder
            if (null != m_wWorkListHolder)
                m_wWorkListHolder.setColumn(getPropertyAsString(IColWidget.PROPERTY_COLID), wSetColBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE));
            //Reset the text box
            wSetColBox.setProperty(TextBoxWidget.PROPERTY_VALUE, ""); //$NON-NLS-1$
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_setProperty(com.ibm.ccd.rendering.interfaces.IWidget.IPropertyName,
     * java.lang.Object, com.ibm.ccd.rendering.interfaces.IWidget.ISetPropertyFlag)
     */
    @Override
    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
        if (pn.equals(PROPERTY_EDITABLE)) {
            // CSS width tracks the column's header cell minus 10 pixels, e.g. 150px gives 140. It
            // reads COLNUMBER, so that property must be set before EDITABLE or the expression
            // names "colheaderbottom_null".
            String width = "expression(parseInt(document.all.colheaderbottom_" //$NON-NLS-1$
                    + getProperty(IColWidget.PROPERTY_COLNUMBER) + ".style.width)-10)"; //$NON-NLS-1$

            m_bEditable = getPropertyAsBoolean(PROPERTY_EDITABLE);
            //Make text box read only if not editable
            if (m_bEditable) {
                // Replaces the 100% width set in _init, so the box follows its column width from
                // now on.
                wSetColBox.setProperty(TextBoxWidget.PROPERTY_EXTRA, "style=\"background-color=f4f4f4; border-style=solid; border-width:1;border-color:#848484; width=" + width + "\""); //$NON-NLS-1$ //$NON-NLS-2$
                wSetButton.setProperty(IActionWidget.PROPERTY_ENABLED, true);
                wSetButton.setProperty(PostbackWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CLICK_ARROW_TO_SET_VALUE).toString());
            } else {
                wSetColBox.setProperty(TextBoxWidget.PROPERTY_EXTRA, "readonly style=\"background-color=#ded0d0; border-style=solid; border-width:1;border-color:#848484; width=" + width + "\""); //$NON-NLS-1$ //$NON-NLS-2$
                //Disable the button
                wSetButton.setProperty(IActionWidget.PROPERTY_ENABLED, false);
                wSetButton.setProperty(PostbackWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_ATTRIBUTE_READ_ONLY).toString());
            }
            // Changing the text box style and button state needs a new render.
            invalidate();
        } else if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
            // Null is accepted; any other type fails the cast.
            m_wWorkListHolder = (WorkListHolder)oValue;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_render(java.io.Writer)
     */
    @Override
    protected void _render(Writer out) throws IOException {
        out.write("\n<!-- start of GridColHeaderBottom -->\n"); //$NON-NLS-1$

        out.write("<table border=0 cellpadding=0 cellspacing=0 width=\"100%\">\n"); //$NON-NLS-1$
        out.write("<tr>\n"); //$NON-NLS-1$
        out.write("<td align=left width=\"100%\">"); //$NON-NLS-1$
        // True once a typed control has been written; the plain text box is rendered only when
        // none was.
        boolean display = false;
        Object node = getProperty(PROPERTY_NODE);
        // Read-only columns and rows without an INode always get the plain text box, which is
        // read-only when not editable.
        if (m_bEditable && node instanceof INode) {
            INode inode = (INode)node;
            BasicTypeEnum type = inode.getAttrType();
            InputCtrl ctrl;
            if (type == BasicTypeEnum.TIMEZONE_ENUM) {
                SelectInputCtrl inputCtrl = getTimezoneCtrl();
                out.write(inputCtrl.toString());
                display = true;
            } else if (type == BasicTypeEnum.STRING_ENUMERATION_ENUM) {
                SelectInputCtrl inputCtrl = getStringEnumCtrl(inode, type);
                // Null means the attribute has an enumeration rule; the text box is used instead.
                if (inputCtrl != null) {
                    out.write(inputCtrl.toString());
                    display = true;
                }
            } else if (type == BasicTypeEnum.NUMBER_ENUMERATION_ENUM) {
                SelectInputCtrl inputCtrl = getNumberEnumCtrl(inode, type);
                out.write(inputCtrl.toString());
                display = true;
            } else if (type == BasicTypeEnum.LOOKUP_TABLE_ENUM) {
                ctrl = getLookupTableCtrl(inode);
                out.write(ctrl.toString());
                display = true;
            } else if (type == BasicTypeEnum.DATE_ENUM) {
                DateInputCtrl ctrl2 = getDateCtrl(inode);
                out.write(ctrl2.toString());
                display = true;
            }
            //Type number 13: mask the text box as a password field
            if (((INode)node).getAttrType().num == 13) {
                // Nothing in this class clears this flag, so it stays on for later renders.
                wSetColBox.setProperty(TextBoxWidget.PROPERTY_IS_PASSWORD, "true"); //$NON-NLS-1$
            }
            // Runs after the type checks, so a link node can add a second control to the same
            // cell. An editable node needs a work list holder set before rendering, since
            // isSrcContainerCatalog reads its container.
            if (inode.isLink() && isSrcContainerCatalog()) {
                ctrl = getLinkEntryCtrl(inode);
                out.write(ctrl.toString());
                display = true;
            }
        }
        //No specific control rendered: use the plain text box
        if (!display)
            wSetColBox.render(out, this);
        out.write("</td>\n"); //$NON-NLS-1$

        out.write("<td>"); //$NON-NLS-1$
        wSetButton.render(out, this);
        out.write("</td>\n"); //$NON-NLS-1$
        out.write("</tr>\n"); //$NON-NLS-1$
        out.write("</table>\n"); //$NON-NLS-1$

        out.write("<!-- end of GridColHeaderBottom -->\n"); //$NON-NLS-1$
    }

    /**
     * Create a Lookup Table Entry box according to the type of the INode.<br/>
     * Depending on the control built, a text box or a combo box is sized.
     * 
     * @param inode INode in the column
     * @return lookup table entry box
     */
    private InputCtrl getLookupTableCtrl(INode inode) {
        // Named after the text box's value path, so this control stands in for the text box it
        // replaces.
        String name = wSetColBox.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE);
        // The form name is "form_" plus the first segment of the absolute path, e.g. "/abc/def"
        // gives indexOf('/', 1) = 4 and "form_abc". The path must start with '/' and hold a second
        // '/', or substring throws.
        String formName = "form_" + name.substring(1, name.indexOf('/', 1)); //$NON-NLS-1$
        // No container is passed; the control is built from the node alone.
        AttrCtrl ctrl = new AttrCtrl(m_ctx, new Form(m_ctx, formName), name, inode, false, HTMLWidget.EDIT_VIEW, inode.getAttrType(), (IContainer)null, false);
        //Keep the value displayed
        String value = wSetColBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE);
        InputCtrl inputCtrl = ctrl.getInputCtrl();
        inputCtrl.setValue(value);
        // A text control gets 10 characters and a select control 80 pixels; other kinds keep their
        // own size.
        if (inputCtrl instanceof TextInputCtrl)
            ((TextInputCtrl)inputCtrl).setLength(10);
        else if (inputCtrl instanceof SelectInputCtrl)
            ((SelectInputCtrl)inputCtrl).setWidth("80px"); //$NON-NLS-1$
        return ctrl;
    }

    /**
     * Create a Link Entry box according to the type of the INode.
     * 
     * @param inode INode in the column
     * @return link entry box
     */
    private InputCtrl getLinkEntryCtrl(INode inode) {
        String name = wSetColBox.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE);
        String formName = "form_" + name.substring(1, name.indexOf('/', 1)); //$NON-NLS-1$
        // Beware of collaboration containers
        Catalog ctg = (Catalog)m_wWorkListHolder.getContainer();
        if (ctg.isCollaborationArea()) {
            WorkflowWorkListHolder wwlh = (WorkflowWorkListHolder)m_wWorkListHolder;
            ctg = (Catalog)wwlh.getCollaborationArea().getSrcContainer();
        }
        AttrCtrl ctrl = new AttrCtrl(m_ctx, new Form(m_ctx, formName), name, inode,false, HTMLWidget.EDIT_VIEW, inode.getAttrType(), ctg, ctg,false);
        //Keep the value displayed
        String value = wSetColBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE);
        TextInputCtrl inputCtrl = (TextInputCtrl)ctrl.getInputCtrl();
        inputCtrl.setValue(value);
        inputCtrl.setLength(10);

        return ctrl;

    }

    /**
     * Create a timezone entry box.
     * 
     * @return timezone entry box
     */
    private SelectInputCtrl getTimezoneCtrl() {
        String name = wSetColBox.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE);
        SelectInputCtrl inputCtrl = TimezoneEnum.newDropDown(m_ctx, name, null);
        //Keep the value displayed
        inputCtrl.setValue(wSetColBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE));
        inputCtrl.setWidth("100%"); //$NON-NLS-1$
        return inputCtrl;
    }

    /**
     * Create a date and/or time entry box.
     * 
     * @param inode node
     * @return date/time Input control box
     */
    private DateInputCtrl getDateCtrl(INode inode) {
        String name = wSetColBox.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE);
        // The control mode depends on whether the node holds a date only.
        DateInputCtrl dateCtrl = new DateInputCtrl(m_ctx, name, null, inode.isDateOnly() ? 2 : 1);

        //Keep the value displayed
        dateCtrl.setValue(wSetColBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE));
        dateCtrl.setResize(true);
        dateCtrl.setWidth("100%"); //$NON-NLS-1$
        return dateCtrl;
    }

    /**
     * Create a NUMBER enumeration entry box.
     * 
     * @param inode node
     * @param type INode type
     * @return Select Input Ctrl
     */
    private SelectInputCtrl getNumberEnumCtrl(INode inode, BasicTypeEnum type) {
        String name = wSetColBox.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE);

        String[] values = (String[])PossibleValueValidator.getPossibleValuesAsString(m_ctx, inode, null, true).toArray(new String[0]);
        // Values are ordered by the attribute type here; setSorted(false) below keeps that order.
        SortUtils.sortValuesAsType(m_ctx, values, type);
        // The same strings serve as option values and labels.
        SelectInputCtrl inputCtrl = new SelectInputCtrl(m_ctx, name, values, values, true, false);

        //Keep the value displayed
        inputCtrl.setValue(wSetColBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE));
        inputCtrl.setWidth("100%"); //$NON-NLS-1$
        inputCtrl.setSorted(false);
        inputCtrl.setEmptyMsg(m_ctx.getMessage(ResourceList.GENERAL_INFO_NONE).toString());
        // Adds a "none" choice labelled with the empty message, so a cell value can be set to
        // nothing.
        inputCtrl.setNoneOptionIncluded(true);
        return inputCtrl;
    }

    /**
     * Create a STRING enumeration entry box.
     * 
     * @param inode node
     * @param type INode type
     * @return Select Input Ctrl, or null when the node has an enumeration rule
     */
    private SelectInputCtrl getStringEnumCtrl(INode inode, BasicTypeEnum type) {
        // The enum rule has a particular meaning
        String enumRule = inode.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db);
        // With an enumeration rule the possible values are not listed; the caller falls back to
        // the text box.
        if (enumRule == null) {
            String name = wSetColBox.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE);
            String[] values = (String[])PossibleValueValidator.getPossibleValuesAsString(m_ctx, inode, null, false).toArray(new String[0]);
            SortUtils.sortValuesAsType(m_ctx, values, type);
            SelectInputCtrl inputCtrl = new SelectInputCtrl(m_ctx, name, values, values, true, false);

            //Keep the value displayed
            inputCtrl.setValue(wSetColBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE));
            inputCtrl.setWidth("100%"); //$NON-NLS-1$
            inputCtrl.setSorted(false);
            inputCtrl.setEmptyMsg(m_ctx.getMessage(ResourceList.GENERAL_INFO_NONE).toString());
            inputCtrl.setNoneOptionIncluded(true);
            return inputCtrl;
        } else
            return null;
    }

    /**
     * Returns JavaScript source for the grid's cell editor, or null when the column node is not an
     * INode or has no custom editor.
     */
    public String getEditorJSFct() {
        String cmd = null;
        Object node = getProperty(PROPERTY_NODE);
        if (node instanceof INode) {
            INode n = (INode)node;
            BasicTypeEnum type = n.getAttrType();
            switch (type.num) {
                // Type number 10: lookup table
                case 10:
                    {
                        String lkpTableName = n.getAttributeValue(BasicTypeEnum.LOOKUP_TABLE_ENUM.db);
                        // The table name is escaped because it goes inside a JavaScript string
                        // literal.
                        cmd = "function (ctrl){CGrid_showLookupTableEditor(ctrl, \"" + StringUtils.escapeForJS(lkpTableName) + "\");}";
                    }
                    break;
                default:
                    cmd = null;
                    break;
            }
        }
        return cmd;
    }

    /**
     * True when the holder's container, or for a collaboration area its source container, is a
     * catalog. A collaboration area in any other kind of holder gives false.
     */
    private boolean isSrcContainerCatalog() {
        IContainer container = m_wWorkListHolder.getContainer();
        if (container.isCollaborationArea()) {
            if (m_wWorkListHolder instanceof WorkflowWorkListHolder) {
                WorkflowWorkListHolder wlh = (WorkflowWorkListHolder)m_wWorkListHolder;
                IContainer srcContainer = wlh.getCollaborationArea().getSrcContainer();
                return srcContainer.getContainerType()==ContainerTypeEnum.CATALOG_ENUM;
            } else {
                return false;
            }
        }
        return container.getContainerType() == ContainerTypeEnum.CATALOG_ENUM;
    }

    
}
