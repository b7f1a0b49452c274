/*
 * Evaluates one argument operation that yields an EntryNode and returns the plain value inside
 * that node's AttrValue. _init only stores the argument operation, and _invoke evaluates it
 * against the script context map each time it runs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generated operation class for
 *      @desc: returns the value of an entry node
 *      @param al: al[0]:EntryNode
 */
public class GenGetItemNodeValueOperation extends COperation {
	
	// Constructor
	public GenGetItemNodeValueOperation() {
		super();
	}	
	
    // Members
    protected IOperation m_iopItemNode = null;

    // Initializing operations
    protected void _init(ArrayList al) throws AustinException {
        m_iopItemNode = (IOperation)al.get(0);
    }
    
    // Script invocation
    protected Object _invoke(HashMap hmContext) throws AustinException {
    	EntryNode itemNode = (null!=m_iopItemNode) ? ((EntryNode)m_iopItemNode.invoke(hmContext)) : null;
    	AttrValue value = itemNode.getValue();
    	
        // A node with no AttrValue yields null rather than an error.
        return (null==value) ? null : value.getValue();
    }
}
