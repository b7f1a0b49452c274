package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;

/**
 * A radio button: one of the buttons of the same name, posting its value when chosen.
 */
public class RadioInputCtrl extends CheckboxInputCtrl {

    public RadioInputCtrl(AustinContext ctx, String name, String value, boolean checked) {
        super(ctx, name, value, checked);
    }

    public String getJSName() {
        return "radio_input_ctrl";
    }

    protected String getType() {
        return "radio";
    }
}
