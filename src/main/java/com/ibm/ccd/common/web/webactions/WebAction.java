package com.ibm.ccd.common.web.webactions;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a click does on a page of the web start: a page of the server and its parameters; the
 * link around a label takes the user there.
 */
public abstract class WebAction {

    protected AustinContext m_ctx;

    protected String m_sPage;

    protected LinkedHashMap m_hmParams = new LinkedHashMap();

    protected WebAction(AustinContext ctx, String sPage) {
        m_ctx = ctx;
        m_sPage = sPage;
    }

    protected void addParam(String sName, Object oValue) {
        m_hmParams.put(sName, String.valueOf(oValue));
    }

    /**
     * The address of the action on the web start, relative to the server.
     */
    public String getURL() {
        StringBuffer sb = new StringBuffer(m_sPage);
        try {
            for (Iterator it = m_hmParams.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                sb.append((sb.indexOf("?") < 0) ? '?' : '&').append(e.getKey()).append('=')
                        .append(URLEncoder.encode((String) e.getValue(), "UTF-8"));
            }
        }
        catch (UnsupportedEncodingException e) {
            throw new AustinException("No UTF-8", e);
        }
        return sb.toString();
    }

    /**
     * The label (HTML) as a link that does the action.
     */
    public String getSubmit(String sLabel) {
        return "<a href='" + StringUtils.escapeForHTML(getURL()) + "'>" + sLabel + "</a>";
    }
}
