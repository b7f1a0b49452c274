package com.ibm.ccd.common.web.webobjects;

/**
 * A script a control runs on one of its element's events ("onchange", "onclick" ...).
 */
public class JSEventHandler {

    protected String m_sEvent;

    protected String m_sScript;

    public JSEventHandler(String sEvent, String sScript) {
        m_sEvent = sEvent;
        m_sScript = sScript;
    }

    public String getEvent() {
        return m_sEvent;
    }

    public String getScript() {
        return m_sScript;
    }
}
