package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.SpecTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A spec: a named tree of nodes that describes the attributes of items, categories, lookup table
 * rows or files. Paths start with the spec's name, as "Product/price".
 */
public interface ISpec extends ISpecDriven {

    public String getName();

    /**
     * The type's db name, as "PRIMARY_SPEC".
     */
    public String getType();

    public SpecTypeEnum getSpecType();

    public int getCompanyId();

    /**
     * The node named after the spec that every other node hangs under.
     */
    public INode getRootNode();

    /**
     * The node at the path (spec name first), or null.
     */
    public INode getINode(String sPath);

    public INode getINode(int nNodeId);

    /**
     * The id of the node at the path, or -1.
     */
    public int getNodeIdFromPath(String sPath);

    /**
     * Every node, the root included, by its path.
     */
    public HashMap getPathMap();

    /**
     * Every node, the root included, by its id as a string.
     */
    public HashMap getNodes();

    /**
     * The nodes under the root, depth first, siblings by their order.
     */
    public ArrayList getNodeList();

    public ArrayList getOrderedAttributeNodeList();

    public ArrayList getOrderedAttributePathList();

    public ArrayList getMultiOcurringNodes();

    public ArrayList getSequenceNodes();

    public ArrayList getUniqueNodes();

    /**
     * The id of the primary key node, or -1 when none is set.
     */
    public int getPrimaryKeyAttribute();

    public String getPrimaryKeyAttributePath();

    public INode getPrimaryKeyNode();

    public boolean isLocalized();

    /**
     * The spec's locales (java.util.Locale), in the order they were given.
     */
    public List getLocales(AustinContext ctx);

    /**
     * Whether the spec has a node at the path (occurrence marks "#n" aside).
     */
    public boolean definesNode(String sPath);

    public boolean definesNode(int nNodeId);
}
