package com.ibm.ccd.content.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.controls.TextInputCtrl;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.SpecSql;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;

/**
 * The control of a relationship attribute: its value is the id of the related item, which users
 * give as the item's catalog and primary key, written "CATALOG>>PRIMARY KEY" in its text box (a
 * key alone is looked up in the default catalog).
 */
public class RelationshipCtrl extends TextInputCtrl {

    public static final String SEPARATOR = ">>";

    private int _versionId;

    private String _defaultCatalog = "";

    private String _text = "";

    public RelationshipCtrl(AustinContext ctx, String name, int versionId) {
        super(ctx, name, "");
        _versionId = versionId;
    }

    public String getJSName() {
        return "relationship_ctrl";
    }

    /**
     * Takes the related item as its id, or as the text "CATALOG>>PRIMARY KEY" that a page posts.
     */
    public void init(String[] values) {
        String s = (null == values || values.length == 0) ? null : values[0];
        if (null == s) {
            return;
        }
        if (s.trim().matches("\\d+")) {
            setValue(s.trim());
            return;
        }
        _text = s;
        int n = s.indexOf(SEPARATOR);
        String sCatalog = (n < 0) ? _defaultCatalog : s.substring(0, n).trim();
        String sKey = (n < 0) ? s.trim() : s.substring(n + SEPARATOR.length()).trim();
        int nItemId = (s.trim().length() == 0) ? Checks.ITEM_ID_DEFAULT_VALUE
                : getItmId(_ctx, com.ibm.ccd.content.common.Catalog.getIdByName(_ctx, sCatalog), sKey);
        _value = (nItemId > 0) ? "" + nItemId : "";
    }

    /**
     * As init, the default catalog of a key alone being the name given (the container's own when
     * empty).
     */
    public void init(String[] values, IContainer container, String defaultCatalog) {
        _defaultCatalog = StringUtils.checkString(defaultCatalog, "").length() > 0 ? defaultCatalog
                : (null == container) ? "" : container.getName();
        init(values);
    }

    public void setValue(String value) {
        super.setValue(value);
        _text = null;
    }

    /**
     * The related item as "CATALOG>>PRIMARY KEY" (edit) or "PRIMARY KEY (CATALOG)"; what was
     * posted when it names no item.
     */
    public String getDisplayString(boolean edit) {
        if (null != _text) {
            return _text;
        }
        int nItemId = StringUtils.checkInt(getValue(), -1);
        ArrayList al = (nItemId < 0) ? new ArrayList() : SpecSql.select(_ctx, "SELECT ctg_name, itm_primary_key"
                + " FROM tctg_itm_item, tctg_ctg_catalog WHERE itm_id = ? AND ctg_id = itm_container_id"
                + " AND itm_version_id <= ? AND itm_next_version_id > ?", new Object[] { new Integer(nItemId),
                new Integer(_versionId), new Integer(_versionId) });
        if (al.isEmpty()) {
            return "";
        }
        Object[] row = (Object[]) al.get(0);
        return edit ? row[0] + SEPARATOR + row[1] : row[1] + " (" + row[0] + ")";
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        render(buf, getDisplayString(true));
        return buf.toString();
    }

    /**
     * The id of the current item of the catalog with the primary key, or the default item id
     * (-1).
     */
    public static int getItmId(AustinContext ctx, int nCatalogId, String sPrimaryKey) throws AustinException {
        if ((null == sPrimaryKey) || !Checks.isCatalogIdValid(nCatalogId)) {
            return Checks.ITEM_ID_DEFAULT_VALUE;
        }
        return SpecSql.selectInt(ctx, "SELECT itm_id FROM tctg_itm_item WHERE itm_container_id = ?"
                + " AND itm_primary_key = ? AND itm_next_version_id = ?", new Object[] { new Integer(nCatalogId),
                sPrimaryKey, new Integer(AbstractContainer.CURRENT_VERSION) }, Checks.ITEM_ID_DEFAULT_VALUE);
    }
}
