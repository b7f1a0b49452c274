/*
 * Builds an XML schema for a spec as a DOM document and returns it as text. createXMLSchema makes
 * the xs:schema root and one element named after the spec. addChildren then walks the spec's node
 * tree recursively and turns each child node into an xs:element with its occurrence bounds. A node
 * with children gets a nested complexType and sequence. A leaf gets the type from xsType, or a
 * restriction carrying enumeration and maxLength facets when facets are asked for. xs builds each
 * element in the schema namespace under its parent, and xmlName makes each node name usable as an
 * element name.
 */
package com.ibm.ccd.content.impexp.xml_schema.impl.ccd;

import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.element.common.Node;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The XML schema of the documents a spec describes: one element named after the spec, an element
 * a node below it (a grouping node as a sequence of its children), with the node's occurrences
 * and its type mapped to an XML schema type.
 */
public class CreateXMLSchema {

    public static final String XS = "http://www.w3.org/2001/XMLSchema";

    /**
     * The schema as text; bWithFacets adds the MAXLENGTH and enumeration facets of the nodes.
     */
    public static String createXMLSchema(ISpec spec, boolean bWithFacets) throws AustinException {
        if (null == spec) {
            throw new AustinException("No spec to make a schema of");
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element schema = doc.createElementNS(XS, "xs:schema");
            schema.setAttribute("elementFormDefault", "qualified");
            doc.appendChild(schema);
            Element root = xs(schema, "element");
            root.setAttribute("name", xmlName(spec.getName()));
            // The spec element's content is a sequence, and the root node's children fill it; the
            // root node itself gets no element of its own.
            addChildren(xs(xs(root, "complexType"), "sequence"), spec.getRootNode(), bWithFacets);
            return XMLUtils.docToString(doc);
        }
        catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new AustinException("Could not make an XML document", e);
        }
    }

    private static void addChildren(Element sequence, INode node, boolean bWithFacets) {
        ArrayList al = node.getChildrenList();
        for (int i = 0; i < al.size(); i++) {
            Node child = (Node) al.get(i);
            Element e = xs(sequence, "element");
            e.setAttribute("name", xmlName(child.getName()));
            e.setAttribute("minOccurs", child.getMinOccurrence() + "");
            // An unlimited occurrence is stored as Integer.MAX_VALUE, so it is written as
            // "unbounded"; any other bound is written as its number, for example 5 as "5".
            e.setAttribute("maxOccurs", (Integer.MAX_VALUE == child.getMaxOccurrence()) ? "unbounded"
                    : child.getMaxOccurrence() + "");
            // A node with children is declared only by its nested sequence and never gets a type
            // attribute, so continue skips the leaf handling below.
            if (!child.getChildrenList().isEmpty()) {
                addChildren(xs(xs(e, "complexType"), "sequence"), child, bWithFacets);
                continue;
            }
            String sBase = xsType(child.getAttrType());
            // Enumeration values come from the string enumeration facet for a string enumeration
            // node, and from the number enumeration facet for any other type.
            ArrayList alEnum = child.getAttributeValues(BasicTypeEnum.STRING_ENUMERATION_ENUM == child
                    .getAttrType() ? SchemaFacetEnum.STRING_ENUMERATION_ENUM.db
                    : SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db);
            String sMaxLength = child.getAttributeValue(SchemaFacetEnum.MAXLENGTH_ENUM.db);
            boolean bString = "xs:string".equals(sBase);
            // A plain type attribute is used when facets are off or there is nothing to restrict;
            // maxLength counts only on an xs:string base, so a number node with a maxLength and no
            // enumeration still gets a plain type.
            if (!bWithFacets || (alEnum.isEmpty() && !(bString && (null != sMaxLength)))) {
                e.setAttribute("type", sBase);
                continue;
            }
            Element restriction = xs(xs(e, "simpleType"), "restriction");
            restriction.setAttribute("base", sBase);
            for (int v = 0; v < alEnum.size(); v++) {
                xs(restriction, "enumeration").setAttribute("value", (String) alEnum.get(v));
            }
            if (bString && (null != sMaxLength)) {
                xs(restriction, "maxLength").setAttribute("value", sMaxLength);
            }
        }
    }

    private static String xsType(BasicTypeEnum type) {
        // Types not matched below fall back to xs:string, including string enumerations, whose
        // values then restrict a string base.
        if ((BasicTypeEnum.INTEGER_ENUM == type) || (BasicTypeEnum.SEQUENCE_ENUM == type)) {
            return "xs:integer";
        }
        if ((BasicTypeEnum.NUMBER_ENUM == type) || (BasicTypeEnum.CURRENCY_ENUM == type)
                || (BasicTypeEnum.NUMBER_ENUMERATION_ENUM == type)) {
            return "xs:decimal";
        }
        if (BasicTypeEnum.DATE_ENUM == type) {
            return "xs:dateTime";
        }
        if (BasicTypeEnum.FLAG_ENUM == type) {
            return "xs:boolean";
        }
        if ((BasicTypeEnum.URL_ENUM == type) || (BasicTypeEnum.IMAGE_URL_ENUM == type)
                || (BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM == type)) {
            return "xs:anyURI";
        }
        return "xs:string";
    }

    private static Element xs(Element parent, String sName) {
        Element e = parent.getOwnerDocument().createElementNS(XS, "xs:" + sName);
        parent.appendChild(e);
        return e;
    }

    /**
     * The name with the characters an XML name cannot hold as "_".
     */
    private static String xmlName(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A character outside letters, digits, "_", "-" and "." becomes "_", and so does a
            // leading digit; for example "2nd size" becomes "_nd_size".
            sb.append((Character.isLetterOrDigit(c) || (c == '_') || (c == '-') || (c == '.'))
                    && ((i > 0) || !Character.isDigit(c)) ? c : '_');
        }
        return sb.toString();
    }
}
