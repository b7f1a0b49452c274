/*
 * Creates a new widget of a script-given type and name, choosing one of two creation paths by
 * whether the context map holds a current widget. The renderer, the current widget, the context
 * and the HTTP request are all read from the script context map. With no current widget, the
 * rendering manager builds a stand-alone widget from the request. Otherwise, the renderer's
 * widgets manager builds one named relative to the current widget.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class GenBuildWidgetOperation extends COperation {

    protected IOperation m_iopSType = null;
    protected IOperation m_iopSName = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopSType = (IOperation) al.get(0);
        m_iopSName = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        IRenderer rend = (IRenderer) getVariable(hmContext, ScriptContextEnum.RENDERER_ENUM.db);
        IWidget thisWidget = (IWidget) getVariable(hmContext, ScriptContextEnum.THIS_ENUM.db);
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        HttpServletRequest request = (HttpServletRequest) getVariable(hmContext,
                ScriptContextEnum.HTTP_REQUEST_ENUM.db);
        String sType = null;
        String sName = null;
        if (m_iopSType != null)
            sType = (String) m_iopSType.invoke(hmContext);
        if (m_iopSName != null)
            sName = (String) m_iopSName.invoke(hmContext);
        // With no current widget in the context, the widget is built from the HTTP request and
        // tagged with ResourceList.PAGE_OBJ_INVOKER, and the renderer read above is not used on
        // this path.
        if (thisWidget == null) {
            return ctx.getRenderingMgr().getNewStandAloneWidget(request, sType, sName,
                    ResourceList.PAGE_OBJ_INVOKER);
        }
        // The name goes through computeAbsolutePath on the current widget, so the new widget gets
        // a path resolved against that widget rather than the raw name.
        return rend.getWidgetsManager().getNewWidget(sType, thisWidget.computeAbsolutePath(sName));
    }
}
