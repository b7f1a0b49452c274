package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the generated script operation getEntryNode
 * 
 */
public class GenGetEntryNodeOperation extends COperation
{
    /**
     * m_iopEntryNode
     */
    protected IOperation m_iopEntryNode = null;
    /**
     * m_iopSPath
     */
    protected IOperation m_iopSPath = null;

    /**
     * This is the (default) constructor.
     * 
     */
    public GenGetEntryNodeOperation()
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
        // Index 0 holds the entry node expression and index 1 the path string.
        m_iopEntryNode = (IOperation) al.get(0);
        m_iopSPath = (IOperation) al.get(1);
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
        // The node is required. It is dereferenced without a null check below.
        EntryNode entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(hmContext) : null;
        // A missing path expression passes null on to the node lookup.
        String sPath = m_iopSPath != null ? (String) m_iopSPath.invoke(hmContext) : null;

        // The lookup is delegated to the given node with the path string unchanged. Nothing is
        // caught here.
        return entryNode.getEntryNode(sPath);
    }
}
