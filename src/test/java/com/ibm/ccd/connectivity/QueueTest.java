/*
 * Tests script message queues, whose messages are backed by documents, and replies posted to the
 * app server under /queues/<name>. Setup stores two order documents and an acknowledge script, and
 * empties the message table so queue positions count only this run's messages; it then starts the
 * app server. The first test relies on positions counted from the newest: after two sends, 1 gives
 * order 2, 2 gives order 1 and 3 gives null. Once a reply is posted, 1 is the reply, 2 is order 2
 * and 3 is order 1.
 */
package com.ibm.ccd.connectivity;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.common.appsvr.AppServer;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.interpreter.ScriptRun;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class QueueTest {

    /**
     * App server started on port 0; sUrl is built from the port it actually bound.
     */
    static Server server;

    /**
     * Base of the queue endpoint; the queue name and an optional inResponseTo id are appended to
     * it.
     */
    static String sUrl;

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("TOP", ScriptRun.TOP);
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            ctx.getDocStoreMgr().store("/q/order1.xml", "<order n='1'/>".getBytes("UTF-8"), 0);
            ctx.getDocStoreMgr().store("/q/order2.xml", "<order n='2'/>".getBytes("UTF-8"), 0);
            // The acknowledge script answers with "ack " followed by the content of the incoming
            // message's document.
            ctx.getDocStoreMgr().store("/q/ack.script",
                    "out.write(\"ack \" + getDocContentAsString(getMsgDoc(inputs[\"message\"])));".getBytes("UTF-8"), 0);
            // Without this delete, messages from earlier runs would shift the positions the first
            // test checks.
            ctx.getDBContext().executeUpdate("DELETE FROM tque_mqu_msg_queue");
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
        server = AppServer.start(0);
        sUrl = "http://localhost:" + server.getURI().getPort() + "/queues/";
    }

    @AfterClass
    public static void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void messagesAreSentReceivedAndAnswered() {
        String sOut = ScriptRun.run("var q = createQueue(\"orders\", \"Orders\", \"HTTP\", \"/q/ack.script\");\n"
                + "var m1 = sendMsg(q, getDocByPath(\"/q/order1.xml\")); sendMsg(qmgrGetMsgQueueByName(\"orders\"), getDocByPath(\"/q/order2.xml\"));\n"
                + "var last = getMessageFromQueue(\"orders\", 1);\n"
                + "out.write(getMsgQueueName(getMsgQueue(m1)) + \"|\" + getDocContentAsString(getMsgDoc(last)) + \"|\""
                + " + (getMessageFromQueue(\"orders\", 3) == null) + \"|\" + getDocPath(getMsgDoc(getMsgByMsgId(getMsgId(m1)))));\n"
                + "getMsgAppResponse(m1);");
        assertEquals("orders|<order n='2'/>|true|/q/order1.xml", sOut);
        // Posting <paid/> with inResponseTo set to m1's id runs the acknowledge script, and the
        // HTTP answer is that script's output.
        assertEquals("ack <paid/>", ScriptRun.run("var m1 = getMessageFromQueue(\"orders\", 2);\n"
                + "out.write(sendHttpString(\"" + sUrl + "orders?inResponseTo=\" + getMsgId(m1), \"<paid/>\", \"text/xml\"));"));
        // m1's application response is the posted body, the reply's protocol response is the
        // acknowledge text, and the reply carries no attachments.
        assertEquals("<paid/>|ack <paid/>|IN|0", ScriptRun.run("var m1 = getMessageFromQueue(\"orders\", 3);\n"
                + "var reply = getMessageFromQueue(\"orders\", 1);\n"
                + "out.write(getDocContentAsString(getMsgAppResponseDoc(m1)) + \"|\""
                + " + getDocContentAsString(getMsgProtocolResponseDoc(reply)) + \"|\" + \"IN|\" + getMsgAttachments(reply).size());"));
    }

    @Test
    public void queuesAndMessagesAreChecked() {
        // A JMS queue without a script is accepted, but a second queue of the same name is
        // refused.
        ScriptRun.run("createQueue(\"returns\", \"\", \"JMS\", null);");
        WebServiceTest.assertFails("createQueue(\"returns\", \"\", \"JMS\", null);");
        // An SMTP queue, an HTTP queue whose script is missing, an unknown queue name, a null
        // document and a post to an unknown queue are all refused.
        WebServiceTest.assertFails("createQueue(\"mail\", \"\", \"SMTP\", null);");
        WebServiceTest.assertFails("createQueue(\"scripted\", \"\", \"HTTP\", \"/q/none.script\");");
        WebServiceTest.assertFails("getMessageFromQueue(\"nope\", 1);");
        WebServiceTest.assertFails("sendMsg(qmgrGetMsgQueueByName(\"returns\"), null);");
        WebServiceTest.assertFails("sendHttpString(\"" + sUrl + "nope\", \"<x/>\", null);");
        // Lookups by unknown name or id and an empty position return null; a post to a queue with
        // no script is only queued.
        assertEquals("null|null|null|queued in returns", ScriptRun.run("out.write(qmgrGetMsgQueueByName(\"nope\") + \"|\""
                + " + getMsgByMsgId(\"x1\") + \"|\" + getMessageFromQueue(\"returns\", 1) + \"|\""
                + " + sendHttpString(\"" + sUrl + "returns\", \"<x/>\", null));"));
    }
}
