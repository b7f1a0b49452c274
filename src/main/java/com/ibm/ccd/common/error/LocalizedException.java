package com.ibm.ccd.common.error;

import com.ibm.ccd.common.locale.ResourceList;

/**
 * An AustinException that also carries a message key of ResourceList and its arguments, so that
 * the text can be shown in the user's language.
 */
public class LocalizedException extends AustinException {

    protected int m_nMsgKey = -1;

    protected Object[] m_aoMsgArgs = null;

    public LocalizedException(String sMessage, Throwable cause) {
        super(sMessage, cause);
    }

    public void setMsg(int nMsgKey, Object[] aoArgs) {
        m_nMsgKey = nMsgKey;
        m_aoMsgArgs = aoArgs;
    }

    /**
     * The localized text when a key was set, else the plain message.
     */
    public String getLocalizedMessage() {
        return (m_nMsgKey < 0) ? getMessage() : ResourceList.format(m_nMsgKey, m_aoMsgArgs);
    }
}
