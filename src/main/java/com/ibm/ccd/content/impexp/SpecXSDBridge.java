package com.ibm.ccd.content.impexp;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enum_.gen.SpecFileTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.common.Spec;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Saves the spec of the documents an XML schema describes: the spec has a node an element (or
 * attribute) below the chosen top-level element, a grouping node for a complex type, and the
 * occurrences, type, enumerations and maximum length the schema gives. A type met again among a
 * node's ancestors is expanded only while it is there fewer times than the maximum of ancestors
 * (1 when not given), so recursive types end.
 */
public class SpecXSDBridge {

    public static final String XS = "http://www.w3.org/2001/XMLSchema";

    private static final List INTEGERS = Arrays.asList(new String[] { "integer", "int", "long", "short", "byte",
            "nonNegativeInteger", "positiveInteger", "negativeInteger", "nonPositiveInteger", "unsignedLong",
            "unsignedInt", "unsignedShort", "unsignedByte" });

    private static final List NUMBERS = Arrays.asList(new String[] { "decimal", "double", "float" });

    protected AustinContext m_ctx;

    protected String m_sFilename, m_sSpecName, m_sSpecType, m_sPrimaryKeyPath, m_sMaxAncestors;

    protected String m_sTopLevelNamespace, m_sTopLevelName, m_sArchivedFilename, m_sFileType;

    protected HashMap m_hmElements = new HashMap(), m_hmTypes = new HashMap();

    protected int m_nMaxAncestors = 1;

    /**
     * The schema is read from sFilename (a document of the document store, else a file); the
     * spec is named sSpecName (the top-level element's name when empty) of type sSpecType; the
     * top-level element is sTopLevelName (the schema's first when empty) of the schema whose
     * target namespace is sTopLevelNamespace (any when empty); a copy of the schema is kept in
     * the document store at sArchivedFilename when one is given; sFileType is the
     * SpecFileTypeEnum of the documents.
     */
    public SpecXSDBridge(AustinContext ctx, String sFilename, String sSpecName, String sSpecType,
            String sPrimaryKeyPath, String sMaxAncestors, String sTopLevelNamespace, String sTopLevelName,
            String sArchivedFilename, String sFileType) {
        m_ctx = ctx;
        m_sFilename = sFilename;
        m_sSpecName = sSpecName;
        m_sSpecType = sSpecType;
        m_sPrimaryKeyPath = sPrimaryKeyPath;
        m_sMaxAncestors = sMaxAncestors;
        m_sTopLevelNamespace = sTopLevelNamespace;
        m_sTopLevelName = sTopLevelName;
        m_sArchivedFilename = sArchivedFilename;
        m_sFileType = sFileType;
    }

    /**
     * Saves the spec (replacing a stored one of the same name) and returns it as saved.
     */
    public IMutableSpec toDB() throws AustinException {
        if (null == SpecFileTypeEnum.getEnumFromDbName(m_sFileType)) {
            throw new AustinException("Unknown spec file type [" + m_sFileType + "]");
        }
        if (!empty(m_sMaxAncestors)) {
            try {
                m_nMaxAncestors = Integer.parseInt(m_sMaxAncestors.trim());
            }
            catch (NumberFormatException e) {
                m_nMaxAncestors = 0;
            }
            if (m_nMaxAncestors < 1) {
                throw new AustinException("The maximum of ancestors must be a number from 1, not [" + m_sMaxAncestors + "]");
            }
        }
        String sXsd = XMLDBBridgeFactory.readFile(m_ctx, m_sFilename);
        Element schema = parse(sXsd).getDocumentElement();
        if (!XS.equals(schema.getNamespaceURI()) || !"schema".equals(schema.getLocalName())) {
            throw new AustinException("[" + m_sFilename + "] is not an XML schema");
        }
        String sTarget = schema.getAttribute("targetNamespace");
        if (!empty(m_sTopLevelNamespace) && !m_sTopLevelNamespace.equals(sTarget)) {
            throw new AustinException("The schema [" + m_sFilename + "] is of namespace [" + sTarget + "], not ["
                    + m_sTopLevelNamespace + "]");
        }
        Element top = null;
        ArrayList al = children(schema);
        for (int i = 0; i < al.size(); i++) {
            Element e = (Element) al.get(i);
            if ("element".equals(e.getLocalName())) {
                m_hmElements.put(e.getAttribute("name"), e);
                top = ((null == top) && empty(m_sTopLevelName)) ? e : top;
            }
            else if ("complexType".equals(e.getLocalName()) || "simpleType".equals(e.getLocalName())) {
                m_hmTypes.put(e.getAttribute("name"), e);
            }
        }
        top = empty(m_sTopLevelName) ? top : (Element) m_hmElements.get(m_sTopLevelName);
        if (null == top) {
            throw new AustinException("The schema [" + m_sFilename + "] has no top-level element"
                    + (empty(m_sTopLevelName) ? "" : " named [" + m_sTopLevelName + "]"));
        }
        String sName = empty(m_sSpecName) ? top.getAttribute("name") : m_sSpecName;
        IMutableSpec stored = m_ctx.getCatalogMgr().getMutableSpecByName(sName, m_ctx.getCompanyId());
        IMutableSpec spec = m_ctx.getCatalogMgr().newSpec();
        spec.setName(sName);
        try {
            spec.setType(m_sSpecType);
        }
        catch (IllegalArgumentException e) {
            throw new AustinException(e.getMessage());
        }
        if (null != stored) {
            spec.setId(stored.getId());
        }
        Element type = typeOf(top);
        addContent(spec, sName, type, new ArrayList(Collections.singletonList(type)));
        if (!empty(m_sPrimaryKeyPath)) {
            spec.setPrimaryKeyAttributePath(m_sPrimaryKeyPath);
        }
        spec.toDB((null == stored) ? Spec.DB_INSERT : Spec.DB_UPDATE);
        if (!empty(m_sArchivedFilename)) {
            m_ctx.getDocStoreMgr().store(m_sArchivedFilename, sXsd.getBytes(StandardCharsets.UTF_8), 0);
        }
        return m_ctx.getCatalogMgr().getMutableSpecByName(sName, m_ctx.getCompanyId());
    }

    /**
     * Adds a node a child element and attribute of the complex type (none for a simple type or
     * none) below sPath; alAncestors holds the types of the path's nodes.
     */
    private void addContent(IMutableSpec spec, String sPath, Element type, ArrayList alAncestors)
            throws AustinException {
        if ((null == type) || !"complexType".equals(type.getLocalName())) {
            return;
        }
        ArrayList alChildren = new ArrayList();
        collect(type, alChildren);
        for (int i = 0; i < alChildren.size(); i++) {
            Element e = (Element) alChildren.get(i);
            Element def = e.hasAttribute("ref") ? (Element) m_hmElements.get(local(e.getAttribute("ref"))) : e;
            if (null == def) {
                throw new AustinException("The schema [" + m_sFilename + "] has no element [" + e.getAttribute("ref") + "]");
            }
            IMutableNode node = spec.newNode(sPath + "/" + def.getAttribute("name"));
            node.setOrder(new Integer(i));
            boolean bAttribute = "attribute".equals(e.getLocalName());
            node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, bAttribute ? ("required".equals(e
                    .getAttribute("use")) ? "1" : "0") : occurs(e, "minOccurs"));
            node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, bAttribute ? "1" : occurs(e, "maxOccurs"));
            Element childType = typeOf(def);
            if ((null != childType) && "complexType".equals(childType.getLocalName()) && !isSimpleContent(childType)) {
                node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.GROUPING_ENUM.db);
                if (Collections.frequency(alAncestors, childType) < m_nMaxAncestors) {
                    alAncestors.add(childType);
                    addContent(spec, sPath + "/" + def.getAttribute("name"), childType, alAncestors);
                    alAncestors.remove(alAncestors.size() - 1);
                }
            }
            else {
                setSimpleType(node, def, childType);
            }
        }
    }

    /**
     * The elements and attributes a complex type holds, in order, through its sequences, choices,
     * groups of all, and the base type it extends.
     */
    private void collect(Element parent, ArrayList al) throws AustinException {
        ArrayList alChildren = children(parent);
        for (int i = 0; i < alChildren.size(); i++) {
            Element e = (Element) alChildren.get(i);
            String s = e.getLocalName();
            if ("element".equals(s) || "attribute".equals(s)) {
                al.add(e);
            }
            else if ("extension".equals(s) && "complexContent".equals(parent.getLocalName())) {
                Element base = (Element) m_hmTypes.get(local(e.getAttribute("base")));
                if (null != base) {
                    collect(base, al);
                }
                collect(e, al);
            }
            else if ("sequence".equals(s) || "choice".equals(s) || "all".equals(s) || "complexContent".equals(s)) {
                collect(e, al);
            }
        }
    }

    /**
     * The type of the element (or attribute): its own complex or simple type, the schema's type it
     * names, or null for a type of XML schema itself.
     */
    private Element typeOf(Element e) {
        ArrayList al = children(e);
        for (int i = 0; i < al.size(); i++) {
            String s = ((Element) al.get(i)).getLocalName();
            if ("complexType".equals(s) || "simpleType".equals(s)) {
                return (Element) al.get(i);
            }
        }
        return e.hasAttribute("type") ? (Element) m_hmTypes.get(local(e.getAttribute("type"))) : null;
    }

    private boolean isSimpleContent(Element complexType) {
        ArrayList al = children(complexType);
        return !al.isEmpty() && "simpleContent".equals(((Element) al.get(0)).getLocalName());
    }

    /**
     * Gives the leaf node the spec type of the element's XML schema type, with the enumerations
     * and maximum length of its restriction.
     */
    private void setSimpleType(IMutableNode node, Element def, Element type) {
        String sBase = local(def.getAttribute("type"));
        ArrayList alEnum = new ArrayList();
        String sMaxLength = null;
        for (int n = 0; (null != type) && (n < 10); n++) {
            Element restriction = null;
            ArrayList al = children(type);
            for (int i = 0; i < al.size(); i++) {
                Element e = (Element) al.get(i);
                restriction = "restriction".equals(e.getLocalName()) ? e : ("simpleContent".equals(e.getLocalName())
                        && !children(e).isEmpty()) ? (Element) children(e).get(0) : restriction;
            }
            if (null == restriction) {
                break;
            }
            ArrayList alFacets = children(restriction);
            for (int i = 0; i < alFacets.size(); i++) {
                Element f = (Element) alFacets.get(i);
                if ("enumeration".equals(f.getLocalName())) {
                    alEnum.add(f.getAttribute("value"));
                }
                else if ("maxLength".equals(f.getLocalName()) && (null == sMaxLength)) {
                    sMaxLength = f.getAttribute("value");
                }
            }
            sBase = local(restriction.getAttribute("base"));
            type = (Element) m_hmTypes.get(sBase);
        }
        BasicTypeEnum basic = INTEGERS.contains(sBase) ? BasicTypeEnum.INTEGER_ENUM : NUMBERS.contains(sBase)
                ? BasicTypeEnum.NUMBER_ENUM : ("date".equals(sBase) || "dateTime".equals(sBase)) ? BasicTypeEnum.DATE_ENUM
                : "boolean".equals(sBase) ? BasicTypeEnum.FLAG_ENUM : "anyURI".equals(sBase) ? BasicTypeEnum.URL_ENUM
                : BasicTypeEnum.STRING_ENUM;
        if (!alEnum.isEmpty()) {
            boolean bString = BasicTypeEnum.STRING_ENUM == basic;
            basic = bString ? BasicTypeEnum.STRING_ENUMERATION_ENUM : BasicTypeEnum.NUMBER_ENUMERATION_ENUM;
            for (int i = 0; i < alEnum.size(); i++) {
                node.addToAttributeValues(bString ? SchemaFacetEnum.STRING_ENUMERATION_ENUM.db
                        : SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db, (String) alEnum.get(i));
            }
        }
        node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, basic.db);
        if (null != sMaxLength) {
            node.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, sMaxLength);
        }
    }

    private static String occurs(Element e, String sAttr) {
        return e.hasAttribute(sAttr) ? e.getAttribute(sAttr) : "1";
    }

    /**
     * The child elements of XML schema's namespace.
     */
    private static ArrayList children(Element parent) {
        ArrayList al = new ArrayList();
        for (Node n = parent.getFirstChild(); null != n; n = n.getNextSibling()) {
            if ((n instanceof Element) && XS.equals(n.getNamespaceURI())) {
                al.add(n);
            }
        }
        return al;
    }

    private static String local(String sQName) {
        return sQName.substring(sQName.indexOf(':') + 1);
    }

    private static boolean empty(String s) {
        return (null == s) || (s.trim().length() == 0);
    }

    private Document parse(String sXsd) throws AustinException {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return f.newDocumentBuilder().parse(new InputSource(new StringReader(sXsd)));
        }
        catch (Exception e) {
            throw new AustinException("Could not read the XML schema [" + m_sFilename + "]: " + e.getMessage(), e);
        }
    }
}
