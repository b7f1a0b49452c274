/*
 * Returns the item linked at one node of a given item, found by node path through
 * IItem.getLinkedItemForNode.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetLinkedItemForNodeOperation extends COperation
{
    protected IOperation m_iopItem = null;
    protected IOperation m_iopNode_path = null;

    protected void _init(ArrayList al) throws AustinException 
    {
        m_iopItem = (IOperation)al.get(0);
        m_iopNode_path = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        IItem item = (m_iopItem != null) ? (IItem)m_iopItem.invoke(hmContext) : null;
        // The node path is argument 1 and is passed through as a plain string, so its syntax is
        // whatever getLinkedItemForNode accepts.
        String node_path = (m_iopNode_path != null) ? (String)m_iopNode_path.invoke(hmContext) : null;

        return item.getLinkedItemForNode(node_path);
    }
}
