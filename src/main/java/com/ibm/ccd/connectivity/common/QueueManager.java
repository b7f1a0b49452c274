package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.MsgQueueProtocolEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenQueMsgMessage;
import com.ibm.ccd.common.gendb.GenQueMsgMessageTable;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.interfaces.IMessage;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;
import com.ibm.ccd.connectivity.interfaces.IQueueMgr;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * The message queues of the context's company (tque_mqu_msg_queue) and their messages
 * (tque_msg_message, attachments in tque_mat_msg_attachment, documents in the document store
 * under /queues/QUEUE/ID/). Outbound messages are queued by scripts (sendMsg); inbound ones arrive
 * over HTTP at the web start (MsgQueueServlet): the queue's sync script answers them at once, and a
 * message that answers an earlier one becomes that one's application response.
 */
public class QueueManager implements IQueueMgr {

    protected AustinContext m_ctx;

    public QueueManager(AustinContext ctx) {
        m_ctx = ctx;
    }

    /**
     * @throws AustinException for an empty or taken name, no protocol, or a sync script path
     *             that names no document
     */
    public IMsgQueue createMsgQueue(String sName, String sDesc, MsgQueueProtocolEnum protocol,
            String sSyncScriptPath) throws AustinException {
        if (StringUtils.isEmpty(sName) || !StringUtils.checkValidChars(sName)) {
            throw new AustinException("Invalid queue name [" + sName + "]");
        }
        if (null == protocol) {
            throw new AustinException("Unknown queue protocol: expected one of "
                    + String.join(", ", MsgQueueProtocolEnum.getDbNames()));
        }
        if (null != getMsgQueueByName(sName)) {
            throw new AustinException("A queue named [" + sName + "] exists already");
        }
        if (!StringUtils.isEmpty(sSyncScriptPath)) {
            m_ctx.getDocStoreMgr().get(sSyncScriptPath);
        }
        int nId = Integer.parseInt(m_ctx.getDBContext().executeQuery("SELECT seq_mqu_id.NEXTVAL FROM DUAL")[0][0]);
        try {
            PreparedStatement ps = m_ctx.getDBContext().getConnection().prepareStatement(
                    "INSERT INTO tque_mqu_msg_queue (mqu_queue_id, mqu_company_id, mqu_name, mqu_desc, "
                            + "mqu_protocol, mqu_sync_script_path) VALUES (?, ?, ?, ?, ?, ?)");
            try {
                ps.setInt(1, nId);
                ps.setInt(2, m_ctx.getCompanyId());
                ps.setString(3, sName);
                ps.setString(4, sDesc);
                ps.setString(5, protocol.db);
                ps.setString(6, StringUtils.isEmpty(sSyncScriptPath) ? null : sSyncScriptPath);
                ps.executeUpdate();
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Could not create the queue [" + sName + "]", e);
        }
        return new MsgQueue(nId, sName, sDesc, protocol.db, sSyncScriptPath);
    }

    public IMsgQueue getMsgQueueByName(String sName) throws AustinException {
        return queue("mqu_name = ?", sName);
    }

    public MsgQueue getMsgQueueById(int nQueueId) throws AustinException {
        return queue("mqu_queue_id = ?", new Integer(nQueueId));
    }

    protected MsgQueue queue(String sWhere, Object oValue) throws AustinException {
        try {
            PreparedStatement ps = m_ctx.getDBContext().getConnection().prepareStatement(
                    "SELECT mqu_queue_id, mqu_name, mqu_desc, mqu_protocol, mqu_sync_script_path "
                            + "FROM tque_mqu_msg_queue WHERE mqu_company_id = ? AND " + sWhere);
            try {
                ps.setInt(1, m_ctx.getCompanyId());
                ps.setObject(2, oValue);
                ResultSet rs = ps.executeQuery();
                return rs.next() ? new MsgQueue(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4),
                        rs.getString(5)) : null;
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Could not read the queues", e);
        }
    }

    /**
     * The message of the id; null for an id that is no number or names no message.
     */
    public IMessage getMsgById(String sMsgId) throws AustinException {
        int nId = StringUtils.checkInt(sMsgId, -1);
        GenQueMsgMessage msg = (nId < 0) ? null : GenQueMsgMessageTable.getById(m_ctx, nId);
        return (null == msg) ? null : new Message(m_ctx, msg);
    }

    /**
     * The messages of the queue (its id as text), oldest first; sDirection (IN, OUT) and
     * sProcessed (Y, N) filter them when not null.
     */
    public static GenQueMsgMessage[] getMessagesFromQueue(AustinContext ctx, String sQueueId,
            String sDirection, String sProcessed) throws AustinException {
        return GenQueMsgMessageTable.getByQueue(ctx, Integer.parseInt(sQueueId), sDirection, sProcessed);
    }

    /**
     * @throws AustinException for an unknown queue, or a path that names no document
     */
    public IMessage queueOutboundMessage(int nQueueId, String sDocPath) throws AustinException {
        if (null == getMsgQueueById(nQueueId)) {
            throw new AustinException("No queue has the id " + nQueueId);
        }
        m_ctx.getDocStoreMgr().get(sDocPath);
        GenQueMsgMessage msg = new GenQueMsgMessage();
        msg.setQueueId(nQueueId);
        msg.setDirection("OUT");
        msg.setDocPath(sDocPath);
        GenQueMsgMessageTable.insert(m_ctx, msg);
        return new Message(m_ctx, msg);
    }

    /**
     * Takes an inbound message of the queue: stores its content and attachments, answers an
     * earlier message nInResponseTo (when not negative: the content becomes its application
     * response and it is processed), and runs the queue's sync script, whose output (kept as the
     * protocol response) is returned; null when the queue has no script.
     */
    public String queueInboundMessage(MsgQueue queue, byte[] abContent, byte[][] aabAttachments,
            int nInResponseTo) throws AustinException {
        GenQueMsgMessage answered = null;
        if (nInResponseTo >= 0) {
            answered = GenQueMsgMessageTable.getById(m_ctx, nInResponseTo);
            if (null == answered || answered.getQueueId() != queue.getQueueId()) {
                throw new AustinException("No message has the id " + nInResponseTo);
            }
        }
        GenQueMsgMessage dbMsg = new GenQueMsgMessage();
        dbMsg.setQueueId(queue.getQueueId());
        dbMsg.setDirection("IN");
        dbMsg.setInResponseTo(nInResponseTo);
        GenQueMsgMessageTable.insert(m_ctx, dbMsg);
        String sDir = "/queues/" + queue.getName() + "/" + dbMsg.getMessageId() + "/";
        dbMsg.setDocPath(m_ctx.getDocStoreMgr().store(sDir + "message", abContent, 0).getPath());
        for (int i = 0; i < aabAttachments.length; i++) {
            String sPath = m_ctx.getDocStoreMgr().store(sDir + "attachment" + i, aabAttachments[i], 0).getPath();
            try {
                PreparedStatement ps = m_ctx.getDBContext().getConnection().prepareStatement(
                        "INSERT INTO tque_mat_msg_attachment (mat_message_id, mat_order, mat_doc_path) VALUES (?, ?, ?)");
                try {
                    ps.setInt(1, dbMsg.getMessageId());
                    ps.setInt(2, i);
                    ps.setString(3, sPath);
                    ps.executeUpdate();
                }
                finally {
                    ps.close();
                }
            }
            catch (SQLException e) {
                throw new AustinException("Could not store the attachments of message " + dbMsg.getMessageId(), e);
            }
        }
        if (null != answered) {
            answered.setAppResponseDocPath(dbMsg.getDocPath());
            answered.setProcessed(true);
            GenQueMsgMessageTable.updateDocPaths(m_ctx, answered);
            GenQueMsgMessageTable.updateProcessed(m_ctx, answered);
        }
        String sResponse = null;
        if (null != queue.getSyncScriptPath()) {
            StringWriter sw = new StringWriter();
            PrintWriter out = new PrintWriter(sw);
            HashMap hmInputs = new HashMap();
            hmInputs.put("message", new Message(m_ctx, dbMsg));
            HashMap hmContext = new HashMap();
            hmContext.put(ScriptContextEnum.OUT_ENUM.db, out);
            PrintWriter err = new PrintWriter(System.err);
            hmContext.put(ScriptContextEnum.ERR_ENUM.db, err);
            hmContext.put(ScriptContextEnum.INPUTS_ENUM.db, hmInputs);
            String sScript = m_ctx.getDocStoreMgr().get(queue.getSyncScriptPath()).getContent();
            try {
                Script.getScript(m_ctx, new StringReader(sScript)).run(m_ctx, hmContext);
            }
            finally {
                err.flush();
            }
            out.flush();
            sResponse = sw.toString();
            dbMsg.setProtocolResponseDocPath(m_ctx.getDocStoreMgr().store(sDir + "protocol_response",
                    sResponse.getBytes(java.nio.charset.StandardCharsets.UTF_8), 0).getPath());
        }
        GenQueMsgMessageTable.updateDocPaths(m_ctx, dbMsg);
        return sResponse;
    }
}
