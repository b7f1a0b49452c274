/*
 * Script operation that replaces the values of one named attribute on a node or spec. It evaluates
 * the target, the attribute name and a map of values, then builds both a list and a set from the
 * map. A mutable node receives the set and a mutable spec receives the list. Targets of any other
 * type, and nodes or specs that are not mutable, raise an AustinException; otherwise the operation
 * returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.IUnique;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Takes in a node or spec, an Attribute Name and a map of input values
 * and updates the attribute value with the given values for that node
 */
public class GenSetAttributesOperation extends COperation
{
    protected IOperation m_iopNode = null;
    protected IOperation m_iopSAttributeName = null;
    protected IOperation m_iopSValues = null;

    public GenSetAttributesOperation () { super(); }

    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopNode = (IOperation)al.get(0);
        m_iopSAttributeName = (IOperation)al.get(1);
        m_iopSValues = (IOperation)al.get(2);
    }

    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        IUnique node = (m_iopNode == null ? null : (IUnique)m_iopNode.invoke( hmContext ));
        String sAttributeName = (m_iopSAttributeName == null ? null : (String)m_iopSAttributeName.invoke( hmContext ));
        HashMap sValues = (m_iopSValues == null ? null : (HashMap)m_iopSValues.invoke( hmContext ));
        // Both collections are built before the target's type is known, because nodes take a set
        // and specs take a list. Only one of them is used per call.
        ArrayList valueList = ScriptUtils.buildArrayListFromHashMap(sValues);
        HashSet valueSet = ScriptUtils.buildHashSetFromHashMap(sValues);
        
        
        if (node instanceof INode || node instanceof ISpec)
        {
            // An object that is both a node and a spec must be mutable as both to pass these
            // checks, and it is then updated as a node with the set.
            if (node instanceof INode && !(node instanceof IMutableNode))
            {
                throw new AustinException("Node is not editable");
            }
            else if (node instanceof ISpec && !(node instanceof IMutableSpec))
            {
                throw new AustinException("Node is not editable");
            }
            
            if (node instanceof IMutableNode) 
            {
                ((IMutableNode)node).setAttributeValues(sAttributeName, valueSet); 
            }
            else if (node instanceof IMutableSpec)
            {
                ((IMutableSpec)node).setAttributeValues(sAttributeName, valueList); 
            }
        }
        else 
        {
            throw new AustinException("Node is of wrong type");
        }
        
        return null;
    }

}
