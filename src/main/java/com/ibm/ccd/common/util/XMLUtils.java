package com.ibm.ccd.common.util;

import com.ibm.ccd.common.error.AustinException;

import java.io.Reader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * DOM helpers: reading, creating and writing XML documents. Documents are read without
 * namespace processing, so prefixed names stay as written (wpc:value).
 */
public class XMLUtils {

    /**
     * The document read from in; bValidate turns on DTD validation.
     */
    public static Document read(Reader in, boolean bValidate) throws AustinException {
        return parse(new InputSource(in), bValidate);
    }

    public static Document newDocument(InputSource source) throws AustinException {
        return parse(source, false);
    }

    /**
     * A new document with an empty root element of the given name.
     */
    public static Document createDocument(String sRootName) throws AustinException {
        try {
            Document doc = builder(false).newDocument();
            doc.appendChild(doc.createElement(sRootName));
            return doc;
        }
        catch (Exception e) {
            throw new AustinException("Could not create an XML document: " + e.getMessage(), e);
        }
    }

    public static String docToString(Document doc) throws AustinException {
        return docToString(doc, false);
    }

    /**
     * The document as text, with an XML declaration; bIndent lays it out one element a line.
     */
    public static String docToString(Document doc, boolean bIndent) throws AustinException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, bIndent ? "yes" : "no");
            t.setOutputProperty(OutputKeys.ENCODING, Const.CHARSET_VALUE);
            StringWriter sw = new StringWriter();
            t.transform(new DOMSource(doc), new StreamResult(sw));
            return sw.toString();
        }
        catch (Exception e) {
            throw new AustinException("Could not write the XML document: " + e.getMessage(), e);
        }
    }

    protected static Document parse(InputSource source, boolean bValidate) throws AustinException {
        try {
            return builder(bValidate).parse(source);
        }
        catch (Exception e) {
            throw new AustinException("Could not read the XML document: " + e.getMessage(), e);
        }
    }

    protected static DocumentBuilder builder(boolean bValidate) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setValidating(bValidate);
        f.setNamespaceAware(false);
        f.setExpandEntityReferences(false);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", !bValidate);
        return f.newDocumentBuilder();
    }

    // Elements added to documents

    public static org.w3c.dom.Element addElement(org.w3c.dom.Node parent, String sName) {
        return addElement(parent, sName, null, null, null, null);
    }

    public static org.w3c.dom.Element addElement(org.w3c.dom.Node parent, String sName, String sText) {
        return addElement(parent, sName, sText, null, null, null);
    }

    /**
     * A new element of the name under the parent, with the text (none for null) and the
     * attributes of the names and values (setElement).
     */
    public static org.w3c.dom.Element addElement(org.w3c.dom.Node parent, String sName, String sText,
            String[] asAttrNames, String[] asAttrValues, boolean[] abRequired) {
        Document doc = (parent instanceof Document) ? (Document) parent : parent.getOwnerDocument();
        org.w3c.dom.Element e = doc.createElement(sName);
        parent.appendChild(e);
        setElement(e, sText, asAttrNames, asAttrValues, abRequired);
        return e;
    }

    /**
     * Adds the text (none for null) and sets the attributes; an attribute whose value is null is
     * written empty when required (as is one with no flag given), else left out.
     */
    public static void setElement(org.w3c.dom.Element e, String sText, String[] asAttrNames, String[] asAttrValues,
            boolean[] abRequired) {
        if (null != sText) {
            e.appendChild(e.getOwnerDocument().createTextNode(sText));
        }
        for (int i = 0; (null != asAttrNames) && (i < asAttrNames.length); i++) {
            String sValue = (null != asAttrValues && i < asAttrValues.length) ? asAttrValues[i] : null;
            boolean bRequired = (null == abRequired) || (i >= abRequired.length) || abRequired[i];
            if (null != sValue || bRequired) {
                e.setAttribute(asAttrNames[i], (null == sValue) ? "" : sValue);
            }
        }
    }
}
