package com.ibm.ccd.common.gendb;

import java.sql.Timestamp;

/**
 * A row of TQUE_MSG_MESSAGE: a message of a queue, inbound (IN) or outbound (OUT), with the
 * document store paths of its content, of the response its protocol gave at once and of the
 * application's later response, and whether it is processable and processed.
 */
public class GenQueMsgMessage {

    protected int m_nMessageId = -1;

    protected int m_nCompanyId;

    protected int m_nQueueId;

    protected String m_sDirection;

    protected String m_sDocPath;

    protected String m_sProtocolResponseDocPath;

    protected String m_sAppResponseDocPath;

    protected int m_nInResponseTo = -1;

    protected boolean m_bProcessable;

    protected boolean m_bProcessed;

    protected Timestamp m_tsCreated;

    public int getMessageId() {
        return m_nMessageId;
    }

    public void setMessageId(int n) {
        m_nMessageId = n;
    }

    public int getCompanyId() {
        return m_nCompanyId;
    }

    public void setCompanyId(int n) {
        m_nCompanyId = n;
    }

    public int getQueueId() {
        return m_nQueueId;
    }

    public void setQueueId(int n) {
        m_nQueueId = n;
    }

    public String getDirection() {
        return m_sDirection;
    }

    public void setDirection(String s) {
        m_sDirection = s;
    }

    public String getDocPath() {
        return m_sDocPath;
    }

    public void setDocPath(String s) {
        m_sDocPath = s;
    }

    public String getProtocolResponseDocPath() {
        return m_sProtocolResponseDocPath;
    }

    public void setProtocolResponseDocPath(String s) {
        m_sProtocolResponseDocPath = s;
    }

    public String getAppResponseDocPath() {
        return m_sAppResponseDocPath;
    }

    public void setAppResponseDocPath(String s) {
        m_sAppResponseDocPath = s;
    }

    /** The message this one answers, -1 for none. */
    public int getInResponseTo() {
        return m_nInResponseTo;
    }

    public void setInResponseTo(int n) {
        m_nInResponseTo = n;
    }

    public boolean getProcessable() {
        return m_bProcessable;
    }

    public void setProcessable(boolean b) {
        m_bProcessable = b;
    }

    public boolean getProcessed() {
        return m_bProcessed;
    }

    public void setProcessed(boolean b) {
        m_bProcessed = b;
    }

    public Timestamp getCreated() {
        return m_tsCreated;
    }

    public void setCreated(Timestamp ts) {
        m_tsCreated = ts;
    }
}
