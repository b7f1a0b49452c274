/*
 * Parses XML text into a namespace-aware DOM, from a string or from a store document's content
 * reader. Both public entry points hand a reader to the protected parser, which configures a fresh
 * builder on each call and names the source, either "text" or the document's path, in any error.
 */
package com.ibm.ccd.docstore.util;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.Reader;
import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * XML documents (DOM) read from text or from documents of the document store.
 */
public class DocUtils {

    public static Document newDocument(String sXml) throws AustinException {
        if (null == sXml) {
            throw new AustinException("No XML text to read");
        }
        return newDocument(new StringReader(sXml), "text");
    }

    public static Document newDocument(IDoc doc) throws AustinException {
        return newDocument(doc.getContentReader(), doc.getPath());
    }

    protected static Document newDocument(Reader in, String sWhat) throws AustinException {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            // Secure processing is on, external general and parameter entities are off, external
            // DTDs are not loaded and XInclude is off, so the builder does not fetch entities,
            // DTDs or inclusions from outside the given text.
            dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setXIncludeAware(false);
            return dbf.newDocumentBuilder().parse(new InputSource(in));
        }
        catch (Exception e) {
            // Every failure becomes an AustinException carrying the parser's message, including a
            // builder that rejects one of the features above.
            throw new AustinException("Could not read the XML of " + sWhat + ": " + e.getMessage(), e);
        }
    }
}
