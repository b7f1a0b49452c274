package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the entry node at the given path and returns it
 */
public class GenSetEntryNodeOperation extends COperation
{
    //protects
    protected IOperation m_iopEntryNode = null;
    protected IOperation m_iopSPath = null; // - the path of the entry or entry attributes

    public GenSetEntryNodeOperation()
    {
    }

    /**
     * Two positional arguments: the entry node, then the path relative to it.
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEntryNode = (IOperation)al.get(0);
        m_iopSPath = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        EntryNode entryNode = (null == m_iopEntryNode) ? null : (EntryNode)m_iopEntryNode.invoke(hmContext);
        String sPath = (null == m_iopSPath) ? null : (String)m_iopSPath.invoke(hmContext);
        //----------------------------------------------------------------------

        // set the attribute at sPath, relative to this entry node, to null
        entryNode.getEntry().setAttributeValueUsingPath(sPath, (String) null, entryNode, false);

        //  Select the desired node from the set if sPath is an xpath to one of the entry attributes
        EntryNode subEntryNode = entryNode.getEntryNode(sPath);

        // The sub-node is looked up only after the write at sPath, so it is the node as it exists
        // after that write.
        return subEntryNode;
    }
}
