package com.ibm.ccd.rendering.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.rendering.interfaces.IStandAloneWidget;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Hands out the stand-alone widgets of a context. A widget built for a request lives in the
 * request's session under its name, so the page's next postback reaches the same widget.
 */
public class RenderingMgr {

    protected AustinContext m_ctx;

    public RenderingMgr(AustinContext ctx) {
        m_ctx = ctx;
    }

    /**
     * The stand-alone widget of the name and type (kept in the session of the request; a new one
     * without a request), whose page posts back to the page of the ResourceList key.
     */
    public IStandAloneWidget getNewStandAloneWidget(HttpServletRequest request, String sType, String sName, int nPageRef) {
        if (null == sName || sName.length() == 0 || sName.indexOf('/') >= 0) {
            throw new AustinException("Invalid widget name [" + sName + "]");
        }
        HttpSession session = (null == request) ? null : request.getSession(true);
        String sKey = "widget:" + sName;
        StandAloneWidget w = (null == session) ? null : (StandAloneWidget) session.getAttribute(sKey);
        if (null == w || !w.getType().equals(sType)) {
            w = new StandAloneWidget(m_ctx, sType, sName, m_ctx.getPageURL(nPageRef));
            if (null != session) {
                session.setAttribute(sKey, w);
            }
        }
        return w;
    }
}
