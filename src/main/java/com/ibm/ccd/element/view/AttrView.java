package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.DirectoriesEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enum_.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.view.HTMLWidget;
import com.ibm.ccd.common.web.webactions.gen.ModifyItemWA;
import com.ibm.ccd.common.web.webactions.gen.ModifyItemsInDataEntryScreenWA;
import com.ibm.ccd.common.web.webactions.gen.ViewItemWA;
import com.ibm.ccd.common.web.webobjects.controls.DateInputCtrl;
import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.widgets.ItemDataEntryScreen;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class renders attribute values for screen display.
 */
public class AttrView {
    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private int _modifier;
    private IEntry _entry;
    private int _attrId;
    /**
     * -3 is what every shorter constructor passes when no category tree id or category id is
     * given; toString forwards both unchanged to the edit actions.
     */
    private int _ctrId= -3;
    private int _categoryId= -3;
    private AttrValue _val;
    private BasicTypeEnum _type;
    private AustinContext _ctx;

    /**
     * modifier that indicates that the attribute should be rendered without modification.
     * (Alternatively there is an implied NO_MODIFIER)
     */
    public final static int NO_MODIFIER = -1;

    /**
     * modifier that indicates that the attribute should be presented as a hyper link
     * that will provde access to the entry associated with the attribute. The edit parameter 
     * indicates whether the entry should be provided for viewing or editing.
     */
    public final static int HYPERLINK_PK_EDIT = 1;

    /**
     * Constructs attribute view of undetermined type associated with the
     * given attribute of the given entry.  The attribute is determined by the
     * entry and the node. THe view will be rendered as a non-hyperlink. 
     * 
      * @param entry The entry owning the attribute.  It must be determined
     *        prior to calling this constructor.
     * @param attrId The attribute id.
     */
    public AttrView(AustinContext ctx, IEntry entry, int attrId) {
        this(ctx, entry, attrId, AttrView.NO_MODIFIER);
    }

    /**
     * Constructs attribute view of undetermined type with the associated with the
     * given attribute of the given entry.  The attribute is determined by the
     * entry and the node.
     * 
      * @param entry The entry owning the attribute.  It must be determined
     *        prior to calling this constructor.
     * @param attrId The attribute id.
     * @param modifier the view modifier which determines how the attribute 
     *  view is to be rendered. 
     */
    public AttrView(AustinContext ctx, IEntry entry, int attrId, int modifier) {
        this(ctx, entry, attrId, modifier, null, null);
    }

    /**
     * Constructs view of the given attribute of the given entry.
     * 
      * @param value The current attribute value.
     * @param type The type of the attribute.
     * @param modifier the view modifier which determines how the attribute 
     *   view is to be rendered
     */
    public AttrView(AustinContext ctx, IEntry entry, int attrId, int modifier, AttrValue value, BasicTypeEnum type) {
        this(ctx, entry, attrId, modifier, value, type, -3, -3);
    }

    /**
     * Constructs view of the attribute associated with the current attribute 
     * and entry.
     * 
      * @param value The current attribute value.
     * @param type The type of the attribute.
     * @param modifier the view modifier which determines how the attribute 
     *   view is to be rendered
     * @param ctrId the category tree id for the HTML widget
     */
    public AttrView(AustinContext ctx, IEntry entry, int attrId, int modifier, AttrValue value, BasicTypeEnum type, int ctrId) {
        this(ctx, entry, attrId, modifier, value, type, ctrId, -3);
    }

    /**
     * Constructs view of the attribute associated with the current attribute 
     * and entry.
     * 
      * @param value The current attribute value.
     * @param type The type of the attribute.
     * @param modifier the view modifier which determines how the attribute 
     *   view is to be rendered
     * @param ctrId the category tree id for the HTML widget
     * @param categoryId the category id for the HTML widget
     */
    public AttrView(AustinContext ctx, IEntry entry, int attrId, int modifier, AttrValue value, BasicTypeEnum type, int ctrId, int categoryId) {
        _ctx = ctx;
        _entry = entry;
        _attrId = attrId;
        _type = type;
        _ctrId = ctrId;
        _categoryId = categoryId;
        // A null value becomes an AttrValue built from a null string so that toString can still
        // render it. If that construction throws, _val stays null and toString returns the
        // rendering error.
        if (value == null) {
            try {
                _val = new AttrValue((String) null);
            } catch (AustinException e) {
                _val = null;
            }
        } else {
            _val = value;
        }
        // When no type is passed it is read from the entry's node. Any exception, including one
        // from a null entry, leaves _type null, and then both renderType and toString return the
        // rendering error.
        if (_type == null) {
            try {
                _type = _entry.getNode(_attrId).getAttrType();
            } catch (Exception e) {
                _type = null;
            }
        }
        _modifier = modifier;
    }

    /**
     * Sets the category tree id for this attribute.
     * This method is exclusively used to pass the current category tree id to the widgets
     */
    public void setCategoryTreeId(int ctr_id) {
        this._ctrId = ctr_id;
    }

    /**
     * Returns The String representation of the attribute TYPE
     */
    public String renderType() {
        if (_type != null) {
            return _type.toString(_ctx);
        }
        return renderingError();
    }

    /**
     * Returns The String representation of the attribute view.
     */
    public String toString(boolean edit) {
        try {
            // The modifier is checked again before pk is compared, so the -1 default never selects
            // a link.
            int pk = -1;
            if (_modifier == HYPERLINK_PK_EDIT && _entry != null) {
                pk = _entry.getContainer().getSpec().getPrimaryKeyAttribute();
            }

            if (_entry != null && _type != null && _val != null) {
                String str;
                if (_type.num == 15) {
                    RelationshipCtrl relnCtrl = new RelationshipCtrl(_ctx, "" + _attrId, _entry.getContainer().getVersionId());
                    relnCtrl.init(new String[] { _val.toString()
                    });
                    str = relnCtrl.getDisplayString(edit);
                } else {
                    // 2 is kept for every type except type numbers 11, 2 and 12, which replace it
                    // with the node's precision. The value is passed on to the view widget in
                    // every case.
                    int precision = 2;
                    String s;
                    if (_val.isNull()) {
                        s = "";
                    } else if (_type.num == 11 || _type.num == 2 || _type.num == 12) {
                        // types formatted with the node's precision
                        precision = _entry.getNode(_attrId).getPrecision();
                        s = _ctx.getLocaleContext().getFormatedValue(_val.getValueDouble(), precision);
                    } else if (_type.num == 9) {
                        s = _ctx.getLocaleContext().getFormatedValue(_val.getValueLong(), Integer.MAX_VALUE);
                    } else if (_type.num == 3 && _val.getValueDate() != null) {
                        // Reached only with a non-null date; a type 3 value without a date takes
                        // the final toString branch.
                        s = DateInputCtrl.formatDate(_ctx, _entry.getNode(_attrId).isDateOnly() ? 2 : 1, _val.getValueDate());
                    } else if (_type.num == 10) {
                        s = getLocalizedValueForLookup();
                    } else {
                        s = _val.toString();
                    }
                    str = HTMLWidget.getViewWidget(_entry.getContext(), _type, s, "", DirectoriesEnum.CATALOG_DIR_ENUM, precision);
                }

                if (_modifier == HYPERLINK_PK_EDIT && pk == _attrId) {
                    // The data entry screen is used only for catalogs that are not lookup tables,
                    // and only when ItemDataEntryScreen.useDataEntry allows it.
                    boolean useDataEntry = (_entry.getContainer() instanceof ICatalog) 
                                           && !((ICatalog)_entry.getContainer()).isLkp()
                            && ItemDataEntryScreen.useDataEntry(_ctx);
                    if (edit) {
                        // The data entry link returns at once, so ModifyItemWA is used only when
                        // useDataEntry is false.
                        if (useDataEntry) {
                            str = (new ModifyItemsInDataEntryScreenWA(_ctx, _entry.getContainer().getId(), "" + _entry.getId(), _entry.getVersionId(), _ctrId, _categoryId, "false")).getSubmit(str);
                            return str;
                        }
                        str = (new ModifyItemWA(_ctx, _entry.getContainer().getId(), _entry.getId(), _entry.getVersionId(), _ctrId, 0)).getSubmit(str);
                        return str;
                    } else {
                        str = (new ViewItemWA(_ctx, _entry.getContainer().getId(), _entry.getId(), _entry.getVersionId(), "true")).getSubmit(str);
                    }
                }
                return str;
            }
        } catch (AustinException e) {
        }
        return renderingError();
    }

    /* 
     * Returns the lookup PK value formatted for the user's locale. 
     */
    private String getLocalizedValueForLookup() {
        // Formats by the type of the lookup table's primary key, not by this node's type. The
        // node's lookup table facet must hold the lookup catalog id as a decimal integer string.
        INode lkupnode = _entry.getNode(_attrId);
        String lkupTblId = lkupnode.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db);
        INode lkupPKNode = _ctx.getCatalogMgr().getCatalogById(Integer.parseInt(lkupTblId)).getSpec().getPrimaryKeyNode();
        int lkupPKType = lkupPKNode.getAttrType().num;
        String s = null;
        if (_val.isNull()) {
            s = "";
        } else if (lkupPKType == 11 || lkupPKType == 2 || lkupPKType == 12) {
            int precision = lkupPKNode.getPrecision();
            // The stored value is a string here, so numeric keys are parsed before locale
            // formatting. For example, "12.5" with precision 2 is formatted from the double 12.5.
            s = _ctx.getLocaleContext().getFormatedValue(Double.parseDouble(_val.getValueString()), precision);
        } else if (lkupPKType == 9) {
            s = _ctx.getLocaleContext().getFormatedValue(Long.parseLong(_val.getValueString()), Integer.MAX_VALUE);
        } else if (lkupPKType == 3 && _val.getValueString() != null) {
            try {
                // Stored date keys are parsed with this fixed pattern in the default locale. A
                // value that does not parse is shown as its raw string.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
                java.util.Date dLkupValue = dateFormat.parse(_val.getValueString());
                AttrValue attrValue = new AttrValue(dLkupValue);
                // The lookup PK is a date; format it with the user's
                // date/time output format setting when one is set.
                String dateFormatPattern = _ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE");
                // Without the user setting, the date is shown through AttrValue.toString rather
                // than through a locale pattern.
                if (dateFormatPattern != null) {
                    dateFormat = new SimpleDateFormat(dateFormatPattern, _ctx.getLocaleContext().getLocale());
                    s = dateFormat.format(attrValue.getValueDate());
                } else {
                    s = attrValue.toString();
                }
            } catch (java.text.ParseException pe) {
                s = _val.toString();
            }
        } else {
            s = _val.toString();
        }
        return s;
    }

    /**
     * Message shown in place of any value that cannot be rendered. renderType also uses it when
     * the type is unknown.
     */
    public String renderingError() {
        return _ctx.getMessage(ResourceList.CATALOG_ERROR_RENDERING_VALUE, null);
    }

}
