package com.ibm.ccd.content.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.TextInputCtrl;

/**
 * The control of a linked attribute: a text box for the primary key of an item of the linked
 * catalog.
 */
public class LinkEntryInputCtrl extends TextInputCtrl {

    public LinkEntryInputCtrl(AustinContext ctx, String name, String linkedCatalogName) {
        super(ctx, name, "");
        setProperty("title", "The primary key of an item of " + linkedCatalogName);
    }

    public String getJSName() {
        return "link_entry_input_ctrl";
    }

    public static InputCtrl newCtrl(AustinContext ctx, String linkedCatalogName, String formName, String fieldName) {
        return new LinkEntryInputCtrl(ctx, fieldName, linkedCatalogName);
    }
}
