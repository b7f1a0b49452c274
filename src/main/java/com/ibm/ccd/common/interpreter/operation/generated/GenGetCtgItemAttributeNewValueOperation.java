package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrValue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * GenGetCtgItemAttributeNewValueOperation is the interpreter operation
 * that accesses the new catalog item value of a given attribute node
 */
public class GenGetCtgItemAttributeNewValueOperation extends COperation {

    /**
     * Item and node path are both required, in that order.
     */
    protected IOperation m_iopItem = null;

    protected IOperation m_iopNodePath = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopItem = (IOperation) al.get(0);
        m_iopNodePath = (IOperation) al.get(1);
    }

    /**
     * invoke is the super class method that processes the form of this
     * statements parameters using the specified context and returns the
     * resulting value
     * 
     * @param hmContext
     * @return Object
     * @throws AustinException
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        IItem item = (IItem) ((null != m_iopItem) ? m_iopItem
                .invoke(hmContext) : null);

        String nodePath = (String) ((null != m_iopNodePath) ? m_iopNodePath
                .invoke(hmContext) : null);

        // Reads the item as passed in, unlike the old-value operation, which reads the start
        // version.
        AttrValue val = item.getAttributeValueUsingPath(nodePath);
        // The result is always a string: "" when nothing is at the path, otherwise the value's
        // toString, not the typed value.
        return (val == null) ? "" : val.toString();

    }
}
