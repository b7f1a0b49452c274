package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.io.Writer;

/**
 * A sign showing a state (PROPERTY_STATE); PROPERTY_ERROR_ALT, when set, is its tooltip in place
 * of the state's.
 */
public abstract class StatusIcon extends AbstractWidget {

    public static final IPropertyName PROPERTY_STATE = new PropertyName("state");

    public static final IPropertyName PROPERTY_ERROR_ALT = new PropertyName("errorAlt");

    protected void _init() {
        setProperty(PROPERTY_ERROR_ALT, "");
    }

    /**
     * {sign, tooltip, colour} of the state; null to show nothing.
     */
    protected abstract String[] getSign(String sState);

    /**
     * The element id of the sign.
     */
    public String getIconImgEltId() {
        return computeAbsolutePath("icon");
    }

    protected void _render(Writer out) throws Exception {
        String[] sign = getSign(getPropertyAsString(PROPERTY_STATE));
        if (null == sign) {
            return;
        }
        String sAlt = getPropertyAsString(PROPERTY_ERROR_ALT);
        out.write("<span id='" + getIconImgEltId() + "' title='" + StringUtils.escapeForHTML(sAlt.length() > 0 ? sAlt : sign[1])
                + "' style='color:" + sign[2] + "'>" + sign[0] + "</span>");
    }
}
