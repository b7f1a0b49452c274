package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the value of a entryAttributeValue to a string value
 */
public class GenSetEntryNodeValueOperation extends COperation
{
    //protects
	protected IOperation m_iopEntryNode = null; // - the entryNode to set the value of
	protected IOperation m_iopValue = null; // - may be null - if null an empty value is set

    public GenSetEntryNodeValueOperation()
    {
    }

    /**
     * Both arguments are positional: entry node, then value.
     */
    protected void _init(ArrayList al) throws AustinException
    {
    	m_iopEntryNode = (IOperation)al.get(0);
        m_iopValue = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)(getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db));
        EntryNode entryNode = (null == m_iopEntryNode) ? null : (EntryNode)m_iopEntryNode.invoke(hmContext);
        Object value = (null == m_iopValue) ? null : m_iopValue.invoke(hmContext);
        //----------------------------------------------------------------------

        AttrValue attrValue = null;
        // check to see if the node is an attribute - only attributes can be set
        INode node = entryNode.getNode();
        // Only nodes that have an attribute type are written. For any other node nothing is set,
        // but the value is still returned.
        if ((node != null) && (node.getAttrType() != null)) {

	        if (value != null) {
	        	// Null and "" both produce an empty AttrValue of the node's type. Any other value
	        	// uses its string form, e.g. 42 becomes "42" typed by the node.
	        	if (value.equals(""))
	        		attrValue = AttrValue.getAttrValue(node.getAttrType(), true);
	        	else
	        		attrValue = new AttrValue("" + value, node.getAttrType());
	        }
	        else {
	        	attrValue = AttrValue.getAttrValue(node.getAttrType(), true);
	        }
	        entryNode.getEntry().setAttributeValueUsingPath(entryNode.getExactPath(),attrValue, false);
        }
        // Returns the input value unchanged, even when nothing was written.
        return value;
    }
}
