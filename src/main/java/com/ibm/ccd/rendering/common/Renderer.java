package com.ibm.ccd.rendering.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Renders one tree of widgets into the pages of a form: its widgets manager, and what the pages
 * need to post widgets back.
 */
public class Renderer implements IRenderer {

    /**
     * The script of a page of widgets: widgetPost(path[, value]) posts the value (for a click, a
     * new one each time) under the path with the rest of the form.
     */
    public static final String PAGE_SCRIPT = "<script>function widgetPost(p, v) {"
            + " var e = document.getElementById(p); e.name = p;"
            + " e.value = (v === undefined) ? '' + new Date().getTime() : v; e.form.submit(); return false; }</script>\n";

    protected WidgetsManager m_widgetsManager;

    protected String m_sSubMenu;

    public Renderer(AustinContext ctx, String sSubMenu) {
        m_widgetsManager = new WidgetsManager(ctx, this);
        m_sSubMenu = sSubMenu;
    }

    public WidgetsManager getWidgetsManager() {
        return m_widgetsManager;
    }

    public String getSubMenu() {
        return m_sSubMenu;
    }

    /**
     * The field that posts the widget's click: widgetPost names and fills it.
     */
    public static String clickField(IWidget w) {
        return "<input type=hidden id='" + w.computeAbsolutePath(IActionWidget.PROPERTY_CLICKED) + "'>";
    }

    /**
     * The keys of the map in its order; of a plain HashMap (no order), sorted by their number or text.
     */
    public static List orderedKeys(Map hm) {
        List l = new ArrayList(hm.keySet());
        if (hm instanceof HashMap && !(hm instanceof LinkedHashMap)) {
            Collections.sort(l, (a, b) -> {
                String sa = String.valueOf(a), sb = String.valueOf(b);
                return (sa.matches("-?\\d{1,9}") && sb.matches("-?\\d{1,9}"))
                        ? Integer.compare(Integer.parseInt(sa), Integer.parseInt(sb)) : sa.compareTo(sb);
            });
        }
        return l;
    }
}
