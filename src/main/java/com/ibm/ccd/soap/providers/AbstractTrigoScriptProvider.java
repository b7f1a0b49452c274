package com.ibm.ccd.soap.providers;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.connectivity.common.WebService;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.soap.AttachmentPart;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.BasicProvider;
import org.apache.axis.utils.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The Axis provider of the web services kept in the database: a service's WSDL is its WSDL
 * document, and a request is answered by running its implementation script. The script finds in
 * inputs: soapMessage (the body's request element), soapEnvelope (the whole request),
 * soapOperation, soapNamespace, soapAttachments (a list of the attachments' text), soapUser,
 * soapCompany and soapTransactionId; what it writes to out is the response element.
 */
public abstract class AbstractTrigoScriptProvider extends BasicProvider {

    protected static Logger m_logger = Logger.getLogger(AbstractTrigoScriptProvider.class.getName());

    static final String WSDL_SOAP_NS = "http://schemas.xmlsoap.org/wsdl/soap/";

    /**
     * The service is documented by its description.
     */
    public void initServiceDesc(SOAPService service, MessageContext msgContext) throws AxisFault {
        AustinContext ctx = defaultContext();
        try {
            service.getServiceDescription().setDocumentation(deployedService(ctx, service.getName()).getDesc());
        }
        catch (AustinException e) {
            throw new AxisFault(e.getMessage());
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    /**
     * Puts the service's WSDL document, as the property "WSDL", in the message context; its SOAP
     * addresses name where this server answers the service.
     */
    public void generateWSDL(MessageContext msgContext) throws AxisFault {
        AustinContext ctx = defaultContext();
        try {
            WebService wbs = deployedService(ctx, msgContext.getService().getName());
            Document doc = XMLUtils.newDocument(new InputSource(ctx.getDocStoreMgr().get(
                    wbs.getWsdlDocPath()).getContentReader()));
            NodeList nl = doc.getElementsByTagNameNS(WSDL_SOAP_NS, "address");
            for (int i = 0; i < nl.getLength(); i++) {
                ((Element) nl.item(i)).setAttribute("location", wbs.getUrl());
            }
            msgContext.setProperty("WSDL", doc);
        }
        catch (AxisFault e) {
            throw e;
        }
        catch (Exception e) {
            throw new AxisFault("No WSDL for the service [" + msgContext.getService().getName() + "]: "
                    + e.getMessage());
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    /**
     * Runs the service's script on the request and gives back what it wrote, null when nothing.
     */
    protected String _callTrigoScript(Message respMsg, String sServiceName, String sOperation,
            String sRequest, String sNamespace, Vector attachments, HashMap hmSysArgs) throws AxisFault {
        try {
            return callTrigoScript(-1, sServiceName, sOperation, sRequest, sNamespace, attachments, hmSysArgs);
        }
        catch (AustinException e) {
            throw new AxisFault(e.getMessage());
        }
    }

    /**
     * Runs the implementation script of the service, as the user and company of hmSysArgs
     * (USER_NAME, COMPANY_CODE), and records the request as transaction nTxnId (a new one when
     * negative; a given id is an asynchronous request's, whose response is always kept).
     *
     * @throws AustinException when the service is not deployed or its script fails
     */
    public static String callTrigoScript(int nTxnId, String sServiceName, String sOperation,
            String sRequest, String sNamespace, Vector attachments, HashMap hmSysArgs) throws AustinException {
        String sCompany = (String) hmSysArgs.get("COMPANY_CODE");
        String sUser = (String) hmSysArgs.get("USER_NAME");
        AustinContext ctx = AustinContext.getInitializedContext(sCompany, sUser);
        WebService wbs = null;
        PrintWriter err = new PrintWriter(System.err);
        boolean bAsync = (nTxnId >= 0);
        try {
            wbs = deployedService(ctx, sServiceName);
            if (!bAsync) {
                nTxnId = WebService.nextTransactionId(ctx);
            }
            wbs.storeTransaction(nTxnId, sOperation, "RUNNING", sRequest, null, bAsync);
            String sScript = ctx.getDocStoreMgr().get(wbs.getImplScriptPath()).getContent();
            HashMap hmInputs = new HashMap();
            hmInputs.put("soapMessage", bodyElement(sRequest));
            hmInputs.put("soapEnvelope", sRequest);
            hmInputs.put("soapOperation", sOperation);
            hmInputs.put("soapNamespace", sNamespace);
            hmInputs.put("soapUser", sUser);
            hmInputs.put("soapCompany", sCompany);
            hmInputs.put("soapTransactionId", String.valueOf(nTxnId));
            HashMap hmAttachments = new HashMap();
            for (int i = 0; null != attachments && i < attachments.size(); i++) {
                AttachmentPart part = (AttachmentPart) attachments.get(i);
                hmAttachments.put(String.valueOf(i), String.valueOf(part.getContent()));
            }
            hmInputs.put("soapAttachments", hmAttachments);
            StringWriter swOut = new StringWriter();
            PrintWriter out = new PrintWriter(swOut);
            HashMap hmContext = new HashMap();
            hmContext.put(ScriptContextEnum.OUT_ENUM.db, out);
            hmContext.put(ScriptContextEnum.ERR_ENUM.db, err);
            hmContext.put(ScriptContextEnum.INPUTS_ENUM.db, hmInputs);
            ctx.getDBContext().useTransaction();
            Script.getScript(ctx, new StringReader(sScript)).run(ctx, hmContext);
            ctx.getDBContext().commit();
            out.flush();
            String sResponse = swOut.toString().trim();
            wbs.storeTransaction(nTxnId, sOperation, "DONE", null, sResponse, bAsync);
            return (sResponse.length() == 0) ? null : sResponse;
        }
        catch (Exception e) {
            m_logger.error("The web service [" + sServiceName + "] failed", e);
            ctx.getDBContext().cleanUp();
            if (null != wbs) {
                wbs.storeTransaction(nTxnId, sOperation, "FAILED", null, String.valueOf(e.getMessage()), bAsync);
            }
            throw (e instanceof AustinException) ? (AustinException) e : new AustinException(
                    "The web service [" + sServiceName + "] failed: " + e, e);
        }
        finally {
            err.flush();
            ctx.getDBContext().cleanUp();
        }
    }

    protected static WebService deployedService(AustinContext ctx, String sServiceName) throws AustinException {
        WebService wbs = WebService.getWebServiceByName(ctx, sServiceName);
        if (null == wbs || !wbs.isDeployed()) {
            throw new AustinException("No web service [" + sServiceName + "] is deployed");
        }
        return wbs;
    }

    protected static AustinContext defaultContext() throws AxisFault {
        try {
            return AustinContext.getInitializedContext(Configuration.getValue("soap_company"),
                    Configuration.getValue("soap_user"));
        }
        catch (AustinException e) {
            throw new AxisFault(e.getMessage());
        }
    }

    /**
     * The first element of the envelope's body, as text.
     */
    protected static String bodyElement(String sEnvelope) throws Exception {
        Document doc = XMLUtils.newDocument(new InputSource(new StringReader(sEnvelope)));
        NodeList nl = doc.getElementsByTagNameNS(DocumentTrigoScriptProvider.SOAP_ENVELOPE_SCHEMA, "Body");
        Node n = (nl.getLength() == 0) ? null : nl.item(0).getFirstChild();
        while (null != n && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        if (null == n) {
            return "";
        }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter sw = new StringWriter();
        t.transform(new DOMSource(n), new StreamResult(sw));
        return sw.toString();
    }
}
