// Stand-in for the MQ client's com.ibm.mq.MQQueue (the maker's client cannot be had): a queue of
// the in-process queue manager, opened for output (put) or input (get).
package com.ibm.mq;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.UUID;

public class MQQueue {

    protected final LinkedList m_llMessages;

    protected final int m_nOpenOptions;

    protected boolean m_bOpen = true;

    MQQueue(LinkedList llMessages, int nOpenOptions) {
        m_llMessages = llMessages;
        m_nOpenOptions = nOpenOptions;
    }

    /**
     * Puts a copy of the message; a message with no id gets a new one, set in the given message.
     */
    public void put(MQMessage msg, MQPutMessageOptions pmo) throws MQException {
        if (!m_bOpen || (m_nOpenOptions & MQC.MQOO_OUTPUT) == 0) {
            throw new MQException(MQC.MQCC_FAILED, MQC.MQRC_NOT_OPEN_FOR_OUTPUT, this);
        }
        if (Arrays.equals(msg.messageId, new byte[24])) {
            UUID id = UUID.randomUUID();
            msg.messageId = ByteBuffer.allocate(24).putLong(id.getMostSignificantBits())
                    .putLong(id.getLeastSignificantBits()).putLong(System.nanoTime()).array();
        }
        msg.putDateTime = new GregorianCalendar();
        synchronized (m_llMessages) {
            m_llMessages.add(msg.copyTo(new MQMessage()));
            m_llMessages.notifyAll();
        }
    }

    /**
     * Takes the first message that matches the get options into msg; with MQGMO_WAIT waits up to
     * waitInterval milliseconds for one.
     */
    public void get(MQMessage msg, MQGetMessageOptions gmo) throws MQException {
        if (!m_bOpen || (m_nOpenOptions & (MQC.MQOO_INPUT_AS_Q_DEF | MQC.MQOO_INPUT_SHARED)) == 0) {
            throw new MQException(MQC.MQCC_FAILED, MQC.MQRC_NOT_OPEN_FOR_INPUT, this);
        }
        long lEnd = System.currentTimeMillis() + (((gmo.options & MQC.MQGMO_WAIT) != 0) ? gmo.waitInterval : 0);
        synchronized (m_llMessages) {
            while (true) {
                for (Iterator it = m_llMessages.iterator(); it.hasNext();) {
                    MQMessage m = (MQMessage) it.next();
                    if (((gmo.matchOptions & MQC.MQMO_MATCH_MSG_ID) == 0 || Arrays.equals(m.messageId, msg.messageId))
                            && ((gmo.matchOptions & MQC.MQMO_MATCH_CORREL_ID) == 0
                                    || Arrays.equals(m.correlationId, msg.correlationId))) {
                        it.remove();
                        m.copyTo(msg);
                        return;
                    }
                }
                long lLeft = lEnd - System.currentTimeMillis();
                if (lLeft <= 0) {
                    throw new MQException(MQC.MQCC_FAILED, MQC.MQRC_NO_MSG_AVAILABLE, this);
                }
                try {
                    m_llMessages.wait(lLeft);
                }
                catch (InterruptedException e) {
                    throw new MQException(MQC.MQCC_FAILED, MQC.MQRC_CONNECTION_BROKEN, this);
                }
            }
        }
    }

    public void close() {
        m_bOpen = false;
    }
}
