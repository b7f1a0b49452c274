package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A node of a spec: an attribute, or a grouping of attributes.
 */
public interface INode extends IUnique {

    public String getName();

    /**
     * The spec's name, then the names down to this node, separated by "/".
     */
    public String getPath();

    /**
     * The path less the spec's name, as "group/price".
     */
    public String getRelativePath();

    public ISpec getSpec();

    public INode getParent();

    public ArrayList getChildrenList();

    /**
     * The TYPE facet; a node without one is a STRING attribute, or a GROUPING when it has
     * children; the root has none.
     */
    public BasicTypeEnum getAttrType();

    /**
     * The first value of the attribute, or null.
     */
    public String getAttributeValue(String sName);

    public ArrayList getAttributeValues(String sName);

    public boolean isRoot();

    public boolean isGrouping();

    public boolean isEditable();

    public boolean isNonPersisted();

    public boolean isUnique();

    public boolean isPrimaryKey();

    public boolean isSequence();

    public int getMaxOccurrence();

    public int getMinOccurrence();

    /**
     * The locale a locale node holds the values of; null for other nodes.
     */
    public Locale getLocale();
}
