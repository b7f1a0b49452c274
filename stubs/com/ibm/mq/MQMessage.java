// Stand-in for the MQ client's com.ibm.mq.MQMessage (the maker's client cannot be had): the
// message descriptor fields TrigoMQ reads and writes, and the data, written and read as text
// (UTF-8) from a cursor.
package com.ibm.mq;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.nio.charset.StandardCharsets;
import java.util.GregorianCalendar;

public class MQMessage {

    public byte[] messageId = new byte[24];

    public byte[] correlationId = new byte[24];

    public int messageType = MQC.MQMT_DATAGRAM;

    public String format = "        ";

    public String replyToQueueName = "";

    public String replyToQueueManagerName = "";

    public String applicationIdData = "";

    public GregorianCalendar putDateTime = null;

    byte[] m_abData = new byte[0];

    int m_nCursor = 0;

    public void writeString(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(m_abData, 0, m_nCursor);
        out.writeBytes(s.getBytes(StandardCharsets.UTF_8));
        m_abData = out.toByteArray();
        m_nCursor = m_abData.length;
    }

    /**
     * The next nChars characters from the cursor.
     */
    public String readString(int nChars) throws EOFException {
        String sRest = new String(m_abData, m_nCursor, m_abData.length - m_nCursor, StandardCharsets.UTF_8);
        if (sRest.length() < nChars) {
            throw new EOFException("MQMessage: " + nChars + " characters asked, " + sRest.length() + " left");
        }
        String s = sRest.substring(0, nChars);
        m_nCursor += s.getBytes(StandardCharsets.UTF_8).length;
        return s;
    }

    /** The characters of the whole message (the stand-in keeps text). */
    public int getMessageLength() {
        return new String(m_abData, StandardCharsets.UTF_8).length();
    }

    public void seek(int nOffset) throws EOFException {
        if (nOffset < 0 || nOffset > m_abData.length) {
            throw new EOFException("MQMessage: offset " + nOffset + " outside the message");
        }
        m_nCursor = nOffset;
    }

    /** A copy, as a get hands it over. */
    MQMessage copyTo(MQMessage m) {
        m.messageId = messageId.clone();
        m.correlationId = correlationId.clone();
        m.messageType = messageType;
        m.format = format;
        m.replyToQueueName = replyToQueueName;
        m.replyToQueueManagerName = replyToQueueManagerName;
        m.applicationIdData = applicationIdData;
        m.putDateTime = putDateTime;
        m.m_abData = m_abData.clone();
        m.m_nCursor = 0;
        return m;
    }
}
