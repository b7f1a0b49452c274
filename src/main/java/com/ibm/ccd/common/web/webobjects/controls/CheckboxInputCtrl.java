package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.WebWidgetRenderer;

import java.util.Arrays;

/**
 * A check box that posts its value when checked; its value as a control is that value when
 * checked, "" when not.
 */
public class CheckboxInputCtrl extends InputCtrl {

    protected String _checkedValue;

    protected boolean _checked;

    public CheckboxInputCtrl(AustinContext ctx, String name, String value, boolean checked) {
        super(ctx, name);
        _checkedValue = value;
        _checked = checked;
    }

    public String getJSName() {
        return "checkbox_input_ctrl";
    }

    public String getValue() {
        return _checked ? _checkedValue : "";
    }

    /**
     * Checked when the posted values hold this box's value; nothing posted unchecks it.
     */
    public void init(String[] values) {
        _checked = (null != values) && Arrays.asList(values).contains(_checkedValue);
    }

    public void setValue(String value) {
        _checked = String.valueOf(_checkedValue).equals(value) || "true".equals(value);
    }

    protected String getType() {
        return "checkbox";
    }

    public String toString() {
        StringBuffer buf = new StringBuffer("<input type='" + getType() + "' name='" + StringUtils.escapeForHTML(getName(), false)
                + "' value='" + StringUtils.escapeForHTML(_checkedValue, false) + "'" + (_checked ? " checked" : "") + (_disabled ? " disabled" : "") + styleToString());
        WebWidgetRenderer.renderJSEventHandlers(buf, getMappedHandlers());
        return buf.append(">").toString();
    }
}
