package com.ibm.ccd.rendering.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * The widgets of one tree by their paths: builds them from their types, finds the widget a posted
 * path belongs to, applies postbacks and delivers the async changes once a postback is applied.
 */
public class WidgetsManager {

    protected AustinContext m_ctx;

    protected IRenderer m_rend;

    protected HashMap m_hmWidgets = new HashMap();

    /** listener, path pairs told after the postback being applied */
    protected ArrayList m_alAsync = new ArrayList();

    protected int m_nPostbacks = 0;

    protected HashSet m_hsTypesOnPage = new HashSet();

    public WidgetsManager(AustinContext ctx, IRenderer rend) {
        m_ctx = ctx;
        m_rend = rend;
    }

    /**
     * A new widget of the type ("rendering/X" is com.ibm.ccd.rendering.widgets.X, "content/X" is
     * com.ibm.ccd.content.widgets.X, anything else a class name) at the path.
     */
    public IWidget getNewWidget(String sType, String sPath) {
        if (null == sPath || !sPath.startsWith("/") || sPath.endsWith("/") || sPath.indexOf("//") >= 0) {
            throw new AustinException("Invalid widget path [" + sPath + "]");
        }
        if (m_hmWidgets.containsKey(sPath)) {
            throw new AustinException("A widget is already at [" + sPath + "]");
        }
        Class c;
        try {
            c = Class.forName(getClassName(sType));
        }
        catch (ClassNotFoundException e) {
            throw new AustinException("Unknown widget type [" + sType + "]");
        }
        if (!AbstractWidget.class.isAssignableFrom(c)) {
            throw new AustinException("[" + sType + "] is not a widget type");
        }
        AbstractWidget w;
        try {
            w = (AbstractWidget) c.getDeclaredConstructor().newInstance();
        }
        catch (Exception e) {
            throw new AustinException("Could not make a widget of type [" + sType + "]", e);
        }
        m_hmWidgets.put(sPath, w);
        w.init(m_ctx, m_rend, sPath);
        return w;
    }

    protected static String getClassName(String sType) {
        if (null == sType) {
            return "";
        }
        if (sType.startsWith("rendering/")) {
            return "com.ibm.ccd.rendering.widgets." + sType.substring(10);
        }
        if (sType.startsWith("content/")) {
            return "com.ibm.ccd.content.widgets." + sType.substring(8);
        }
        return sType;
    }

    public IWidget getWidget(String sPath) {
        return (IWidget) m_hmWidgets.get(sPath);
    }

    /**
     * The widget whose path is the longest one the path starts with; null if none.
     */
    public IWidget getWidgetOwningPath(String sPath) {
        for (String s = sPath; null != s && s.length() > 1; s = s.substring(0, Math.max(s.lastIndexOf('/'), 0))) {
            IWidget w = getWidget(s);
            if (null != w && !s.equals(sPath)) {
                return w;
            }
        }
        return null;
    }

    public void removeWidget(IWidget w) {
        m_hmWidgets.remove(w.getWidgetPath());
    }

    /**
     * Tells the listener of the change now, or once the postback being applied is done.
     */
    public void notifyAsync(IWidget wListener, String sPath) {
        if (m_nPostbacks > 0) {
            Object[] pair = new Object[] { wListener, sPath };
            for (int i = 0; i < m_alAsync.size(); i++) {
                Object[] o = (Object[]) m_alAsync.get(i);
                if (o[0] == wListener && o[1].equals(sPath)) {
                    return;
                }
            }
            m_alAsync.add(pair);
        }
        else {
            wListener.onchange(sPath);
        }
    }

    /**
     * Sets the posted properties (parameter name: absolute path; of several values the last) on
     * their widgets, then tells the async listeners. A posted click is a new event each time.
     * Names of no widget of this manager are left alone. Returns how many properties were set.
     */
    public int applyPostback(Map hmParameters) {
        int nSet = 0;
        m_nPostbacks++;
        try {
            for (Iterator it = hmParameters.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                String sPath = (String) e.getKey();
                IWidget w = getWidgetOwningPath(sPath);
                if (null == w) {
                    continue;
                }
                Object oValue = e.getValue();
                if (oValue instanceof String[]) {
                    String[] as = (String[]) oValue;
                    oValue = (as.length > 0) ? as[as.length - 1] : null;
                }
                IWidget.IPropertyName pn = w.computeRelativePath(sPath);
                w.setProperty(pn, oValue, IActionWidget.PROPERTY_CLICKED.equals(pn) ? IWidget.FORCE : null);
                nSet++;
            }
        }
        finally {
            m_nPostbacks--;
        }
        while (m_nPostbacks == 0 && !m_alAsync.isEmpty()) {
            Object[] pair = (Object[]) m_alAsync.remove(0);
            ((IWidget) pair[0]).onchange((String) pair[1]);
        }
        return nSet;
    }

    /**
     * Starts a new page: each widget type writes its includes once per page.
     */
    public void startPage() {
        m_hsTypesOnPage.clear();
    }

    public boolean firstOfTypeOnPage(Class c) {
        return m_hsTypesOnPage.add(c);
    }

    /**
     * Removes from a widget's properties those whose names start with the prefix.
     */
    public static void freeSubTree(HashMap hmProperties, String sPrefix) {
        for (Iterator it = hmProperties.keySet().iterator(); it.hasNext();) {
            Object o = it.next();
            if (null != o && o.toString().startsWith(sPrefix)) {
                it.remove();
            }
        }
    }

    public static void freeWidgetsInCollection(Collection c) {
        for (Iterator it = c.iterator(); it.hasNext();) {
            ((IWidget) it.next()).freeWidget();
        }
    }
}
