/*
 * Holds one parse error: a plain message, its line, and its begin and end offsets. setMsg can add
 * a resource key and arguments. getMessage then formats them through ResourceList instead of
 * returning the plain message. toString puts the line in front of the message.
 */
package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.locale.ResourceList;

/**
 * One error found while parsing a script, with the line it is on (-1 when not known) and its
 * character offsets.
 */
public class ScriptError {

    protected String m_sMessage;

    protected int m_nLine;

    protected int m_nBeginOffset;

    protected int m_nEndOffset;

    /**
     * -1 means no key is set. Any key of zero or more makes getMessage use ResourceList.
     */
    protected int m_nMsgKey = -1;

    protected Object[] m_aoMsgArgs = null;

    public ScriptError(String sMessage, int nLine, int nBeginOffset, int nEndOffset) {
        m_sMessage = sMessage;
        m_nLine = nLine;
        m_nBeginOffset = nBeginOffset;
        m_nEndOffset = nEndOffset;
    }

    public void setMsg(int nMsgKey, Object[] aoArgs) {
        m_nMsgKey = nMsgKey;
        m_aoMsgArgs = aoArgs;
    }

    public String getMessage() {
        return (m_nMsgKey < 0) ? m_sMessage : ResourceList.format(m_nMsgKey, m_aoMsgArgs);
    }

    public int getLine() {
        return m_nLine;
    }

    public int getBeginOffset() {
        return m_nBeginOffset;
    }

    public int getEndOffset() {
        return m_nEndOffset;
    }

    public String toString() {
        return "line " + m_nLine + ": " + getMessage();
    }
}
