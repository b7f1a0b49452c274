package com.ibm.ccd.common.util;

import com.ibm.ccd.common.error.AustinException;

import java.util.ArrayList;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A node of an XML document with lookups by relative path. A path is made of steps separated by
 * "/": a child element's name (prefix included, as "wpc:value"), "*" for any child element,
 * ".." for the parent, "." for the node itself and "@name" for an attribute (last step only); a
 * name may carry a 1-based position, as "item[2]". A path starting with "/" starts at the
 * document's root element, whose name is its first step.
 */
public class AustinNode {

    protected Node m_node;

    public AustinNode(Node node) {
        m_node = (node instanceof Document) ? ((Document) node).getDocumentElement() : node;
    }

    public Node getNode() {
        return m_node;
    }

    public String getName() {
        return m_node.getNodeName();
    }

    /**
     * Where the node sits in its document, as "/catalog/item/@id".
     */
    public String getPath() {
        StringBuffer sb = new StringBuffer();
        Node n = m_node;
        if (n instanceof Attr) {
            sb.insert(0, "/@" + n.getNodeName());
            n = ((Attr) n).getOwnerElement();
        }
        for (; null != n && n.getNodeType() == Node.ELEMENT_NODE; n = n.getParentNode()) {
            sb.insert(0, "/" + n.getNodeName());
        }
        return sb.toString();
    }

    /**
     * The text of the node or attribute at the path (trimmed), or null when there is none.
     */
    public String getValue(String sPath) throws AustinException {
        return getValue(sPath, false);
    }

    /**
     * The text of the node or attribute at the path (trimmed); when nothing is there, null, or an
     * AustinException when bRequired.
     */
    public String getValue(String sPath, boolean bRequired) throws AustinException {
        Node[] an = find(sPath, true);
        if (an.length == 0) {
            if (bRequired) {
                throw new AustinException("No XML value at [" + sPath + "] below " + getPath());
            }
            return null;
        }
        return an[0].getTextContent().trim();
    }

    /**
     * The first node at the path, or null.
     */
    public AustinNode getNode(String sPath) throws AustinException {
        Node[] an = find(sPath, true);
        return (an.length == 0) ? null : new AustinNode(an[0]);
    }

    /**
     * Every node at the path, in document order.
     */
    public AustinNode[] getNodes(String sPath) throws AustinException {
        return getNodes(sPath, false);
    }

    /**
     * Every node at the path, in document order; none is an AustinException when bRequired.
     */
    public AustinNode[] getNodes(String sPath, boolean bRequired) throws AustinException {
        Node[] an = find(sPath, false);
        if (an.length == 0 && bRequired) {
            throw new AustinException("No XML node at [" + sPath + "] below " + getPath());
        }
        AustinNode[] aan = new AustinNode[an.length];
        for (int i = 0; i < an.length; i++) {
            aan[i] = new AustinNode(an[i]);
        }
        return aan;
    }

    public String toString() {
        return getPath();
    }

    protected Node[] find(String sPath, boolean bFirstOnly) throws AustinException {
        ArrayList alNodes = new ArrayList();
        String s = (null == sPath) ? "" : sPath.trim();
        if (s.startsWith("/")) {
            Document doc = m_node.getOwnerDocument();
            alNodes.add((null == doc) ? m_node : doc);
            s = s.substring(1);
        }
        else {
            alNodes.add(m_node);
        }
        String[] asSteps = s.split("/");
        for (int i = 0; i < asSteps.length && !alNodes.isEmpty(); i++) {
            if (asSteps[i].length() == 0 || ".".equals(asSteps[i])) {
                continue;
            }
            ArrayList alNext = new ArrayList();
            for (int j = 0; j < alNodes.size(); j++) {
                step((Node) alNodes.get(j), asSteps[i], alNext);
            }
            alNodes = alNext;
        }
        if (bFirstOnly && alNodes.size() > 1) {
            alNodes.subList(1, alNodes.size()).clear();
        }
        return (Node[]) alNodes.toArray(new Node[alNodes.size()]);
    }

    protected static void step(Node n, String sStep, ArrayList alOut) throws AustinException {
        if ("..".equals(sStep)) {
            Node parent = (n instanceof Attr) ? ((Attr) n).getOwnerElement() : n.getParentNode();
            if (null != parent && !alOut.contains(parent)) {
                alOut.add(parent);
            }
            return;
        }
        if (sStep.startsWith("@")) {
            Node attr = (n instanceof Element) ? ((Element) n).getAttributeNode(sStep.substring(1)) : null;
            if (null != attr) {
                alOut.add(attr);
            }
            return;
        }
        String sName = sStep;
        int nPosition = 0;
        int nBracket = sStep.indexOf('[');
        if (nBracket > 0 && sStep.endsWith("]")) {
            sName = sStep.substring(0, nBracket);
            try {
                nPosition = Integer.parseInt(sStep.substring(nBracket + 1, sStep.length() - 1).trim());
            }
            catch (NumberFormatException e) {
                throw new AustinException("Bad position in XML path step [" + sStep + "]");
            }
        }
        NodeList nl = n.getChildNodes();
        int nSeen = 0;
        for (int i = 0; i < nl.getLength(); i++) {
            Node child = nl.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE
                    && ("*".equals(sName) || sName.equals(child.getNodeName()))) {
                nSeen++;
                if (nPosition == 0 || nPosition == nSeen) {
                    alOut.add(child);
                }
            }
        }
    }
}
