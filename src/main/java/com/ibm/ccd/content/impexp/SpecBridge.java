/*
 * Converts a spec between its stored form and an XML document in both directions. toXML, using the
 * spec from the first constructor, writes the root's localized flag, locales and primary key, then
 * addNodes walks the node tree, writing each attribute value as its own element. toDB, using the
 * parsed root from the second constructor, looks up a stored spec by name, builds a new spec that
 * takes over the stored id, reads locales and then nodes through readNodes, and inserts or updates
 * it unless only checking. Each constructor sets only the fields of its own direction.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.NodeTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.element.common.Node;
import com.ibm.ccd.element.common.Spec;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A spec as XML and back:
 * <pre>
 * &lt;spec name="Shirt" type="PRIMARY_SPEC"&gt;
 *   &lt;attribute name="LOCALES"&gt;en_US&lt;/attribute&gt;
 *   &lt;primaryKey&gt;Shirt/sku&lt;/primaryKey&gt;
 *   &lt;node name="sku" nodeType="ATTRIBUTE"&gt;
 *     &lt;attribute name="MAXLENGTH"&gt;3000&lt;/attribute&gt;
 *     &lt;node ...&gt;...&lt;/node&gt;
 *   &lt;/node&gt;
 * &lt;/spec&gt;
 * </pre>
 * An attribute of several values is written once a value, in order. Locale nodes are not
 * written: saving a localized spec makes them again.
 */
public class SpecBridge {

    protected AustinContext m_ctx;

    /**
     * Set only by the toXML constructor; toXML throws when it is null.
     */
    protected ISpec m_spec;

    /**
     * Root of the parsed XML, set only by the toDB constructor.
     */
    protected AustinNode m_anRoot;

    protected boolean m_bKeepExisting;

    protected boolean m_bCheckOnly;

    /**
     * For toXML.
     */
    public SpecBridge(AustinContext ctx, ISpec spec) {
        m_ctx = ctx;
        m_spec = spec;
    }

    /**
     * For toDB: bKeepExisting leaves a stored spec of the same name as it is, bCheckOnly builds
     * the spec without saving it.
     */
    public SpecBridge(AustinContext ctx, AustinNode anRoot, boolean bKeepExisting, boolean bCheckOnly) {
        m_ctx = ctx;
        m_anRoot = anRoot;
        m_bKeepExisting = bKeepExisting;
        m_bCheckOnly = bCheckOnly;
    }

    public Document toXML() throws AustinException {
        if (null == m_spec) {
            throw new AustinException("No spec to write as XML");
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("spec");
            root.setAttribute("name", m_spec.getName());
            root.setAttribute("type", m_spec.getType());
            doc.appendChild(root);
            // The flag is written only when true, so reading an XML without it never calls
            // setLocalized.
            if (m_spec.isLocalized()) {
                addAttribute(root, Spec.ATTR_LOCALIZED, "yes");
            }
            // One attribute element per locale, in iteration order; toDB collects them back into a
            // list in document order.
            for (Iterator it = m_spec.getLocales(m_ctx).iterator(); it.hasNext();) {
                addAttribute(root, Spec.ATTR_LOCALES, it.next().toString());
            }
            if (null != m_spec.getPrimaryKeyAttributePath()) {
                root.appendChild(doc.createElement("primaryKey")).setTextContent(
                        m_spec.getPrimaryKeyAttributePath());
            }
            addNodes(root, m_spec.getRootNode());
            return doc;
        }
        catch (ParserConfigurationException e) {
            throw new AustinException("Could not make an XML document", e);
        }
    }

    /**
     * Saves the spec the XML describes (replacing a stored one of the same name, whose nodes keep
     * their ids by path) and returns it as saved.
     */
    public IMutableSpec toDB() throws AustinException {
        String sName = m_anRoot.getValue("@name", true);
        IMutableSpec stored = m_ctx.getCatalogMgr().getMutableSpecByName(sName, m_ctx.getCompanyId());
        // With bKeepExisting the stored spec is returned untouched, and nothing of the XML but its
        // name is read.
        if ((null != stored) && m_bKeepExisting) {
            return stored;
        }
        IMutableSpec spec = m_ctx.getCatalogMgr().newSpec();
        spec.setName(sName);
        try {
            // An unknown type surfaces from setType as IllegalArgumentException and is rethrown as
            // AustinException, so DatabaseUploader records it as the load's error message.
            spec.setType(m_anRoot.getValue("@type", true));
        }
        catch (IllegalArgumentException e) {
            throw new AustinException(e.getMessage());
        }
        if (null != stored) {
            // Taking over the stored id makes the save below update that spec rather than add a
            // second spec of the same name.
            spec.setId(stored.getId());
        }
        AustinNode[] aan = m_anRoot.getNodes("attribute");
        ArrayList alLocales = new ArrayList();
        for (int i = 0; i < aan.length; i++) {
            String sAttr = aan[i].getValue("@name", true);
            // Spec-level attributes other than these two are read past without effect.
            if (Spec.ATTR_LOCALES.equals(sAttr)) {
                alLocales.add(aan[i].getValue("."));
            }
            else if (Spec.ATTR_LOCALIZED.equals(sAttr)) {
                spec.setLocalized(Boolean.valueOf("yes".equals(aan[i].getValue("."))));
            }
        }
        spec.setLocales(alLocales);
        readNodes(spec, m_anRoot, sName);
        spec.setPrimaryKeyAttributePath(m_anRoot.getValue("primaryKey"));
        if (m_bCheckOnly) {
            return spec;
        }
        spec.toDB((null == stored) ? Spec.DB_INSERT : Spec.DB_UPDATE);
        // Fetched again by name so the caller receives the spec as saved rather than the object
        // built here.
        return m_ctx.getCatalogMgr().getMutableSpecByName(sName, m_ctx.getCompanyId());
    }

    private void addNodes(Element parent, INode node) {
        ArrayList al = node.getChildrenList();
        for (int i = 0; i < al.size(); i++) {
            Node child = (Node) al.get(i);
            // A locale node is skipped together with its whole subtree, since the recursion below
            // is never reached for it.
            if (null != child.getAttributeValue(Node.ATTR_LOCALE)) {
                continue;
            }
            Element e = parent.getOwnerDocument().createElement("node");
            e.setAttribute("name", child.getName());
            if (null != child.getNodeType()) {
                // The type is written by its database name, which readNodes maps back through
                // getEnumFromDbName.
                e.setAttribute("nodeType", child.getNodeType().db);
            }
            parent.appendChild(e);
            for (Iterator it = child.getAttributeNames().iterator(); it.hasNext();) {
                String sAttr = (String) it.next();
                ArrayList alValues = child.getAttributeValues(sAttr);
                for (int v = 0; v < alValues.size(); v++) {
                    addAttribute(e, sAttr, (String) alValues.get(v));
                }
            }
            addNodes(e, child);
        }
    }

    private static void addAttribute(Element parent, String sName, String sValue) {
        Element e = parent.getOwnerDocument().createElement("attribute");
        e.setAttribute("name", sName);
        e.setTextContent(sValue);
        parent.appendChild(e);
    }

    private void readNodes(IMutableSpec spec, AustinNode an, String sPath) throws AustinException {
        AustinNode[] aan = an.getNodes("node");
        for (int i = 0; i < aan.length; i++) {
            // Paths start from the spec name: node sku of spec Shirt becomes Shirt/sku, and its
            // child size becomes Shirt/sku/size, the same form as the primaryKey element.
            String sChildPath = sPath + "/" + aan[i].getValue("@name", true);
            IMutableNode node = spec.newNode(sChildPath);
            // Order is the position among sibling node elements, so the third sibling gets 2.
            node.setOrder(new Integer(i));
            String sNodeType = aan[i].getValue("@nodeType");
            if (null != sNodeType) {
                node.setNodeType(NodeTypeEnum.getEnumFromDbName(sNodeType));
            }
            AustinNode[] aanAttrs = aan[i].getNodes("attribute");
            for (int a = 0; a < aanAttrs.length; a++) {
                // Attribute elements repeating a name accumulate as several values in document
                // order, matching how addNodes writes them.
                node.addToAttributeValues(aanAttrs[a].getValue("@name", true), aanAttrs[a].getValue("."));
            }
            readNodes(spec, aan[i], sChildPath);
        }
    }
}
