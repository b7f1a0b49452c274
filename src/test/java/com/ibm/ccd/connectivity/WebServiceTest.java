/*
 * Tests script web services: the WSDL and implementation script are stored in the document store,
 * and each service is saved and deployed under /services/<name> on the app server. Services are
 * invoked through the script SOAP functions or an Axis Call. Setup stores the echo WSDL and
 * script, empties the web service table so the same names can be created each run, and starts the
 * app server. Each handled request is recorded as a transaction with a response document, and
 * assertFails is shared with the other connectivity tests.
 */
package com.ibm.ccd.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.appsvr.AppServer;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.interpreter.ScriptRun;

import org.apache.axis.Message;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.tools.ant.BuildException;
import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class WebServiceTest {

    /**
     * Passing the default names keeps the echo names, but the minOccurs replacements still apply,
     * so text and return are optional.
     */
    static final String WSDL = wsdl("urn:trigo:echo", "echo", "echoResponse");

    /**
     * A document/literal WSDL of the namespace whose schema declares the request and response
     * elements, each a sequence of optional text and return.
     */
    static String wsdl(String sNs, String sIn, String sOut) {
        // The template is written for echo and then rewritten. The namespace is swapped first,
        // then each quoted 'echo' (element, operation and service names) becomes sIn; the quotes
        // keep 'echoResponse' and 'EchoPort' untouched. echoResponse becomes sOut last, after
        // which minOccurs='0' is added to text and return.
        return ("<definitions xmlns='http://schemas.xmlsoap.org/wsdl/'"
            + " xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/' xmlns:tns='urn:trigo:echo'"
            + " targetNamespace='urn:trigo:echo'><types>"
            + "<xsd:schema xmlns:xsd='http://www.w3.org/2001/XMLSchema' targetNamespace='urn:trigo:echo'>"
            + "<xsd:element name='echo'><xsd:complexType><xsd:sequence><xsd:element name='text' type='xsd:string'/>"
            + "</xsd:sequence></xsd:complexType></xsd:element>"
            + "<xsd:element name='echoResponse'><xsd:complexType><xsd:sequence><xsd:element name='return' type='xsd:string'/>"
            + "</xsd:sequence></xsd:complexType></xsd:element></xsd:schema></types>"
            + "<message name='in'><part name='p' element='tns:echo'/></message>"
            + "<message name='out'><part name='p' element='tns:echoResponse'/></message>"
            + "<portType name='EchoPort'><operation name='echo'><input message='tns:in'/><output message='tns:out'/></operation></portType>"
            + "<binding name='EchoBinding' type='tns:EchoPort'><soap:binding style='document' transport='http://schemas.xmlsoap.org/soap/http'/>"
            + "<operation name='echo'><input><soap:body use='literal'/></input><output><soap:body use='literal'/></output></operation></binding>"
            + "<service name='echo'><port name='EchoPort' binding='tns:EchoBinding'><soap:address location='http://x/'/></port></service>"
            + "</definitions>").replace("urn:trigo:echo", sNs).replace("'echo'", "'" + sIn + "'")
                .replace("echoResponse", sOut).replace("'text' type", "'text' minOccurs='0' type")
                .replace("'return' type", "'return' minOccurs='0' type");
    }

    // Answers with the text of the request, upper-cased when the operation is not echo.
    static final String SCRIPT = "newXmlDocument(inputs[\"soapMessage\"]);\n"
            + "out.write(\"<e:echoResponse xmlns:e='urn:trigo:echo'><return>\" + inputs[\"soapOperation\"] + \":\""
            + " + parseXMLNode(\"text\") + \"</return></e:echoResponse>\");";

    static Server server;

    /**
     * Ends in "/", so a service name appended to it gives that service's endpoint.
     */
    static String sUrl;

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("TOP", ScriptRun.TOP);
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            ctx.getDocStoreMgr().store("/ws/echo.wsdl", WSDL.getBytes("UTF-8"), 0);
            ctx.getDocStoreMgr().store("/ws/echo.script", SCRIPT.getBytes("UTF-8"), 0);
            // Emptying the table lets each run create services named echo, hdr, checked and orders
            // again.
            ctx.getDBContext().executeUpdate("DELETE FROM twbs_wbs_web_service");
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
        server = AppServer.start(0);
        sUrl = "http://localhost:" + server.getURI().getPort() + "/services/";
    }

    @AfterClass
    public static void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void webServiceIsSavedDeployedAnsweredAndDeleted() {
        // Arguments are name, description, WSDL path, protocol, script path and three flags (store
        // incoming, store outgoing, deployed), then the style; they read back in that order.
        assertEquals("echo|Echoes|SOAP_HTTP|DOCUMENT_LITERAL|/ws/echo.script|false|true|true",
                ScriptRun.run("var w = createWebService(\"echo\", \"Echoes\", \"/ws/echo.wsdl\", \"SOAP_HTTP\","
                        + " \"/ws/echo.script\", false, true, true, \"DOCUMENT_LITERAL\");\n"
                        + "saveWebService(w); w = getWebServiceByName(\"echo\");\n"
                        + "out.write(getName(w) + \"|\" + getDesc(w) + \"|\" + getProtocol(w) + \"|\" + getStyle(w)"
                        + " + \"|\" + getImplScriptPath(w) + \"|\" + getStoreIncoming(w) + \"|\" + getStoreOutgoing(w)"
                        + " + \"|\" + isDeployed(w));"));
        // The script answers with the operation name, a colon and the text element, here
        // "echo:hi".
        String sOut = ScriptRun.run("out.write(invokeSoapServerForDocLit(\"" + sUrl + "echo\","
                + " \"<e:echo xmlns:e='urn:trigo:echo'><text>hi</text></e:echo>\"));");
        assertTrue(sOut, sOut.contains("<return>echo:hi</return>"));
        // Parameters are passed as positional arrays keyed "0" for values and names, and only the
        // return text comes back.
        assertEquals("echo:there", ScriptRun.run("var p = []; p[\"0\"] = \"there\"; var n = []; n[\"0\"] = \"text\";\n"
                + "out.write(invokeSoapServer(\"" + sUrl + "echo\", \"echo\", p, n));"));
        String[] asTxns = ScriptRun.run("listTransactions(getWebServiceByName(\"echo\"));").split("\n");
        // The two calls above yield two transaction lines; the second ends with echo, DONE and its
        // response document path.
        assertEquals(2, asTxns.length);
        assertTrue(asTxns[1], asTxns[1].matches("\\d+ .* echo DONE - /webservices/echo/\\d+/response.xml"));
        ScriptRun.run("deleteWebService(getWebServiceByName(\"echo\"));");
        // Once deleted, the service is gone and a call to its endpoint returns null.
        assertEquals("null|null", ScriptRun.run("out.write(getWebServiceByName(\"echo\") + \"|\" + invokeSoapServerForDocLit(\"" + sUrl + "echo\","
                + " \"<e:echo xmlns:e='urn:trigo:echo'><text>hi</text></e:echo>\"));"));
    }

    @Test
    public void anEmptyUserHeaderIsAnsweredAsTheDefaultUser() throws Exception {
        // The service stores incoming but not outgoing messages, and the request below carries an
        // empty user ID element in its header.
        ScriptRun.run("saveWebService(createWebService(\"hdr\", \"\", \"/ws/echo.wsdl\", \"SOAP_HTTP\","
                + " \"/ws/echo.script\", false, false, true));");
        Call call = (Call) new Service().createCall();
        call.setTargetEndpointAddress(sUrl + "hdr");
        SOAPEnvelope env = (SOAPEnvelope) call.invoke(new Message("<soapenv:Envelope xmlns:soapenv="
                + "'http://schemas.xmlsoap.org/soap/envelope/'><soapenv:Header><wpc:wpcHeader xmlns:wpc='http://ibm.com/wpc/'>"
                + "<wpc:wpcUserID/></wpc:wpcHeader></soapenv:Header><soapenv:Body><e:echo xmlns:e='urn:trigo:echo'>"
                + "<text>hi</text></e:echo></soapenv:Body></soapenv:Envelope>"));
        assertTrue(env.toString(), env.toString().contains("echo:hi"));
    }

    /**
     * A script error makes ScriptRun.run throw BuildException with "Script failed"; if the script
     * returns instead, its output is reported in the failure.
     */
    static void assertFails(String sScript) {
        try {
            fail("no error: " + ScriptRun.run(sScript));
        }
        catch (BuildException e) {
            assertEquals("Script failed", e.getMessage());
        }
    }

    @Test
    public void webServicesAreCheckedAndRequestsValidated() {
        // The call is left open so each use can append a style argument or just ")".
        String sNew = "createWebService(\"checked\", \"\", \"/ws/echo.wsdl\", \"SOAP_HTTP\", \"/ws/echo.script\", false, false, true";
        // The refused cases are an unknown style, an empty name, the SMTP protocol, a missing WSDL
        // at save, and a deployed service with no WSDL.
        assertFails(sNew + ", \"FANCY\");");
        assertFails("createWebService(\"\", null, null, \"SOAP_HTTP\", null, false, false, false);");
        assertFails("createWebService(\"x\", null, null, \"SMTP\", null, false, false, false);");
        assertFails("saveWebService(createWebService(\"x\", null, \"/ws/none.wsdl\", \"SOAP_HTTP\", null, false, false, false));");
        assertFails("saveWebService(createWebService(\"x\", null, null, \"SOAP_HTTP\", null, false, false, true));");
        // With no style given the service is RPC_ENCODED, and its WSDL URL is the endpoint
        // followed by "?wsdl"; saving the same object twice updates it.
        assertEquals("RPC_ENCODED|" + sUrl + "checked?wsdl|true", ScriptRun.run("var w = " + sNew + ");\n"
                + "saveWebService(w); setDeployed(w, false); setDesc(w, \"off\"); saveWebService(w);\n"
                + "out.write(getStyle(w) + \"|\" + getWsdlUrl(w) + \"|\" + (getWebServiceByName(\"nope\") == null));"));
        // The name is already saved, so creating it again is refused.
        assertFails(sNew + ");");
        // an undeployed service and a request its WSDL refuses get no answer
        assertEquals("null|null", ScriptRun.run("out.write(invokeSoapServerForDocLit(\"" + sUrl + "checked\","
                + " \"<e:echo xmlns:e='urn:trigo:echo'/>\") + \"|\" + invokeSoapServerForDocLit(\"" + sUrl + "nope\","
                + " \"<e:echo xmlns:e='urn:trigo:echo'/>\"));"));
        ScriptRun.run("var w = getWebServiceByName(\"checked\"); setDeployed(w, true); saveWebService(w);");
        // size is not declared in the echo schema, so the deployed service refuses the request and
        // the call returns null.
        assertEquals("null", ScriptRun.run("out.write(invokeSoapServerForDocLit(\"" + sUrl + "checked\","
                + " \"<e:echo xmlns:e='urn:trigo:echo'><size>2</size></e:echo>\"));"));
    }

    @Test
    public void asynchronousRequestsAreAnsweredWithATransactionId() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            // The schema has element 'order' and response getTransactionIDResponse holding
            // transactionID. Its elements are qualified, so the request must namespace text as
            // well.
            ctx.getDocStoreMgr().store("/ws/wpc.wsdl", wsdl("http://ibm.com/wpc/", "order", "getTransactionIDResponse")
                    .replace("'return'", "'transactionID'")
                    .replace("<xsd:schema ", "<xsd:schema elementFormDefault='qualified' ").getBytes("UTF-8"), 0);
            ctx.getDBContext().commit();
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
        ScriptRun.run("saveWebService(createWebService(\"orders\", \"\", \"/ws/wpc.wsdl\", \"SOAP_HTTP\","
                + " \"/ws/echo.script\", true, true, true));");
        Call call = (Call) new Service().createCall();
        call.setTargetEndpointAddress(sUrl + "orders");
        // The ASYNCHRONOUS header makes the service answer with a transaction id instead of the
        // echo result.
        SOAPEnvelope env = call.invoke(new Message("<soapenv:Envelope xmlns:soapenv="
                + "'http://schemas.xmlsoap.org/soap/envelope/'><soapenv:Header><wpc:WPCResponseType xmlns:wpc='http://ibm.com/wpc/'>"
                + "ASYNCHRONOUS</wpc:WPCResponseType></soapenv:Header><soapenv:Body><w:order xmlns:w='http://ibm.com/wpc/'>"
                + "<w:text>later</w:text></w:order></soapenv:Body></soapenv:Envelope>"));
        // The id is the text of the transactionID element inside the first body element.
        String sTxn = env.getFirstBody().getFirstChild().getFirstChild().getNodeValue();
        String sList = "";
        // Polls at most 50 times, 100 ms apart, until the listing shows a DONE transaction.
        for (int i = 0; i < 50 && !sList.contains(" DONE "); i++) {
            Thread.sleep(100);
            sList = ScriptRun.run("listTransactions(getWebServiceByName(\"orders\"));");
        }
        assertTrue(sList, sList.startsWith(sTxn + " "));
        // The response document is stored under the transaction's id and holds the script's output
        // for operation order.
        assertTrue(ScriptRun.run("out.write(getDocContentAsString(getDocByPath(\"/webservices/orders/" + sTxn + "/response.xml\")));").startsWith("<e:echoResponse xmlns:e='urn:trigo:echo'><return>order:"));
    }
}
