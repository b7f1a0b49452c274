package com.ibm.ccd.common.util;

import com.ibm.ccd.common.error.AustinException;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * XML document helpers.
 */
public class XMLUtils {

    /**
     * The document as indented XML text, with its declaration.
     */
    public static String docToString(Document doc) throws AustinException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StringWriter sw = new StringWriter();
            t.transform(new DOMSource(doc), new StreamResult(sw));
            return sw.toString();
        }
        catch (Exception e) {
            throw new AustinException("Could not write the XML document: " + e.getMessage(), e);
        }
    }
}
