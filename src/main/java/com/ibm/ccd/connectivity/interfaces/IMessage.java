package com.ibm.ccd.connectivity.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenQueMsgMessage;
import com.ibm.ccd.docstore.interfaces.IDoc;

/**
 * A message of a queue: its document, the response its protocol gave at once and the response
 * the application gave later, each a document of the document store (null when there is none).
 */
public interface IMessage {

    public int getMsgId();

    public IMsgQueue getQueue() throws AustinException;

    public IDoc getDoc() throws AustinException;

    public void setDoc(IDoc doc);

    /**
     * Makes the document at the path the message's, at once in the database.
     */
    public void setDocPath(String sDocPath) throws AustinException;

    public IDoc getProtocolResponseDoc() throws AustinException;

    public IDoc getAppResponseDoc() throws AustinException;

    /**
     * Marks the message as waiting for the application's response; written by
     * GenQueMsgMessageTable.updateProcessed.
     */
    public void setProcessable(boolean bProcessable);

    public GenQueMsgMessage getDBObject();
}
