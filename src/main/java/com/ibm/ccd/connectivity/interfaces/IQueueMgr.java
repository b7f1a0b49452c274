package com.ibm.ccd.connectivity.interfaces;

import com.ibm.ccd.common.enum_.gen.MsgQueueProtocolEnum;
import com.ibm.ccd.common.error.AustinException;

/**
 * The message queues of a company and their messages.
 */
public interface IQueueMgr {

    public IMsgQueue createMsgQueue(String sName, String sDesc, MsgQueueProtocolEnum protocol,
            String sSyncScriptPath) throws AustinException;

    /**
     * The queue of the name; null when there is none.
     */
    public IMsgQueue getMsgQueueByName(String sName) throws AustinException;

    /**
     * The message of the id; null when there is none.
     */
    public IMessage getMsgById(String sMsgId) throws AustinException;

    /**
     * Queues the document at the path as an outbound message of the queue.
     */
    public IMessage queueOutboundMessage(int nQueueId, String sDocPath) throws AustinException;
}
