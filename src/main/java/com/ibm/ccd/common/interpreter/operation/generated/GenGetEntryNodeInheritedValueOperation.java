package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.InheritanceValue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the generated script operation getEntryNodeInheritedValue
 * 
 */
public class GenGetEntryNodeInheritedValueOperation extends COperation
{
    /**
     * m_iopEntryNode
     */
    protected IOperation m_iopEntryNode = null;

    /**
     * This is the (default) constructor.
     * 
     */
    public GenGetEntryNodeInheritedValueOperation()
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
        // The node is required. It is dereferenced without a null check on the next line.
        EntryNode entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(hmContext) : null;
        // The inherited value is read once and reused for both the check and the branch.
        InheritanceValue value = entryNode.getInheritedValue();
    
        // An inherited value takes priority. The attribute type fallback is used only when it is
        // null.
        if ( value != null )
        {
            // An inherited value is assumed to carry a non-null AttrValue, because its value is
            // read without a check.
            AttrValue val = value.getAttrValue();
            return val.getValue();
        }
        else
        {
            // no inherited value: fall back to the value for the node's attribute type
            AttrValue val = AttrValue.getAttrValue( entryNode.getNode().getAttrType() );
            // The fallback needs the node to have an underlying node. The result is null when no
            // value exists for the attribute type.
            return null == val ? null : val.getValue();        
        }
    }
}
