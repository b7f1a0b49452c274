package com.ibm.ccd.common.locale;

/**
 * A page of the server: a ResourceList key whose message is the page's address, with its title
 * and description in the messages KEY.title and KEY.desc.
 */
public class AustinPage {

    protected int m_nRef;

    protected String m_sURL;

    protected String m_sTitle;

    protected String m_sDescription;

    public AustinPage(int nRef, String sURL, String sTitle, String sDescription) {
        m_nRef = nRef;
        m_sURL = sURL;
        m_sTitle = sTitle;
        m_sDescription = sDescription;
    }

    public int getRef() {
        return m_nRef;
    }

    public String getURL() {
        return m_sURL;
    }

    public String getTitle() {
        return m_sTitle;
    }

    public String getDescription() {
        return m_sDescription;
    }
}
