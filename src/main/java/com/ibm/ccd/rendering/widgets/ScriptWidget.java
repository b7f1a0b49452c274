package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * A widget written as a script: PROPERTY_SCRIPT names the script in the document store, whose
 * functions init(), setProperty(name, value), onchange(path) and render(out), each optional,
 * run as the widget's, with the widget as "this" and its renderer as "renderer" (so buildWidget
 * builds sub-widgets under it, and pullPropertyFromWidget, pushPropertyToWidget and invalidate
 * act on it).
 */
public class ScriptWidget extends AbstractWidget {

    public static final IPropertyName PROPERTY_SCRIPT = new PropertyName("script");

    protected Script m_script = null;

    protected void _init() {
    }

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) {
        if (pn.equals(PROPERTY_SCRIPT)) {
            m_script = Script.getScript(m_ctx, m_ctx.getDocStoreMgr().get(extractString(oValue), true).getContentReader());
            call("init", new Object[0]);
        }
        else {
            call("setProperty", new Object[] { pn.getName(), oValue });
        }
    }

    protected void _onchange(String sModifiedPath) {
        call("onchange", new Object[] { sModifiedPath });
    }

    protected void _render(Writer out) {
        call("render", new Object[] { out });
    }

    private Object call(String sFunction, Object[] aoArgs) {
        if (null == m_script || !m_script.hasFunction(sFunction)) {
            return null;
        }
        HashMap hmContext = new HashMap();
        hmContext.put(ScriptContextEnum.THIS_ENUM.db, this);
        hmContext.put(ScriptContextEnum.RENDERER_ENUM.db, m_rend);
        try {
            return m_script.runFunction(m_ctx, hmContext, sFunction, new ArrayList(Arrays.asList(aoArgs)));
        }
        catch (AustinException e) {
            throw new AustinException("The script of the widget at " + getWidgetPath() + " failed in " + sFunction + ": " + e.getMessage(), e);
        }
    }
}
