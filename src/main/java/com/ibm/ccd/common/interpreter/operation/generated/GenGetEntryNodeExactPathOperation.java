package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the generated script operation getEntryNodeExactPath
 * 
 */
public class GenGetEntryNodeExactPathOperation extends COperation
{
    /**
     * m_iopEntryNode
     */
    protected IOperation m_iopEntryNode = null;

    /**
     * This is the (default) constructor.
     * 
     */
    public GenGetEntryNodeExactPathOperation()
    {
    }

    /**
     * This method is used to initialize the operation with its parameters
     * 
     * @throws AustinException
     *              An exception whenever the operation is not initialized properly
     * @param al
     *              The parameters
     */
    protected void _init(ArrayList al) throws AustinException
    {
        // There is one positional parameter: the entry node expression at index 0.
        m_iopEntryNode = (IOperation) al.get(0);
    }

    /**
     * This method is used to invoke the operation
     * 
     * @throws AustinException
     *              An exception whenever the operation is not executed properly
     * @param hmContext
     *              The current context hash. This parameter is passed by reference.
     * @return An object
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The node is required. A null expression or result raises NullPointerException on the
        // next line.
        EntryNode entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(hmContext) : null;

        // The node's exact path is returned as is. Nothing is caught here.
        return entryNode.getExactPath();
    }
}
