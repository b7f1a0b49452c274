package com.ibm.ccd.content.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.TextInputCtrl;
import com.ibm.ccd.content.interfaces.ILookupTable;

/**
 * The control of a lookup table value: a drop-down of the table's keys for a table of fewer keys
 * than the setting max_lookup_dropdown (50), else this text box for a key.
 */
public class LookupTableEntryInputCtrl extends TextInputCtrl {

    public LookupTableEntryInputCtrl(AustinContext ctx, String name) {
        super(ctx, name, "");
    }

    public String getJSName() {
        return "lookup_table_entry_input_ctrl";
    }

    protected static int getMaxDropDown() {
        return StringUtils.checkInt(Configuration.getValue("max_lookup_dropdown"), 50);
    }

    /**
     * Whether the table of the id has few enough keys for a drop-down.
     *
     * @throws AustinException when no table has the id
     */
    public static boolean shouldDisplayDropDown(AustinContext ctx, int lkpId) throws AustinException {
        ILookupTable lkp = ctx.getLkpMgr().getById(lkpId);
        return lkp.getKeys().length < getMaxDropDown();
    }

    /**
     * The control of a value of the table (id as text) holding size keys; a drop-down starts with
     * an empty choice when noneOption.
     */
    public static InputCtrl newCtrl(AustinContext ctx, String lkpId, String formName, String fieldName, int size,
            boolean noneOption) {
        if (size < getMaxDropDown()) {
            SelectInputCtrl select = new SelectInputCtrl(ctx, fieldName);
            select.setNoneOptionIncluded(noneOption);
            return select;
        }
        LookupTableEntryInputCtrl text = new LookupTableEntryInputCtrl(ctx, fieldName);
        text.setProperty("title", "A key of the lookup table " + lkpId);
        return text;
    }
}
