/*
 * Runs scripts through ScriptRun that use JMS over an in-VM, non-persistent ActiveMQ broker and
 * the script MQ functions. The JMS prelude builds the context, connection factory, queue
 * connection, session and queue "orders", and each JMS test appends its own steps. Java calls go
 * through createJavaMethod and runJavaMethod, which take parameter type names. Errors are checked
 * with WebServiceTest.assertFails, which expects the script to fail.
 */
package com.ibm.ccd.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.interpreter.ScriptRun;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * JMS over an in-process ActiveMQ broker, and MQ over the in-process queue manager stand-in.
 */
public class MessagingTest {

    /**
     * The session is created with false and 1, which is non-transacted with AUTO_ACKNOWLEDGE in
     * JMS, so received messages need no commit or explicit acknowledge.
     */
    static final String JMS = "var QC = \"javax.jms.QueueConnection\"; var QS = \"javax.jms.QueueSession\";\n"
            + "var c = jmsGetContext(\"vm://test?broker.persistent=false&broker.useJmx=false\", null);\n"
            + "var qcon = runJavaMethod(jmsGetConnectionFactory(c, \"ConnectionFactory\"),"
            + " createJavaMethod(\"javax.jms.QueueConnectionFactory\", \"createQueueConnection\"));\n"
            + "var qs = runJavaMethod(qcon, createJavaMethod(QC, \"createQueueSession\", \"boolean\", \"int\"), false, 1);\n"
            + "var q = runJavaMethod(qs, createJavaMethod(QS, \"createQueue\", \"java.lang.String\"), \"orders\");\n";

    @BeforeClass
    public static void setUp() {
        System.setProperty("TOP", ScriptRun.TOP);
    }

    @Test
    public void jmsTextMessagesAreSentAndReceived() {
        // Both messages are sent before start; start only affects delivery, and the two receives
        // (5000 ms timeout each) return them in send order.
        assertEquals("order 1|order 2", ScriptRun.run(JMS
                + "var sender = runJavaMethod(qs, createJavaMethod(QS, \"createSender\", \"javax.jms.Queue\"), q);\n"
                + "var send = createJavaMethod(\"javax.jms.MessageProducer\", \"send\", \"javax.jms.Message\");\n"
                + "runJavaMethod(sender, send, jmsCreateTextMsg(qs, \"order 1\"));\n"
                + "runJavaMethod(sender, send, jmsCreateTextMsg(qs, \"order 2\"));\n"
                + "runJavaMethod(qcon, createJavaMethod(QC, \"start\"));\n"
                + "var r = runJavaMethod(qs, createJavaMethod(QS, \"createReceiver\", \"javax.jms.Queue\"), q);\n"
                + "var receive = createJavaMethod(\"javax.jms.MessageConsumer\", \"receive\", \"long\");\n"
                + "var text = createJavaMethod(\"javax.jms.TextMessage\", \"getText\");\n"
                + "out.write(runJavaMethod(runJavaMethod(r, receive, 5000), text) + \"|\" + runJavaMethod(runJavaMethod(r, receive, 5000), text));\n"
                + "jmsDisconnect(qs, qcon);"));
    }

    @Test
    public void mqRequestsAreSentReceivedAndAnswered() {
        // The first message goes out with a reply queue. The receive returns it before "second",
        // and XML extraction drops the "hdr" text before the element. Its message id equals the id
        // of the message that was sent.
        String sOut = ScriptRun.run("var qm = mqGetQueueMgr(\"localhost\", \"1414\", \"SYSTEM.DEF.SVRCONN\", \"QM1\");\n"
                + "var sent = mqSendTextMsgWithReply(qm, \"hdr<order n='1'/>\", \"ORDERS\", \"REPLIES\", null, null);\n"
                + "mqSendTextMsg(qm, \"second\", \"ORDERS\", \"MQOO_OUTPUT|MQOO_FAIL_IF_QUIESCING\", null);\n"
                + "var got = mqGetReceivedMsg(qm, \"ORDERS\", null, null);\n"
                + "out.write(mqGetXMLMessageContent(mqGetTextFromMsg(got)) + \"|\" + (mqGetMessageId(got) == mqGetMessageId(sent)));\n"
                + "mqSendReplyWithStatus(qm, got, \"paid\", \"DONE\", null, null);\n"
                + "var resp = mqGetResponseToMsg(qm, sent, null, null);\n"
                + "out.write(\"|\" + mqGetTextFromMsg(resp) + \"|\" + mqGetMessageDiagnostics(resp));\n"
                + "var id = mqGetMessageId(mqSendTextMsg(qm, \"third\", \"ORDERS\", null, null));\n"
                + "out.write(\"|\" + mqGetTextFromMsg(mqGetReceivedMsgByMessageID(qm, \"ORDERS\", id, null, null)));\n"
                + "out.write(\"|\" + mqGetTextFromMsg(mqGetReceivedMsg(qm, \"ORDERS\", null, null)) + \"|\" + mqGetReceivedMsg(qm, \"ORDERS\", null, null));\n"
                + "mqDisconnect(qm);");
        // The reply sent with status is found as the response to the original message, and its
        // diagnostics follow as lines of name=value.
        assertTrue(sOut, sOut.startsWith("<order n='1'/>|true|paid|messageId="));
        assertTrue(sOut, sOut.contains("\nmessageType=2\n") && sOut.contains("\napplicationIdData=DONE\n"));
        // "third" is fetched by its id while "second" stays queued; the next receive gets
        // "second", and the emptied queue then returns null.
        assertTrue(sOut, sOut.endsWith("|third|second|null"));
    }

    @Test
    public void jmsAndMqMistakesAreRefused() {
        // The refused cases are an unknown factory name, a null session, a queue manager at a
        // remote host, a null queue manager, an unknown open option, a browse option on send, and
        // a reply with no request.
        WebServiceTest.assertFails(JMS + "jmsGetConnectionFactory(c, \"NoSuchFactory\");");
        WebServiceTest.assertFails("jmsCreateTextMsg(null, \"x\");");
        WebServiceTest.assertFails("mqGetQueueMgr(\"192.0.2.1\", \"1414\", null, \"QM1\");");
        WebServiceTest.assertFails("mqSendTextMsg(null, \"x\", \"ORDERS\", null, null);");
        WebServiceTest.assertFails("mqSendTextMsg(mqGetQueueMgr(null, null, null, \"QM1\"), \"x\", \"ORDERS\", \"MQOO_SHOUT\", null);");
        WebServiceTest.assertFails("mqSendTextMsg(mqGetQueueMgr(null, null, null, \"QM1\"), \"x\", \"ORDERS\", \"MQOO_BROWSE\", null);");
        WebServiceTest.assertFails("mqSendReply(mqGetQueueMgr(null, null, null, \"QM1\"), null, \"x\", null, null);");
        // Receiving from an empty queue and extracting XML from plain text both return null
        // instead of failing.
        assertEquals("null|null", ScriptRun.run("var qm = mqGetQueueMgr(null, null, null, \"QM2\");\n"
                + "out.write(mqGetReceivedMsg(qm, \"EMPTY\", null, null) + \"|\" + mqGetXMLMessageContent(\"no xml\"));"));
    }
}
