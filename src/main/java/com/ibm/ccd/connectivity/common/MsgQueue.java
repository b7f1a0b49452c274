package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.connectivity.interfaces.IMsgQueue;

/**
 * A message queue, a row of tque_mqu_msg_queue: its protocol, and the script run on each inbound
 * message, whose output is the protocol's response (none when the path is null).
 */
public class MsgQueue implements IMsgQueue {

    protected int m_nQueueId;

    protected String m_sName;

    protected String m_sDesc;

    protected String m_sProtocol;

    protected String m_sSyncScriptPath;

    public MsgQueue(int nQueueId, String sName, String sDesc, String sProtocol, String sSyncScriptPath) {
        m_nQueueId = nQueueId;
        m_sName = sName;
        m_sDesc = sDesc;
        m_sProtocol = sProtocol;
        m_sSyncScriptPath = sSyncScriptPath;
    }

    public int getQueueId() {
        return m_nQueueId;
    }

    public String getName() {
        return m_sName;
    }

    public String getSyncScriptPath() {
        return m_sSyncScriptPath;
    }

    public String toString() {
        return "MsgQueue[" + m_sName + "]";
    }
}
