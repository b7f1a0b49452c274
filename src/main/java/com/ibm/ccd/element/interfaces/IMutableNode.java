/*
 * Lets the name, node type, order and editable flag of a spec node be set, along with its named
 * attribute values, either one value at a time or a whole collection at once.
 */
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.enum_.gen.NodeTypeEnum;
import com.ibm.ccd.common.error.AustinException;

import java.util.Collection;

/**
 * A node of a mutable spec.
 */
public interface IMutableNode extends INode {

    public void setName(String sName) throws AustinException;

    public void setNodeType(NodeTypeEnum nodeType);

    public void setOrder(Integer nOrder);

    public void setEditable(Boolean bEditable);

    public void addToAttributeValues(String sName, String sValue);

    public void setAttributeValues(String sName, Collection cValues);
}
