package com.ibm.ccd.common.util;

import java.io.InputStream;
import java.util.HashMap;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The handler of a validating parse against schemas known by their namespaces: every warning
 * and error ends the parse, and the schemas of the well-known namespaces (the SOAP 1.1 envelope)
 * are read from the copies shipped in the class path, never fetched from the network.
 */
public class NamespaceSupportingErrorHandler extends DefaultHandler {

    /** Namespace (a schema's usual location) to the class path resource of its schema. */
    protected static final HashMap m_hmLocalSchemas = new HashMap();

    static {
        m_hmLocalSchemas.put("http://schemas.xmlsoap.org/soap/envelope/",
                "/com/ibm/ccd/soap/soap-envelope.xsd");
    }

    public InputSource resolveEntity(String sPublicId, String sSystemId) throws SAXException {
        String sResource = (null == sSystemId) ? null : (String) m_hmLocalSchemas.get(sSystemId);
        if (null == sResource) {
            return null;
        }
        InputStream in = NamespaceSupportingErrorHandler.class.getResourceAsStream(sResource);
        if (null == in) {
            throw new SAXException("The schema of " + sSystemId + " is missing from the class path");
        }
        InputSource is = new InputSource(in);
        is.setSystemId(sSystemId);
        return is;
    }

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
