/*
 * Wraps a queue message row and resolves its document paths to documents in the document store.
 * The main document is loaded once and cached in m_doc until setDoc or setDocPath replaces or
 * clears it. The protocol and application response documents are read again on each call.
 * getAttachments reads the attachment rows in their stored order and keys the documents by
 * position.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenQueMsgMessage;
import com.ibm.ccd.common.gendb.GenQueMsgMessageTable;
import com.ibm.ccd.connectivity.interfaces.IMessage;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * A message of a queue over its row (GenQueMsgMessage); its attachments are documents listed
 * in tque_mat_msg_attachment.
 */
public class Message implements IMessage {

    protected AustinContext m_ctx;

    protected GenQueMsgMessage m_dbMsg;

    /**
     * Cache for getDoc; while the row has no document path it stays null, so each getDoc call
     * tries again.
     */
    protected IDoc m_doc = null;

    public Message(AustinContext ctx, GenQueMsgMessage dbMsg) {
        m_ctx = ctx;
        m_dbMsg = dbMsg;
    }

    public int getMsgId() {
        return m_dbMsg.getMessageId();
    }

    public IMsgQueue getQueue() throws AustinException {
        // A new QueueManager is built on every call, and the lookup is limited to the context's
        // company.
        return new QueueManager(m_ctx).getMsgQueueById(m_dbMsg.getQueueId());
    }

    public IDoc getDoc() throws AustinException {
        if (null == m_doc) {
            m_doc = doc(m_dbMsg.getDocPath());
        }
        return m_doc;
    }

    public void setDoc(IDoc doc) {
        m_doc = doc;
    }

    public void setDocPath(String sDocPath) throws AustinException {
        // The lookup comes before any change, so a path the store rejects leaves both the row and
        // the cache as they were; clearing m_doc makes the next getDoc load the new path.
        m_ctx.getDocStoreMgr().get(sDocPath);
        m_dbMsg.setDocPath(sDocPath);
        m_doc = null;
        GenQueMsgMessageTable.updateDocPaths(m_ctx, m_dbMsg);
    }

    public IDoc getProtocolResponseDoc() throws AustinException {
        return doc(m_dbMsg.getProtocolResponseDocPath());
    }

    public IDoc getAppResponseDoc() throws AustinException {
        return doc(m_dbMsg.getAppResponseDocPath());
    }

    public void setProcessable(boolean bProcessable) {
        // Changes only the row in memory; nothing here writes it to the database.
        m_dbMsg.setProcessable(bProcessable);
    }

    public GenQueMsgMessage getDBObject() {
        return m_dbMsg;
    }

    /**
     * The attachments' documents, as a script list ("0", "1", ... in their order).
     */
    public HashMap getAttachments() throws AustinException {
        HashMap hm = new HashMap();
        try {
            PreparedStatement ps = m_ctx.getDBContext().getConnection().prepareStatement(
                    "SELECT mat_doc_path FROM tque_mat_msg_attachment WHERE mat_message_id = ? ORDER BY mat_order");
            try {
                ps.setInt(1, getMsgId());
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    // The key is the map size before the put, so the rows, taken in mat_order, get
                    // "0", "1", "2" for three attachments.
                    hm.put(String.valueOf(hm.size()), m_ctx.getDocStoreMgr().get(rs.getString(1), false));
                }
            }
            finally {
                // Closing the statement also closes its result set, under JDBC rules.
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Could not read the attachments of message " + getMsgId(), e);
        }
        return hm;
    }

    protected IDoc doc(String sPath) throws AustinException {
        // A null path gives null without touching the store.
        return (null == sPath) ? null : m_ctx.getDocStoreMgr().get(sPath, false);
    }

    public String toString() {
        return "Message[" + getMsgId() + "]";
    }
}
