package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class implements the getSpec interpreter operation which accepts an INode object.
 * It will return the spec of the node
 */
public class GenGetNodeSpecOperation extends COperation {
    
    /**
     * Operation that yields the INode. It is set once in _init and evaluated again on every
     * _invoke.
     */
    protected IOperation m_iopNode = null;

    /**
     * Reads only the first argument. An empty list throws IndexOutOfBoundsException.
     */
    protected void _init(ArrayList args) throws AustinException {
        // initialize before _invoke() call
        m_iopNode = (IOperation)args.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // actual invoking here
        INode node = m_iopNode != null ? (INode)(m_iopNode.invoke(hmContext)) : null;
        
        
                        // A missing argument operation or a null node reaches this call as is, so
                        // it throws NullPointerException.
        return node.getSpec();
    }
    
}
