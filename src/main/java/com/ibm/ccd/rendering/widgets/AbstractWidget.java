package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The base of the widgets. A subclass builds its sub-widgets and sets its defaults in _init,
 * reacts to its own properties in _setProperty, to the properties it listens to in _onchange, and
 * writes its HTML in _render (and, once per page for its type, _renderForType).
 * <p>
 * A property is stored before _setProperty sees it; an unchanged value is ignored unless FORCE is
 * given. Sync listeners are told at once, async ones once the postback being processed has been
 * applied. A widget renders again only after invalidate(), which any property change does.
 */
public abstract class AbstractWidget implements IWidget {

    protected AustinContext m_ctx;

    protected IRenderer m_rend;

    protected String m_sWidgetPath;

    protected HashMap m_hmProperties = new HashMap();

    protected ArrayList m_alChildren = new ArrayList();

    /** property name (null: any) -> listeners told at once */
    private HashMap m_hmSyncListeners = new HashMap();

    /** property name -> listeners told after the postback */
    private HashMap m_hmAsyncListeners = new HashMap();

    /** Binding: a property of this widget copied onto a property of another widget */
    private ArrayList m_alBindings = new ArrayList();

    /** Pull: a property copied from the widget held in a property of this widget */
    private ArrayList m_alPulls = new ArrayList();

    private boolean m_bValid = false;

    private String m_sRendered = null;

    private IWidget m_wRenderParent = null;

    /**
     * Called by the widgets manager once the widget is at its path.
     */
    public void init(AustinContext ctx, IRenderer rend, String sPath) {
        m_ctx = ctx;
        m_rend = rend;
        m_sWidgetPath = sPath;
        try {
            _init();
        }
        catch (AustinException e) {
            throw e;
        }
        catch (Exception e) {
            throw new AustinException("Could not build the widget at " + sPath, e);
        }
    }

    protected abstract void _init() throws Exception;

    protected abstract void _render(Writer out) throws Exception;

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
    }

    protected void _onchange(String sModifiedPath) throws Exception {
    }

    protected void _renderForType(Writer out) throws Exception {
    }

    /**
     * Builds a sub-widget at this widget's path followed by the short name.
     */
    protected IWidget buildWidget(IWidgetName wn) {
        IWidget w = m_rend.getWidgetsManager().getNewWidget(wn.getType(), computeAbsolutePath(wn.getShortName()));
        m_alChildren.add(w);
        return w;
    }

    public String getWidgetPath() {
        return m_sWidgetPath;
    }

    public String computeAbsolutePath(String sRelativePath) {
        return m_sWidgetPath + "/" + sRelativePath;
    }

    public String computeAbsolutePath(IPropertyName pn) {
        return computeAbsolutePath(pn.getName());
    }

    public IPropertyName computeRelativePath(String sAbsolutePath) {
        String sPrefix = m_sWidgetPath + "/";
        if (null != sAbsolutePath && sAbsolutePath.startsWith(sPrefix)) {
            return new PropertyName(sAbsolutePath.substring(sPrefix.length()));
        }
        return new PropertyName(sAbsolutePath);
    }

    public Object getProperty(IPropertyName pn) {
        return m_hmProperties.get(pn.getName());
    }

    public String getPropertyAsString(IPropertyName pn) {
        return extractString(getProperty(pn));
    }

    public boolean getPropertyAsBoolean(IPropertyName pn) {
        return extractBoolean(getProperty(pn));
    }

    public int getPropertyAsInt(IPropertyName pn) {
        return extractInt(getProperty(pn));
    }

    public void setProperty(IPropertyName pn, Object oValue) {
        setProperty(pn, oValue, null);
    }

    public void setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) {
        if (null == pn) {
            throw new AustinException("No property name given to the widget at " + m_sWidgetPath);
        }
        String sName = pn.getName();
        if (FORCE != f && sameValue(m_hmProperties.get(sName), oValue)) {
            return;
        }
        m_hmProperties.put(sName, oValue);
        invalidate();
        try {
            _setProperty(pn, oValue, f);
        }
        catch (AustinException e) {
            throw e;
        }
        catch (Exception e) {
            throw new AustinException("Could not set " + computeAbsolutePath(pn), e);
        }
        for (int i = 0; i < m_alPulls.size(); i++) {
            Pull pull = (Pull) m_alPulls.get(i);
            if (pull.m_pnHolder.equals(pn)) {
                pull.bind(oValue);
            }
        }
        for (int i = 0; i < m_alBindings.size(); i++) {
            ((Binding) m_alBindings.get(i)).copy(pn, oValue);
        }
        if (CANCEL == f) {
            return;
        }
        String sPath = computeAbsolutePath(pn);
        tell((ArrayList) m_hmSyncListeners.get(sName), sPath, false);
        tell((ArrayList) m_hmSyncListeners.get(null), sPath, false);
        tell((ArrayList) m_hmAsyncListeners.get(sName), sPath, true);
    }

    private void tell(ArrayList alListeners, String sPath, boolean bAsync) {
        if (null == alListeners) {
            return;
        }
        Object[] aListeners = alListeners.toArray();
        for (int i = 0; i < aListeners.length; i++) {
            if (bAsync) {
                m_rend.getWidgetsManager().notifyAsync((IWidget) aListeners[i], sPath);
            }
            else {
                ((IWidget) aListeners[i]).onchange(sPath);
            }
        }
    }

    /**
     * Values count as the same when equal, or when both are plain values (strings, numbers,
     * booleans) with the same text.
     */
    private static boolean sameValue(Object o1, Object o2) {
        if (o1 == o2 || (null != o1 && o1.equals(o2))) {
            return true;
        }
        return isPlain(o1) && isPlain(o2) && o1.toString().equals(o2.toString());
    }

    private static boolean isPlain(Object o) {
        return o instanceof String || o instanceof Number || o instanceof Boolean;
    }

    public void onchange(String sModifiedPath) {
        try {
            _onchange(sModifiedPath);
        }
        catch (AustinException e) {
            throw e;
        }
        catch (Exception e) {
            throw new AustinException("The widget at " + m_sWidgetPath + " failed on the change of " + sModifiedPath, e);
        }
    }

    public void addSyncListenerForProperty(IWidget wListener, IPropertyName pn) {
        addListener(m_hmSyncListeners, pn.getName(), wListener);
    }

    /**
     * The listener is told of every property change of this widget.
     */
    public void addSyncListener(IWidget wListener) {
        addListener(m_hmSyncListeners, null, wListener);
    }

    public void addAsyncListenerForProperty(IWidget wListener, IPropertyName pn) {
        addListener(m_hmAsyncListeners, pn.getName(), wListener);
    }

    private static void addListener(HashMap hm, String sName, IWidget wListener) {
        ArrayList al = (ArrayList) hm.get(sName);
        if (null == al) {
            hm.put(sName, al = new ArrayList());
        }
        if (!al.contains(wListener)) {
            al.add(wListener);
        }
    }

    /**
     * Keeps the property dest of this widget equal to the property src of the widget that the
     * property holder of this widget holds, whichever widget that is.
     */
    public void pullPropertyFromWidget(IPropertyName pnDest, IPropertyName pnHolder, IPropertyName pnSrc) {
        Pull pull = new Pull(pnDest, pnHolder, pnSrc);
        m_alPulls.add(pull);
        pull.bind(getProperty(pnHolder));
    }

    /**
     * Keeps the property dest of this widget equal to the property src of the widget.
     */
    public void pullPropertyFromWidget(IPropertyName pnDest, IWidget wSrc, IPropertyName pnSrc) {
        ((AbstractWidget) wSrc).bindTo(pnSrc, this, pnDest);
    }

    /**
     * Keeps the property dest of the widget equal to the property src of this widget.
     */
    public void pushPropertyToWidget(IPropertyName pnSrc, IWidget wDest, IPropertyName pnDest) {
        bindTo(pnSrc, wDest, pnDest);
    }

    /**
     * Keeps the property dest of the widget held in the property holder of this widget equal to
     * the property src of this widget.
     */
    public void pushPropertyToWidget(IPropertyName pnSrc, IPropertyName pnHolder, IPropertyName pnDest) {
        Binding b = new Binding(pnSrc, null, pnDest);
        b.m_pnHolder = pnHolder;
        m_alBindings.add(b);
        b.copy(pnSrc, getProperty(pnSrc));
    }

    private Binding bindTo(IPropertyName pnSrc, IWidget wDest, IPropertyName pnDest) {
        Binding b = new Binding(pnSrc, wDest, pnDest);
        m_alBindings.add(b);
        if (m_hmProperties.containsKey(pnSrc.getName())) {
            b.copy(pnSrc, getProperty(pnSrc));
        }
        return b;
    }

    private class Binding {
        IPropertyName m_pnSrc;
        IWidget m_wDest;
        IPropertyName m_pnHolder;
        IPropertyName m_pnDest;

        Binding(IPropertyName pnSrc, IWidget wDest, IPropertyName pnDest) {
            m_pnSrc = pnSrc;
            m_wDest = wDest;
            m_pnDest = pnDest;
        }

        void copy(IPropertyName pn, Object oValue) {
            IWidget wDest = (null == m_pnHolder) ? m_wDest : (IWidget) getProperty(m_pnHolder);
            if (m_pnSrc.equals(pn) && null != wDest) {
                wDest.setProperty(m_pnDest, oValue);
            }
        }
    }

    private class Pull {
        IPropertyName m_pnDest;
        IPropertyName m_pnHolder;
        IPropertyName m_pnSrc;
        AbstractWidget m_wSrc;
        Binding m_binding;

        Pull(IPropertyName pnDest, IPropertyName pnHolder, IPropertyName pnSrc) {
            m_pnDest = pnDest;
            m_pnHolder = pnHolder;
            m_pnSrc = pnSrc;
        }

        void bind(Object oHolder) {
            if (null != m_wSrc) {
                m_wSrc.m_alBindings.remove(m_binding);
                m_wSrc = null;
            }
            if (oHolder instanceof AbstractWidget) {
                m_wSrc = (AbstractWidget) oHolder;
                m_binding = m_wSrc.bindTo(m_pnSrc, AbstractWidget.this, m_pnDest);
            }
        }
    }

    public void invalidate() {
        m_bValid = false;
        if (null != m_wRenderParent) {
            m_wRenderParent.invalidate();
        }
    }

    /**
     * Writes the widget: its type's includes the first time the type renders on the page, then
     * its HTML, drawn again only when it was invalidated since the last time.
     */
    public void render(Writer out, IWidget wParent) {
        m_wRenderParent = wParent;
        try {
            if (m_rend.getWidgetsManager().firstOfTypeOnPage(getClass())) {
                _renderForType(out);
            }
            if (!m_bValid || null == m_sRendered) {
                StringWriter sw = new StringWriter();
                _render(sw);
                m_sRendered = sw.toString();
                m_bValid = true;
            }
            out.write(m_sRendered);
        }
        catch (AustinException e) {
            throw e;
        }
        catch (Exception e) {
            throw new AustinException("Could not render the widget at " + m_sWidgetPath, e);
        }
    }

    public void freeWidget() {
        for (Iterator it = m_alChildren.iterator(); it.hasNext();) {
            ((IWidget) it.next()).freeWidget();
        }
        m_alChildren.clear();
        m_rend.getWidgetsManager().removeWidget(this);
    }

    public static boolean extractBoolean(Object o) {
        return (o instanceof Boolean) ? ((Boolean) o).booleanValue() : StringUtils.checkBoolean(o, false);
    }

    public static int extractInt(Object o) {
        return (o instanceof Number) ? ((Number) o).intValue() : StringUtils.checkInt(o, 0);
    }

    public static String extractString(Object o) {
        return (null == o) ? "" : o.toString();
    }
}
