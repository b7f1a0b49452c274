/*
 * Reads and writes queue messages over plain JDBC, always limited to the context's company. select
 * builds one statement: the company id goes in as parameter 1, followed by the caller's " AND ..."
 * fragment and its values, ordered by message id. Each row is mapped by column position into a
 * GenQueMsgMessage. insert takes a fresh id from seq_msg_id and stamps the company and the time.
 * Each write goes through update, which binds the values in order and runs the statement.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * The table TQUE_MSG_MESSAGE of the rows GenQueMsgMessage.
 */
public class GenQueMsgMessageTable {

    /**
     * select reads these columns by position 1 to 11, so reordering them means changing that
     * mapping too.
     */
    protected static final String COLUMNS = "msg_message_id, msg_company_id, msg_queue_id, msg_direction, "
            + "msg_doc_path, msg_protocol_response_doc_path, msg_app_response_doc_path, msg_in_response_to, "
            + "msg_processable, msg_processed, msg_created";

    /**
     * The message of the context's company with the id; null when there is none.
     */
    public static GenQueMsgMessage getById(AustinContext ctx, int nMessageId) throws AustinException {
        // The company filter in select means a message of another company also gives null.
        GenQueMsgMessage[] a = select(ctx, " AND msg_message_id = ?", new Object[] { new Integer(nMessageId) });
        return (a.length == 0) ? null : a[0];
    }

    /**
     * The messages of the queue, oldest first; sDirection (IN, OUT) and sProcessed (Y, N) filter
     * them when not null.
     */
    public static GenQueMsgMessage[] getByQueue(AustinContext ctx, int nQueueId, String sDirection,
            String sProcessed) throws AustinException {
        // Each filter value is bound twice, once for "? IS NULL" and once for the comparison, so a
        // null skips that filter. For example, sDirection "IN" with sProcessed null gives all
        // inbound messages, processed or not.
        return select(ctx, " AND msg_queue_id = ? AND (? IS NULL OR msg_direction = ?)"
                + " AND (? IS NULL OR msg_processed = ?)", new Object[] { new Integer(nQueueId), sDirection,
                sDirection, sProcessed, sProcessed });
    }

    /**
     * sWhere is appended unescaped after the company clause, so it must begin with " AND", and its
     * first "?" is parameter 2. Sorting by msg_message_id is what "oldest first" means here.
     */
    protected static GenQueMsgMessage[] select(AustinContext ctx, String sWhere, Object[] aoParams)
            throws AustinException {
        ArrayList al = new ArrayList();
        try {
            PreparedStatement ps = ctx.getDBContext().getConnection().prepareStatement("SELECT " + COLUMNS
                    + " FROM tque_msg_message WHERE msg_company_id = ?" + sWhere + " ORDER BY msg_message_id");
            try {
                // Parameter 1 is always the company; the caller's values follow from index 2.
                ps.setInt(1, ctx.getCompanyId());
                for (int i = 0; i < aoParams.length; i++) {
                    ps.setObject(i + 2, aoParams[i]);
                }
                // The result set is not closed on its own; closing the statement in the finally
                // block closes it, as JDBC requires.
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    GenQueMsgMessage msg = new GenQueMsgMessage();
                    msg.setMessageId(rs.getInt(1));
                    msg.setCompanyId(rs.getInt(2));
                    msg.setQueueId(rs.getInt(3));
                    msg.setDirection(rs.getString(4));
                    msg.setDocPath(rs.getString(5));
                    msg.setProtocolResponseDocPath(rs.getString(6));
                    msg.setAppResponseDocPath(rs.getString(7));
                    // getInt returns 0 for NULL, so wasNull is checked to map a NULL to -1, the
                    // same value as the field default.
                    int n = rs.getInt(8);
                    msg.setInResponseTo(rs.wasNull() ? -1 : n);
                    // Any value other than "Y", null included, reads as false.
                    msg.setProcessable("Y".equals(rs.getString(9)));
                    msg.setProcessed("Y".equals(rs.getString(10)));
                    msg.setCreated(rs.getTimestamp(11));
                    al.add(msg);
                }
            }
            finally {
                // Runs even when reading a row throws, so the statement is always released.
                ps.close();
            }
        }
        catch (SQLException e) {
            // Every SQLException is rethrown as an AustinException, with the cause attached.
            throw new AustinException("Could not read the messages", e);
        }
        return (GenQueMsgMessage[]) al.toArray(new GenQueMsgMessage[al.size()]);
    }

    /**
     * Inserts the message under a new id, which it takes.
     */
    public static void insert(AustinContext ctx, GenQueMsgMessage msg) throws AustinException {
        // Takes the first column of the first row of the sequence query's string result and parses
        // it as an int. The id is on the message before the INSERT runs.
        msg.setMessageId(Integer.parseInt(ctx.getDBContext().executeQuery(
                "SELECT seq_msg_id.NEXTVAL FROM DUAL")[0][0]));
        // The company and created time are always overwritten from the context and the clock,
        // whatever the caller set.
        msg.setCompanyId(ctx.getCompanyId());
        msg.setCreated(new Timestamp(System.currentTimeMillis()));
        // The protocol and app response paths are not written here; updateDocPaths stores them. A
        // negative InResponseTo is stored as NULL, and the flags are stored as Y or N.
        update(ctx, "INSERT INTO tque_msg_message (msg_message_id, msg_company_id, msg_queue_id, msg_direction, "
                + "msg_doc_path, msg_in_response_to, msg_processable, msg_processed, msg_created) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { new Integer(msg.getMessageId()),
                new Integer(msg.getCompanyId()), new Integer(msg.getQueueId()), msg.getDirection(),
                msg.getDocPath(), (msg.getInResponseTo() < 0) ? null : new Integer(msg.getInResponseTo()),
                msg.getProcessable() ? "Y" : "N", msg.getProcessed() ? "Y" : "N", msg.getCreated() });
    }

    /**
     * Writes the message's processable and processed flags.
     */
    public static void updateProcessed(AustinContext ctx, GenQueMsgMessage msg) throws AustinException {
        // The company in the WHERE means another company's message is left unchanged, with no
        // error, since the row count is not checked.
        update(ctx, "UPDATE tque_msg_message SET msg_processable = ?, msg_processed = ? "
                + "WHERE msg_company_id = ? AND msg_message_id = ?", new Object[] {
                msg.getProcessable() ? "Y" : "N", msg.getProcessed() ? "Y" : "N",
                new Integer(ctx.getCompanyId()), new Integer(msg.getMessageId()) });
    }

    /**
     * Writes the message's document paths.
     */
    public static void updateDocPaths(AustinContext ctx, GenQueMsgMessage msg) throws AustinException {
        // All three paths are written, so a null one on the object clears the stored value.
        update(ctx, "UPDATE tque_msg_message SET msg_doc_path = ?, msg_protocol_response_doc_path = ?, "
                + "msg_app_response_doc_path = ? WHERE msg_company_id = ? AND msg_message_id = ?", new Object[] {
                msg.getDocPath(), msg.getProtocolResponseDocPath(), msg.getAppResponseDocPath(),
                new Integer(ctx.getCompanyId()), new Integer(msg.getMessageId()) });
    }

    /**
     * Shared by insert and the two updates; the values bind from parameter 1 in array order.
     */
    protected static void update(AustinContext ctx, String sSql, Object[] aoParams) throws AustinException {
        try {
            PreparedStatement ps = ctx.getDBContext().getConnection().prepareStatement(sSql);
            try {
                for (int i = 0; i < aoParams.length; i++) {
                    ps.setObject(i + 1, aoParams[i]);
                }
                // The row count is discarded, so a WHERE that matches nothing passes without
                // notice.
                ps.executeUpdate();
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Could not write the message", e);
        }
    }
}
