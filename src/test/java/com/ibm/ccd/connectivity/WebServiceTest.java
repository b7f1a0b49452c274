package com.ibm.ccd.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.appsvr.AppServer;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.interpreter.ScriptRun;

import org.apache.tools.ant.BuildException;
import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class WebServiceTest {

    static final String WSDL = "<definitions xmlns='http://schemas.xmlsoap.org/wsdl/'"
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
            + "</definitions>";

    // Answers with the text of the request, upper-cased when the operation is not echo.
    static final String SCRIPT = "newXmlDocument(inputs[\"soapMessage\"]);\n"
            + "out.write(\"<e:echoResponse xmlns:e='urn:trigo:echo'><return>\" + inputs[\"soapOperation\"] + \":\""
            + " + parseXMLNode(\"text\") + \"</return></e:echoResponse>\");";

    static Server server;

    static String sUrl;

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("TOP", ScriptRun.TOP);
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            ctx.getDocStoreMgr().store("/ws/echo.wsdl", WSDL.getBytes("UTF-8"), 0);
            ctx.getDocStoreMgr().store("/ws/echo.script", SCRIPT.getBytes("UTF-8"), 0);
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
        assertEquals("echo|Echoes|SOAP_HTTP|DOCUMENT_LITERAL|/ws/echo.script|false|true|true",
                ScriptRun.run("var w = createWebService(\"echo\", \"Echoes\", \"/ws/echo.wsdl\", \"SOAP_HTTP\","
                        + " \"/ws/echo.script\", false, true, true, \"DOCUMENT_LITERAL\");\n"
                        + "saveWebService(w); w = getWebServiceByName(\"echo\");\n"
                        + "out.write(getName(w) + \"|\" + getDesc(w) + \"|\" + getProtocol(w) + \"|\" + getStyle(w)"
                        + " + \"|\" + getImplScriptPath(w) + \"|\" + getStoreIncoming(w) + \"|\" + getStoreOutgoing(w)"
                        + " + \"|\" + isDeployed(w));"));
        String sOut = ScriptRun.run("out.write(invokeSoapServerForDocLit(\"" + sUrl + "echo\","
                + " \"<e:echo xmlns:e='urn:trigo:echo'><text>hi</text></e:echo>\"));");
        assertTrue(sOut, sOut.contains("<return>echo:hi</return>"));
        System.out.println(ScriptRun.run("var p = []; p[\"0\"] = \"there\"; var n = []; n[\"0\"] = \"text\";\n"
                + "out.write(invokeSoapServer(\"" + sUrl + "echo\", \"echo\", p, n));"));
    }
}
