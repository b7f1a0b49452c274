package com.ibm.ccd.soap.threads;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.soap.providers.AbstractTrigoScriptProvider;

import java.util.HashMap;
import java.util.Vector;

import org.apache.axis.Message;

/**
 * Answers an asynchronous web service request in a thread of its own: the caller has had the
 * transaction id already, and the script's response is kept with that transaction
 * (listTransactions shows it).
 */
public class AsynchronousWebServicesHandler extends FuzaoThread {

    protected static Logger logger = Logger.getLogger(AsynchronousWebServicesHandler.class.getName());

    protected String m_sServiceName;

    protected String m_sOperation;

    protected String m_sRequest;

    protected String m_sNamespace;

    protected int m_nTxnId;

    protected Vector m_vAttachments;

    protected HashMap m_hmSysArgs;

    public AsynchronousWebServicesHandler(String sThreadName, String sPoolName, boolean bBlock) {
        super(sThreadName, sPoolName, bBlock);
    }

    /**
     * The request to answer. The response message has gone back with the transaction id, so it
     * takes no part.
     */
    public void init(Message respMsg, String sServiceName, String sOperation, String sRequest,
            String sNamespace, String sTxnId, Vector attachments, HashMap hmSysArgs) {
        m_sServiceName = sServiceName;
        m_sOperation = sOperation;
        m_sRequest = sRequest;
        m_sNamespace = sNamespace;
        m_nTxnId = Integer.parseInt(sTxnId);
        m_vAttachments = attachments;
        m_hmSysArgs = hmSysArgs;
    }

    protected void runInPool() {
        try {
            AbstractTrigoScriptProvider.callTrigoScript(m_nTxnId, m_sServiceName, m_sOperation,
                    m_sRequest, m_sNamespace, m_vAttachments, m_hmSysArgs);
        }
        catch (AustinException e) {
            logger.error("Asynchronous transaction " + m_nTxnId + " of [" + m_sServiceName + "] failed", e);
        }
    }
}
