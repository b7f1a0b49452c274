/*
 * Wraps the IBM MQ classes for scripts. mqGetQueueMgr connects to a queue manager, and that
 * manager is passed to every other call. Each send or receive opens the named queue, does one put
 * or get and closes it, so no queue handle outlives a call. Sends and replies go through put,
 * receives through get, and both go through open and options, which turn option text into the int
 * MQ takes. A request and its reply are tied by ids: sendMQReplyWithStatus copies the request's
 * message id into the reply's correlation id, which getResponseToMsg matches on. Message ids reach
 * scripts as hexadecimal text through toHex and fromHex.
 */
package com.ibm.ccd.connectivity.mq;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;

import com.ibm.mq.MQC;
import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.io.EOFException;
import java.text.SimpleDateFormat;

/**
 * MQ for scripts: connecting to a queue manager, sending text messages (with a reply queue or
 * as replies), receiving them (the next one, by message id, or the reply to one sent), and
 * reading them. Open, put and get options are given as text: a number, or MQC constant names
 * joined by "|" or "+" (MQOO_OUTPUT|MQOO_FAIL_IF_QUIESCING); null or empty takes the usual
 * options. A get that finds no message gives null.
 */
public class TrigoMQ {

    /**
     * The open options put uses when none are given. Given options replace these entirely rather
     * than adding to them.
     */
    static final int OPEN_OUTPUT = MQC.MQOO_OUTPUT | MQC.MQOO_FAIL_IF_QUIESCING;

    /**
     * The open options get uses when none are given, opening the queue for input as the queue
     * defines. Given options replace these entirely.
     */
    static final int OPEN_INPUT = MQC.MQOO_INPUT_AS_Q_DEF | MQC.MQOO_FAIL_IF_QUIESCING;

    /**
     * The queue manager of the name at the host, port and channel; the settings mq_hostname,
     * mq_port and mq_channel stand for those not given.
     */
    public static MQQueueManager mqGetQueueMgr(String sHostname, String sPort, String sChannel,
            String sQueueMgrName) throws AustinException {
        // MQEnvironment's hostname, port and channel are static fields that the MQQueueManager
        // constructor reads. Holding the class lock from setting them to constructing keeps two
        // concurrent calls of this method from connecting with each other's settings.
        synchronized (MQEnvironment.class) {
            MQEnvironment.hostname = StringUtils.checkString(sHostname, Configuration.getValue("mq_hostname"), true);
            // The port text is chosen the same way as the host and channel, then turned into an
            // int, with 1414 as checkInt's fallback.
            MQEnvironment.port = StringUtils.checkInt(StringUtils.checkString(sPort, Configuration.getValue("mq_port"),
                    true), 1414);
            MQEnvironment.channel = StringUtils.checkString(sChannel, Configuration.getValue("mq_channel"), true);
            try {
                return new MQQueueManager(sQueueMgrName);
            }
            catch (MQException e) {
                // Reports the host and port actually set, so an error shows which configured
                // values were used.
                throw new AustinException("Could not connect to the queue manager [" + sQueueMgrName + "] at "
                        + MQEnvironment.hostname + ":" + MQEnvironment.port + ": " + e.getMessage(), e);
            }
        }
    }

    public static void mqDisconnect(MQQueueManager queueMgr) throws AustinException {
        try {
            // queueMgr turns a null manager into an AustinException.
            queueMgr(queueMgr).disconnect();
        }
        catch (MQException e) {
            throw new AustinException("Could not disconnect: " + e.getMessage(), e);
        }
    }

    public static MQMessage sendTextMsg(MQQueueManager queueMgr, String sText, String sQueueName,
            String sOpenOptions, String sPutOptions) throws AustinException {
        // Without a reply queue the message goes as MQMessage's default type, with no reply fields
        // set.
        return sendTextMsg(queueMgr, sText, sQueueName, null, sOpenOptions, sPutOptions);
    }

    /**
     * Puts the text on the queue, as a request answered on the reply queue when one is named; the
     * message, with the id the put gave it, is returned.
     */
    public static MQMessage sendTextMsg(MQQueueManager queueMgr, String sText, String sQueueName,
            String sReplyQueueName, String sOpenOptions, String sPutOptions) throws AustinException {
        MQMessage msg = new MQMessage();
        if (!StringUtils.isEmpty(sReplyQueueName)) {
            // Marking it a request and naming the reply queue and this manager lets the receiver
            // answer with sendMQReply. getResponseToMsg later reads the same replyToQueueName.
            msg.messageType = MQC.MQMT_REQUEST;
            msg.replyToQueueName = sReplyQueueName;
            msg.replyToQueueManagerName = queueMgr(queueMgr).name;
        }
        return put(queueMgr, sQueueName, msg, sText, sOpenOptions, sPutOptions);
    }

    public static MQMessage sendMQReply(MQQueueManager queueMgr, MQMessage receivedMsg, String sText,
            String sOpenOptions, String sPutOptions) throws AustinException {
        return sendMQReplyWithStatus(queueMgr, receivedMsg, sText, null, sOpenOptions, sPutOptions);
    }

    /**
     * Answers the request on its reply queue, correlated with it by its message id; a status
     * travels in the reply's application identity data.
     */
    public static MQMessage sendMQReplyWithStatus(MQQueueManager queueMgr, MQMessage receivedMsg, String sText,
            String sStatus, String sOpenOptions, String sPutOptions) throws AustinException {
        // MQ character fields come back blank padded, so the name is trimmed before the empty
        // check; a name of only blanks counts as none.
        if (null == receivedMsg || StringUtils.isEmpty(receivedMsg.replyToQueueName.trim())) {
            throw new AustinException("The message to answer names no reply queue");
        }
        MQMessage reply = new MQMessage();
        reply.messageType = MQC.MQMT_REPLY;
        // The reply's correlation id is a copy of the request's message id, which is exactly what
        // getResponseToMsg matches. The clone keeps the two messages from sharing one array.
        reply.correlationId = receivedMsg.messageId.clone();
        // A null status becomes an empty string, so the field is always set.
        reply.applicationIdData = StringUtils.checkString(sStatus, "");
        return put(queueMgr, receivedMsg.replyToQueueName, reply, sText, sOpenOptions, sPutOptions);
    }

    public static MQMessage getReceivedMsg(MQQueueManager queueMgr, String sQueueName, String sOpenOptions,
            String sGetOptions) throws AustinException {
        // MQMO_NONE matches nothing in particular, so the next available message is taken.
        return get(queueMgr, sQueueName, new MQMessage(), MQC.MQMO_NONE, sOpenOptions, sGetOptions);
    }

    public static MQMessage getReceivedMsgByMessageID(MQQueueManager queueMgr, String sQueueName,
            String sMessageId, String sOpenOptions, String sGetOptions) throws AustinException {
        MQMessage msg = new MQMessage();
        // fromHex gives a 24-byte id, zero filled after the given bytes, and MQMO_MATCH_MSG_ID
        // compares it with each message's id.
        msg.messageId = fromHex(sMessageId);
        return get(queueMgr, sQueueName, msg, MQC.MQMO_MATCH_MSG_ID, sOpenOptions, sGetOptions);
    }

    /**
     * The reply to the request sent: the message of its reply queue correlated with its id.
     */
    public static MQMessage getResponseToMsg(MQQueueManager queueMgr, MQMessage outgoingMsg, String sOpenOptions,
            String sGetOptions) throws AustinException {
        if (null == outgoingMsg || StringUtils.isEmpty(outgoingMsg.replyToQueueName.trim())) {
            throw new AustinException("The message sent names no reply queue");
        }
        MQMessage msg = new MQMessage();
        // The request's message id was filled in by its put, so this must be the message that
        // sendTextMsg returned.
        msg.correlationId = outgoingMsg.messageId.clone();
        return get(queueMgr, outgoingMsg.replyToQueueName, msg, MQC.MQMO_MATCH_CORREL_ID, sOpenOptions, sGetOptions);
    }

    public static String getTextFromMsg(MQMessage msg) throws AustinException {
        if (null == msg) {
            throw new AustinException("mqGetTextFromMsg needs a message");
        }
        try {
            // Rewinding to the start lets the text be read in full even after an earlier read
            // moved the cursor.
            msg.seek(0);
            return msg.readString(msg.getMessageLength());
        }
        catch (EOFException e) {
            throw new AustinException("Could not read the message: " + e.getMessage(), e);
        }
    }

    /**
     * The XML document in the text: from its first "<" to its last ">" (anything a header put
     * before or after is left out); null when there is none.
     */
    public static String getXMLMessageContent(String sText) {
        // For example, "HDR<a>x</a>TRL" gives "<a>x</a>". For "a>b<c", the last '>' comes before
        // the first '<', so the result is null.
        int nBegin = (null == sText) ? -1 : sText.indexOf('<');
        int nEnd = (nBegin < 0) ? -1 : sText.lastIndexOf('>');
        return (nBegin < 0 || nEnd < nBegin) ? null : sText.substring(nBegin, nEnd + 1);
    }

    public static String getMessageIdAsHex(MQMessage msg) throws AustinException {
        if (null == msg) {
            throw new AustinException("mqGetMessageId needs a message");
        }
        return toHex(msg.messageId);
    }

    /**
     * The message's descriptor as lines of name=value.
     */
    public static String getMessageDiagnostics(MQMessage msg) throws AustinException {
        if (null == msg) {
            throw new AustinException("mqGetMessageDiagnostics needs a message");
        }
        // Character fields are trimmed of their padding, and putDateTime may be null on a message
        // that was never put.
        return "messageId=" + toHex(msg.messageId) + "\ncorrelationId=" + toHex(msg.correlationId)
                + "\nmessageType=" + msg.messageType + "\nformat=" + msg.format.trim() + "\nreplyToQueueName="
                + msg.replyToQueueName.trim() + "\nreplyToQueueManagerName=" + msg.replyToQueueManagerName.trim()
                + "\napplicationIdData=" + msg.applicationIdData.trim() + "\nputDateTime="
                + ((null == msg.putDateTime) ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                        .format(msg.putDateTime.getTime())) + "\nmessageLength=" + msg.getMessageLength() + "\n";
    }

    protected static MQMessage put(MQQueueManager queueMgr, String sQueueName, MQMessage msg, String sText,
            String sOpenOptions, String sPutOptions) throws AustinException {
        // The queue is opened for this one put only and closed in the finally block whether the
        // put succeeds or fails.
        MQQueue queue = open(queueMgr, sQueueName, options(sOpenOptions, OPEN_OUTPUT));
        try {
            // The string format marks the body as character data for the receiver. A null text is
            // sent as an empty body.
            msg.format = MQC.MQFMT_STRING;
            msg.writeString(StringUtils.checkString(sText, ""));
            MQPutMessageOptions pmo = new MQPutMessageOptions();
            pmo.options = options(sPutOptions, MQC.MQPMO_FAIL_IF_QUIESCING);
            queue.put(msg, pmo);
            // The same message object comes back, now carrying the id and put time that the put
            // set.
            return msg;
        }
        catch (MQException e) {
            throw new AustinException("Could not put on [" + sQueueName + "]: " + e.getMessage(), e);
        }
        finally {
            queue.close();
        }
    }

    protected static MQMessage get(MQQueueManager queueMgr, String sQueueName, MQMessage msg, int nMatch,
            String sOpenOptions, String sGetOptions) throws AustinException {
        MQQueue queue = open(queueMgr, sQueueName, options(sOpenOptions, OPEN_INPUT));
        try {
            MQGetMessageOptions gmo = new MQGetMessageOptions();
            // By default the get does not wait. Get options that are given replace these entirely,
            // so they must include MQGMO_NO_WAIT for a get to return at once.
            gmo.options = options(sGetOptions, MQC.MQGMO_NO_WAIT | MQC.MQGMO_FAIL_IF_QUIESCING);
            gmo.matchOptions = nMatch;
            queue.get(msg, gmo);
            return msg;
        }
        catch (MQException e) {
            // An empty queue, or no message matching the id, is a normal outcome and gives null.
            // Every other MQ error becomes an AustinException.
            if (e.reasonCode == MQC.MQRC_NO_MSG_AVAILABLE) {
                return null;
            }
            throw new AustinException("Could not get from [" + sQueueName + "]: " + e.getMessage(), e);
        }
        finally {
            queue.close();
        }
    }

    protected static MQQueue open(MQQueueManager queueMgr, String sQueueName, int nOptions) throws AustinException {
        if (StringUtils.isEmpty(sQueueName)) {
            throw new AustinException("No queue name given");
        }
        try {
            // accessQueue opens the queue on the manager with the given int options.
            return queueMgr(queueMgr).accessQueue(sQueueName, nOptions);
        }
        catch (MQException e) {
            throw new AustinException("Could not open [" + sQueueName + "]: " + e.getMessage(), e);
        }
    }

    /**
     * Returns the manager unchanged; it exists so that every entry point fails the same way on a
     * null manager.
     */
    protected static MQQueueManager queueMgr(MQQueueManager queueMgr) throws AustinException {
        if (null == queueMgr) {
            throw new AustinException("No queue manager given");
        }
        return queueMgr;
    }

    /**
     * The options the text gives: a number or MQC constant names joined by | or +.
     */
    protected static int options(String sOptions, int nDefault) throws AustinException {
        if (StringUtils.isEmpty(sOptions)) {
            return nDefault;
        }
        int n = 0;
        // Parts are ORed, not added, so "8+16" gives 24 but "8+8" gives 8. A name is read by
        // reflection as the static int field of MQC with that name, so
        // "MQOO_OUTPUT|MQOO_FAIL_IF_QUIESCING" gives the same as OPEN_OUTPUT.
        String[] as = sOptions.split("[|+]");
        for (int i = 0; i < as.length; i++) {
            String s = as[i].trim();
            try {
                n |= s.matches("-?\\d+") ? Integer.parseInt(s) : MQC.class.getField(s).getInt(null);
            }
            catch (ReflectiveOperationException | IllegalArgumentException e) {
                // A name that is no field of MQC, or not an int, ends up here.
                throw new AustinException("Unknown MQ option [" + s + "]");
            }
        }
        return n;
    }

    protected static String toHex(byte[] ab) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ab.length; i++) {
            // Masking with 0xff keeps negative bytes from sign extending, so the byte -1 prints as
            // "FF". Each byte gives two characters, and a 24-byte id gives 48.
            sb.append(String.format("%02X", ab[i] & 0xff));
        }
        return sb.toString();
    }

    protected static byte[] fromHex(String sHex) throws AustinException {
        // The pattern needs an even count of 2 to 48 hex digits, so "A" and odd lengths are
        // rejected, as is a null id.
        if (null == sHex || !sHex.matches("([0-9A-Fa-f]{2}){1,24}")) {
            throw new AustinException("Invalid message id [" + sHex + "]: up to 24 bytes in hexadecimal");
        }
        // The array is always 24 bytes, the size of an MQ message id. For "0A1B", bytes 0 and 1
        // are 0x0A and 0x1B and the rest stay zero.
        byte[] ab = new byte[24];
        for (int i = 0; i < sHex.length() / 2; i++) {
            ab[i] = (byte) Integer.parseInt(sHex.substring(2 * i, 2 * i + 2), 16);
        }
        return ab;
    }
}
