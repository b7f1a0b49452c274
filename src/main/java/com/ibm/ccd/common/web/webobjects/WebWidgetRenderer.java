package com.ibm.ccd.common.web.webobjects;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Writes what the controls' elements share.
 */
public class WebWidgetRenderer {

    /**
     * Appends one attribute per event of the map (event -> List of JSEventHandler), its scripts
     * joined by "; ", e.g. onchange="a(); b()".
     */
    public static void renderJSEventHandlers(StringBuffer buf, Map hmHandlers) {
        for (Iterator it = hmHandlers.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            StringBuffer sbScript = new StringBuffer();
            for (Iterator itH = ((List) e.getValue()).iterator(); itH.hasNext();) {
                sbScript.append(((JSEventHandler) itH.next()).getScript()).append(itH.hasNext() ? "; " : "");
            }
            buf.append(" ").append(e.getKey()).append("=\"").append(StringUtils.escapeForHTML(sbScript.toString(), false)).append("\" ");
        }
    }
}
