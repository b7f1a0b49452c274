package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Set;

/**
 * A row of tabs (property "titles": the titles separated by "|"); its value is the index of the
 * chosen tab, each other tab a button posting its index under the control's name.
 */
public class TabbedPane extends InputCtrl {

    private static final Set PROPERTY_SET = initPropertySet(new String[] { "titles" });

    private String[] _titles = new String[0];

    public TabbedPane() {
        setValue("0");
    }

    public String getJSName() {
        return "tabbed_pane";
    }

    public void setProperty(String prop, Object val) {
        if ("titles".equals(prop)) {
            _titles = StringUtils.checkString(val, "").split("\\|");
        }
        else {
            super.setProperty(prop, val);
        }
    }

    public Object getProperty(String prop) {
        return "titles".equals(prop) ? String.join("|", _titles) : super.getProperty(prop);
    }

    public boolean hasProperty(String prop) {
        return PROPERTY_SET.contains(prop) || super.hasProperty(prop);
    }

    public String toString() {
        StringBuffer buf = new StringBuffer("<div class='tabs'>");
        int nSelected = StringUtils.checkInt(getValue(), 0);
        for (int i = 0; i < _titles.length; i++) {
            String sTitle = StringUtils.escapeForHTML(_titles[i], false);
            buf.append(i == nSelected ? "<b class='tab'>" + sTitle + "</b>" : "<button type=submit class='tab' name='"
                    + StringUtils.escapeForHTML(getName(), false) + "' value='" + i + "'>" + sTitle + "</button>");
        }
        return buf.append("</div>").toString();
    }
}
