/*
 * Opens the protected changes of Node to callers through IMutableNode. Each public method only
 * passes its arguments to the Node method of the same name, so the name checks, the re-sorting of
 * siblings after a new order and the replacing or removing of attribute lists all work exactly as
 * Node defines them.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.enum_.gen.NodeTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IMutableNode;

import java.util.Collection;

/**
 * A node of a mutable spec: the changes of Node are open to its users.
 */
public class MutableNode extends Node implements IMutableNode {

    protected MutableNode(Spec spec, int nId, String sName) {
        super(spec, nId, sName);
    }

    public void setName(String sName) throws AustinException {
        super.setName(sName);
    }

    public void setNodeType(NodeTypeEnum nodeType) {
        super.setNodeType(nodeType);
    }

    public void setOrder(Integer nOrder) {
        super.setOrder(nOrder);
    }

    public void setEditable(Boolean bEditable) {
        super.setEditable(bEditable);
    }

    public void addToAttributeValues(String sName, String sValue) {
        super.addToAttributeValues(sName, sValue);
    }

    public void setAttributeValues(String sName, Collection cValues) {
        super.setAttributeValues(sName, cValues);
    }
}
