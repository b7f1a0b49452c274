// Stand-in for the MQ client's com.ibm.mq.MQQueueManager (the maker's client cannot be had): a
// working queue manager inside this process. Queue managers are known by name and keep their
// queues while the process runs; a queue is defined when first opened. It serves only this
// machine: MQEnvironment.hostname must name a local address.
package com.ibm.mq;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.HashMap;
import java.util.LinkedList;

public class MQQueueManager {

    protected static final HashMap m_hmManagers = new HashMap();

    public String name;

    protected HashMap m_hmQueues;

    protected boolean m_bConnected = true;

    public MQQueueManager(String sName) throws MQException {
        try {
            InetAddress addr = InetAddress.getByName(MQEnvironment.hostname);
            if (!addr.isLoopbackAddress() && null == NetworkInterface.getByInetAddress(addr)) {
                throw new MQException(MQC.MQCC_FAILED, MQC.MQRC_HOST_NOT_AVAILABLE, this);
            }
        }
        catch (java.io.IOException e) {
            throw new MQException(MQC.MQCC_FAILED, MQC.MQRC_HOST_NOT_AVAILABLE, this);
        }
        name = (null == sName) ? "" : sName.trim();
        synchronized (m_hmManagers) {
            m_hmQueues = (HashMap) m_hmManagers.get(name);
            if (null == m_hmQueues) {
                m_hmQueues = new HashMap();
                m_hmManagers.put(name, m_hmQueues);
            }
        }
    }

    public MQQueue accessQueue(String sQueueName, int nOpenOptions) throws MQException {
        if (!m_bConnected) {
            throw new MQException(MQC.MQCC_FAILED, MQC.MQRC_CONNECTION_BROKEN, this);
        }
        synchronized (m_hmQueues) {
            LinkedList ll = (LinkedList) m_hmQueues.get(sQueueName.trim());
            if (null == ll) {
                ll = new LinkedList();
                m_hmQueues.put(sQueueName.trim(), ll);
            }
            return new MQQueue(ll, nOpenOptions);
        }
    }

    public void disconnect() throws MQException {
        m_bConnected = false;
    }
}
