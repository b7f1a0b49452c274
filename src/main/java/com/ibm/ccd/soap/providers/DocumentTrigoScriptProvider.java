/*
 * Handles document-style SOAP calls for an Axis service by checking each request against the XML
 * Schema embedded in the WSDL, passing it to a script call, and putting the result into the
 * response body. invoke registers the worker thread under a numbered name and prepares the
 * response envelope. processRequest validates the whole SOAP part, reads the operation and
 * namespace from the first element in Body, reads the response type and user/company header
 * values, and collects the attachments. It then runs the call inline, or starts a background
 * handler and answers at once with a transaction id. A static context built at class load serves
 * the sequence query, and a static counter numbers the threads.
 */
package com.ibm.ccd.soap.providers;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.DBConst;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.NamespaceSupportingErrorHandler;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.soap.threads.AsynchronousWebServicesHandler;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.soap.AttachmentPart;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.utils.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class DocumentTrigoScriptProvider extends AbstractTrigoScriptProvider {
	/**
	 * Serves two roles: the namespace used to find the schema element inside the WSDL document,
	 * and the schema-language value given to the validating parser.
	 */
	static final String XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
	/**
	 * Read from configuration once, at class load. It is the second schema source for both
	 * validations and the namespace used to find the Body element.
	 */
	static final String SOAP_ENVELOPE_SCHEMA = Configuration
			.getValue("soap_envelope_schema_url");
	static final String PROPERTIES_SCHEMASOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";
	static final String PROPERTIES_SCHEMALANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
	private static final String NAMESPACE_EMPTY = null;

	static Class providerClass;
	/**
	 * providerClass is filled on first use, so the logger is named after this class's fully
	 * qualified name.
	 */
	protected static transient Logger logger = Logger.getLogger((providerClass == null ? (providerClass = classForName("com.ibm.ccd.soap.providers.DocumentTrigoScriptProvider"))
			: providerClass).getName());

	/**
	 * Shared by all requests; getThreadCounter is the only place that increments it.
	 */
	private static int threadCounter = 0;
	/**
	 * Built once in the static initializer from the soap_company and soap_user settings; only the
	 * asynchronous path uses it, to run the sequence query.
	 */
	private static AustinContext mStoredContext = null;
	/*
	 * the below logic is added to initialize context at the time of class loading
	 * instead of accessing it for every requests.
	 */
	static {
		try {
			String companyCode = Configuration.getValue("soap_company");
			String userName = Configuration.getValue("soap_user");
			mStoredContext = AustinContext.getInitializedContext(companyCode, userName);
		} catch (AustinException e) {
			// A static initializer cannot throw a checked exception, so this failure aborts class
			// initialization and leaves the provider unusable.
			throw new AustinException("soap_user and soap_company are not specified correctly in austin.properties");
		}
	}
	public void invoke(MessageContext msgContext) throws AxisFault {
		// Both validation steps read a WSDL Document from the message-context property "WSDL", and
		// generateWSDL runs before either of them.
		generateWSDL(msgContext);

		SOAPService service = msgContext.getService();

		// The name is the service name plus the next counter value; for service "Items" with the
		// counter at 3 it is "Items_3". Registration happens before the try, so the finally block
		// unregisters only a thread that was actually registered.
		FuzaoThread.registerThreadWithPool(
				new StringBuffer().append(service.getName()).append("_")
						.append(getThreadCounter()).toString(), "default",
				false);

		try {
		Message resMsg = msgContext.getResponseMessage();
		SOAPEnvelope resEnv;
		// A response message set earlier on the context is reused. Otherwise a new envelope gets
		// the request's SOAP constants and schema version and is stored on the context, so that
		// Axis sends it.
		if (resMsg == null) {
			resEnv = new SOAPEnvelope(msgContext.getSOAPConstants(), msgContext
					.getSchemaVersion());
			resMsg = new Message(resEnv);
			msgContext.setResponseMessage(resMsg);
		} else {
			resEnv = resMsg.getSOAPEnvelope();
		}

		Message reqMsg = msgContext.getRequestMessage();

		reqMsg.getSOAPEnvelope();

		String resultDoc = processRequest(reqMsg, resMsg, msgContext, service);
		// A null result leaves the response body empty. A non-null result, including the
		// transaction-id reply from the asynchronous path, is checked against the same schemas,
		// then parsed to DOM and added as a body element.
		if (resultDoc != null) {
			if (!validateAgainstWSDL(resultDoc, msgContext)) {
				throw new AxisFault("Outgoing response is invalid!");
			}
			SOAPBodyElement sbe = new SOAPBodyElement(stringToDocument(
					resultDoc).getDocumentElement());
			resEnv.addBodyElement(sbe);
		}
		} finally {
			FuzaoThread.unregisterThread();
		}
	}

	protected String processRequest(Message reqMsg, Message respMsg,
			MessageContext msgContext, SOAPService service) throws AxisFault {

		// validateRequest returns the whole SOAP part, not just the body, so docRequest is the
		// full envelope. The response-type and header lookups below therefore search the Header as
		// well as the Body.
		String requestBodyStr = validateRequest(getRequestString(reqMsg),
				msgContext);
		// Each helper rebuilds a DOM from the Axis envelope and takes the first element inside
		// Body; its namespace URI and local name identify the operation.
		String namespace = getNamespace(reqMsg);
		String operationName = getOperationName(reqMsg);
		Document docRequest = stringToDocument(requestBodyStr);

		String responseType = getResponseType(docRequest);

		HashMap hmSysArgs = getSysArgs(docRequest);

		/**	Gets the count of attachments if any*/
		int soapAttacmentsSize = reqMsg.countAttachments();
		// Keeps the attachments in iterator order. The vector stays empty when there are none, and
		// the same vector goes to whichever path runs.
		Vector<AttachmentPart> incomingAttachments = new Vector<AttachmentPart>();

		if (soapAttacmentsSize != 0) {

			/**	Gets the collection as Iterator for the attachments*/
			Iterator attIterator = reqMsg.getAttachments();
			/**	Holds the default attachment part*/
			AttachmentPart attachmentPart;

			int attchCounter = 0;

			/**	Loops through all the attachments and keep in a vector */
			while (attIterator.hasNext()) {
				attachmentPart = (AttachmentPart) attIterator.next();
				incomingAttachments.add(attachmentPart);
			}
		}

		// An empty type covers a missing WPCResponseType element as well as empty text. Matching
		// ignores case, so "synchronous" selects the inline path. Any other value, such as
		// "Batch", yields the fault "Request for Invalid Response Type [Batch]".
		if (responseType.equals("")
				|| responseType.equalsIgnoreCase("SYNCHRONOUS")) {
			logger.debug(new StringBuffer().append("*************").append(
					responseType).toString());
			Object result = processResponseForSync(respMsg, service.getName(),
					operationName, requestBodyStr, namespace, incomingAttachments,
					hmSysArgs);
			logger.debug(new StringBuffer().append("Result Sync").append(result)
					.toString());
			// _callTrigoScript must return a String or null; any other type makes this cast throw
			// ClassCastException.
			return (String) result;
		} else if (responseType.equalsIgnoreCase("ASYNCHRONOUS")) {
			Object result = processResponseForASync(respMsg, service.getName(),
					operationName, requestBodyStr, namespace, incomingAttachments,
					hmSysArgs);
			return (String) result;
		} else {
			throw new AxisFault(new StringBuffer().append(
					"Request for Invalid Response Type [").append(responseType)
					.append("]").toString());
		}
	}

	protected Object processResponseForSync(Message respMsg,
			String serviceName, String opName, String reqBodyStr,
			String nameSpace, Vector attachments, HashMap hmSysArgs) throws AxisFault {
		return _callTrigoScript(respMsg, serviceName, opName, reqBodyStr,
				nameSpace, attachments, hmSysArgs);

	}

	protected Object processResponseForASync(Message respMsg,
			String serviceName, String opName, String reqBodyStr,
			String nameSpace, Vector attachments, HashMap hmSysArgs) throws AxisFault {

		// The sequence-next-value expression comes from DBConst, so the same code works with
		// whatever syntax it produces for wbs_txn_id.
		String sequenceSQL = new StringBuffer().append("select ").append(
				DBConst.getSequenceNextvalStr("wbs_txn_id")).append(" from dual")
				.toString();

		// Cell [0][0] of the result must parse as an int, or NumberFormatException propagates. The
		// value becomes the transaction id.
		int seq = Integer.parseInt(mStoredContext.getDBContext()
				.executeQuery(sequenceSQL)[0][0]);

		// The thread name reads threadCounter directly without advancing it. The debug log below
		// calls getThreadCounter, which advances the shared counter as a side effect.
		AsynchronousWebServicesHandler asynWSHandler = new AsynchronousWebServicesHandler(
				new StringBuffer().append("Asynchronous ").append(serviceName)
						.append("_").append(threadCounter).toString(), "default",
				false);

		// init must run before start so that the handler thread holds the response message, the
		// request, the attachments, the system arguments and the transaction id when it begins.
		asynWSHandler.init(respMsg, serviceName, opName, reqBodyStr, nameSpace,
				(new StringBuffer().append("").append(seq)).toString(), attachments, hmSysArgs);

		asynWSHandler.start();
		logger.debug(new StringBuffer().append("Asynchronous ").append(
				serviceName).append("_").append(getThreadCounter()).append(
				" thread started ").toString());

		// Returns without waiting for the handler. With seq 42 the reply carries a transactionID
		// element whose text is "42".
		String resp = getResponseWithTransactionID((new StringBuffer().append(
				"").append(seq)).toString());
		logger.debug("Parent thread ends ");
		return resp;
	}

	protected boolean validateAgainstWSDL(String message, MessageContext msgContext)
			throws AxisFault {

		boolean retVal = false;
		// Takes the first element named schema in the XML Schema namespace and serializes it to a
		// string with an identity transformer, so that it can be passed as an InputSource.
		Document doc = (Document) msgContext
				.getProperty("WSDL");
		Node schemaNode = doc.getElementsByTagNameNS(XML_SCHEMA, "schema")
				.item(0);
		StringWriter schemaWriter = new StringWriter();
		try {
			TransformerFactory.newInstance().newTransformer().transform(
					new DOMSource(schemaNode), new StreamResult(schemaWriter));
		} catch (TransformerConfigurationException e) {
			throw new AxisFault(new StringBuffer().append(
					"Could not validate against WSDL:").append(e.getMessage())
					.toString());
		} catch (TransformerException e) {
			throw new AxisFault(new StringBuffer().append(
					"Could not validate against WSDL:").append(e.getMessage())
					.toString());
		} catch (TransformerFactoryConfigurationError e) {
			throw new AxisFault(new StringBuffer().append(
					"Could not validate against WSDL:").append(e.getMessage())
					.toString());
		}
		String wsdl = schemaWriter.toString();
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		// Namespace awareness, validation and the schema-language property together make the
		// parser validate against the XML Schema sources listed below rather than against a DTD.
		spf.setValidating(true);
		SAXParser parser;
		try {
			parser = spf.newSAXParser();
			parser.setProperty(PROPERTIES_SCHEMALANGUAGE, XML_SCHEMA);
			// Two sources are used: the inline WSDL schema, read from a reader, and the SOAP
			// envelope schema, given as a location string.
			Object[] sources = {
					new InputSource(new StringReader(wsdl)),
					new String(SOAP_ENVELOPE_SCHEMA)
			};
			parser.setProperty(PROPERTIES_SCHEMASOURCE, sources);
			NamespaceSupportingErrorHandler handler = new NamespaceSupportingErrorHandler();
			// Whether a validity problem stops the parse depends on this handler. Any SAXException
			// it raises becomes an AxisFault below.
			parser.parse(new InputSource(new StringReader(message)), handler);
			// Reached only when the parse completes; each caught failure is rethrown as an
			// AxisFault whose message starts with "Could not validate against WSDL:".
			retVal = true;
		} catch (ParserConfigurationException e) {
			throw new AxisFault(new StringBuffer().append(
					"Could not validate against WSDL:").append(e.getMessage())
					.toString());
		} catch (SAXException e) {
			throw new AxisFault(new StringBuffer().append(
					"Could not validate against WSDL:").append(e.getMessage())
					.toString());
		} catch (IOException e) {
			throw new AxisFault(new StringBuffer().append(
					"Could not validate against WSDL:").append(e.getMessage())
					.toString());
		} catch (RuntimeException e) {
			logger.error(Logger.getStackTrace(e));
			throw new AxisFault(new StringBuffer().append(
					"Could not validate against WSDL:").append(e.getMessage())
					.toString());
		}
		if (retVal)
			logger.debug("Message Validated Successfully");
		return retVal;
	}

	private String validateRequest(String message, MessageContext msgContext)
			throws AxisFault {

		String retVal = null;
		Document doc = (Document) msgContext
				.getProperty("WSDL");
		Node schemaNode = doc.getElementsByTagNameNS(XML_SCHEMA, "schema")
				.item(0);
		StringWriter schemaWriter = new StringWriter();
		try {
			TransformerFactory.newInstance().newTransformer().transform(
					new DOMSource(schemaNode), new StreamResult(schemaWriter));
		} catch (TransformerConfigurationException e) {
			throw new AxisFault(new StringBuffer().append(
					"Could not validate against WSDL:").append(e.getMessage())
					.toString());
		} catch (TransformerException e) {
			throw new AxisFault(new StringBuffer().append(
					"Could not validate against WSDL:").append(e.getMessage())
					.toString());
		} catch (TransformerFactoryConfigurationError e) {
			throw new AxisFault(new StringBuffer().append(
					"Could not validate against WSDL:").append(e.getMessage())
					.toString());
		}
		String wsdl = schemaWriter.toString();
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		spf.setValidating(true);
		SAXParser parser;
		try {
			// incoming requests must not carry a DOCTYPE (blocks external entities)
			spf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			// The feature has to be set on the factory before the parser is created, because a
			// parser takes the factory settings that are in force when it is built. If the feature
			// is unsupported, setFeature throws ParserConfigurationException, which the first
			// catch turns into a fault.
			parser = spf.newSAXParser();
			parser.setProperty(PROPERTIES_SCHEMALANGUAGE, XML_SCHEMA);
			Object[] sources = {
					new InputSource(new StringReader(wsdl)),
					new String(SOAP_ENVELOPE_SCHEMA)
			};
			parser.setProperty(PROPERTIES_SCHEMASOURCE, sources);
			NamespaceSupportingErrorHandler handler = new NamespaceSupportingErrorHandler();
			parser.parse(new InputSource(new StringReader(message)), handler);
			// On success the request text is returned unchanged, ready for stringToDocument in
			// processRequest.
			retVal = message;
			logger
					.debug(new StringBuffer().append("Message is :").append(
							retVal).toString());
		} catch (ParserConfigurationException e) {
			throw new AxisFault(new StringBuffer().append(
					"Could not validate against WSDL:").append(e.getMessage())
					.toString());
		} catch (SAXException e) {
			logger.error(Logger.getStackTrace(e));
			throw new AxisFault(new StringBuffer().append(
					"Could not validate against WSDL:").append(e.getMessage())
					.toString());
		} catch (IOException e) {
			throw new AxisFault(new StringBuffer().append(
					"Could not validate against WSDL:").append(e.getMessage())
					.toString());
		} catch (RuntimeException e) {
			logger.error(Logger.getStackTrace(e));
			// Unlike the checked-exception cases, this fault carries no cause text; the detail
			// goes to the error log only.
			throw new AxisFault("Could not validate against WSDL");
		}
		logger.debug("parsing a valid request was successful");
		return retVal;
	}

	private Document messageToDocument(Message reqMsg) throws AxisFault {
		try {
			return reqMsg.getSOAPEnvelope().getAsDocument();
		} catch (AxisFault e) {
			throw e;
		} catch (Exception e) {
			throw new AxisFault(e.getMessage());
		}
	}

	/**
	 * Each parse failure is wrapped in an AxisFault with the cause's message.
	 */
	private Document stringToDocument(String value) throws AxisFault {
		Document retVal = null;
		try {
			retVal = XMLUtils.newDocument(new InputSource(new StringReader(
					value)));
		} catch (ParserConfigurationException e) {
			throw new AxisFault(e.getMessage());
		} catch (SAXException e) {
			throw new AxisFault(e.getMessage());
		} catch (IOException e) {
			throw new AxisFault(e.getMessage());
		}
		return retVal;
	}

	private String nodeToString(Node node) throws AxisFault {
		String retVal = null;
		try {
			StringWriter schemaWriter = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(
					new DOMSource(node), new StreamResult(schemaWriter));
			retVal = schemaWriter.toString();
		} catch (TransformerConfigurationException e) {
			logger.error("Problem", e);
			throw new AxisFault("Could not execute service");
		} catch (TransformerException e) {
			logger.error("Problem", e);
			throw new AxisFault("Could not execute service");
		} catch (TransformerFactoryConfigurationError e) {
			logger.error("Problem", e);
			throw new AxisFault("Could not execute service");
		}
		return retVal;
	}

	private String getRequestString(Message request) throws AxisFault {
		return request.getSOAPPartAsString();

	}

	private Node getRequestNode(Message request) throws AxisFault {
		try {
			Document requestDocument = request.getSOAPEnvelope()
					.getAsDocument();
			// Finds Body by the configured envelope namespace. getElementsByTagName("*") lists
			// descendants in document order, so item(0) is Body's first child element, or null if
			// Body has no element. Other failures, such as a missing Body, are wrapped as
			// AxisFault.
			NodeList bodyElements = requestDocument.getElementsByTagNameNS(
					SOAP_ENVELOPE_SCHEMA, "Body");
			Element requestBody = (Element) bodyElements.item(0);
			NodeList requestElements = requestBody.getElementsByTagName("*");
			return requestElements.item(0);
		} catch (AxisFault e) {
			throw e;
		} catch (Exception e) {
			throw new AxisFault(e.getMessage());
		}
	}

	private String getOperationName(Message reqMsg) throws AxisFault {

		return getRequestNode(reqMsg).getLocalName();

	}

	private String getNamespace(Message request) throws AxisFault {
		return getNamespace(getRequestNode(request));
	}

	private String getNamespace(Node node) throws AxisFault {
		try {
			return node.getNamespaceURI();
		} catch (Exception e) {
			throw new AxisFault(e.getMessage());
		}
	}

	private String getResponseType(Document doc) throws AxisFault {
		String responseType = null;
		// Searches the whole document at any depth and uses only the first match in the wpc
		// namespace.
		NodeList responseTypeNodeList = doc.getElementsByTagNameNS(
				"http://ibm.com/wpc/", "WPCResponseType");

		if ((responseTypeNodeList != null)
				&& (responseTypeNodeList.getLength() != 0)) {

			responseType = StringUtils.checkString(responseTypeNodeList.item(0)
					.getTextContent(), "");
		}
		logger.debug(new StringBuffer().append("Response Type is ").append(
				responseType).toString());
		return StringUtils.checkString(responseType, "");
	}

	private String getUserName(Document doc) throws AxisFault {
		String userName = null;
		// Looks for the first wpcHeader anywhere under the root, then the first wpcUserID inside
		// it. checkString is given the configured soap_user as the fallback when no value is
		// found.
		Element headerElement = getFirstElement(doc.getDocumentElement(),
				"wpcHeader", "http://ibm.com/wpc/");
		if (headerElement != null) {
			Element userElement = getFirstElement(headerElement, "wpcUserID",
					"http://ibm.com/wpc/");
			if (userElement != null) {
				userName = StringUtils.checkString(userElement
						.getTextContent(), null, true);
			}
			logger.debug(new StringBuffer().append("user name is ").append(
					userName).toString());
		}

		return StringUtils.checkString(userName, Configuration
				.getValue("soap_user"));
	}

	/**
	 * Returns the first match at any depth in document order, or null when there is none.
	 */
	private Element getFirstElement(Element element, String elementName,
			String nameSpaceURI) {
		NodeList nodelist = element.getElementsByTagNameNS(nameSpaceURI,
				elementName);
		Element elementNode = null;
		if ((nodelist != null) && (nodelist.getLength() != 0)) {
			elementNode = (Element) nodelist.item(0);

		}
		return elementNode;

	}

	private String getCompanyCode(Document doc) throws AxisFault {
		String companyCode = null;
		// Works the same way as getUserName: the first companyName inside the first wpcHeader,
		// with the configured soap_company as the checkString fallback.
		Element headerElement = getFirstElement(doc.getDocumentElement(),
				"wpcHeader", "http://ibm.com/wpc/");
		if (headerElement != null) {
			Element cmpCodeElement = getFirstElement(headerElement,
					"companyName", "http://ibm.com/wpc/");
			if (cmpCodeElement != null) {
				companyCode = StringUtils.checkString(cmpCodeElement
						.getTextContent(), null, true);
			}
			logger.debug(new StringBuffer().append("companyCode  is ").append(
					companyCode).toString());
		}
		return StringUtils.checkString(companyCode, Configuration
				.getValue("soap_company"));
	}

	/**
	 * Both paths receive this map under the keys USER_NAME and COMPANY_CODE.
	 */
	private HashMap getSysArgs(Document docRequest) throws AxisFault {
		String userName = getUserName(docRequest);

		// This will override the userName and Company SOAP header info
		// especially in CCD
		String cmpCode = getCompanyCode(docRequest);

		HashMap hmSysArgs = new HashMap();
		hmSysArgs.put("USER_NAME", userName);
		hmSysArgs.put("COMPANY_CODE", cmpCode);
		return hmSysArgs;
	}

	/**
	 * Returns the value before incrementing it: 0 on the first call, then 1. Because the method is
	 * synchronized on the class, concurrent invocations get distinct numbers. After
	 * Integer.MAX_VALUE the value wraps around to negative numbers.
	 */
	private static synchronized int getThreadCounter() {

		return threadCounter++;

	}

	private String getResponseWithTransactionID(String sequence) {

		// Builds the reply by plain concatenation, so the sequence text is inserted as it is.
		// Callers pass only the decimal digits of an int.
		String resp = (new StringBuffer().append(
				"<wpc:getTransactionIDResponse xmlns:wpc=\"http://ibm.com/wpc/\"> \n").append(
				"<wpc:transactionID>").append(sequence).append(
				"</wpc:transactionID> \n").append(
				"</wpc:getTransactionIDResponse>")).toString();

		return resp;
	}

	/*
	 * Loads a class by name, reporting a missing class as NoClassDefFoundError.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Rethrows every warning, error and fatal error, so a parse using this handler stops at the
	 * first reported problem of any severity.
	 */
	public static class ExceptionErrorHandler extends DefaultHandler {

		public void warning(SAXParseException e) throws SAXException {
			throw e;
		}

		public void error(SAXParseException e) throws SAXException {
			throw e;
		}

		public void fatalError(SAXParseException e) throws SAXException {
			throw e;
		}
	}
}
