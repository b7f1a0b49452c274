package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.element.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generated operation class for
 *      @desc: returns the entry nodes found under a path of an entry node
 *      @param al: al[0]:EntryNode, al[1]:String path
 */
public class GenGetItemNodesOperation extends COperation {
	
	// Constructor
	public GenGetItemNodesOperation() {
		super();
	}	
	
    // Members
    protected IOperation m_iopItemNode = null;
    protected IOperation m_iopSPath = null;

    // Initializing operations
    protected void _init(ArrayList al) throws AustinException {
        m_iopItemNode = (IOperation)al.get(0);
        // Both arguments are required: al[0] yields the entry node and al[1] the path string. Each
        // is evaluated on every invocation.
        m_iopSPath = (IOperation)al.get(1);
    }
    
    // Script invocation
    protected Object _invoke(HashMap hmContext) throws AustinException {
    	EntryNode itemNode = (null!=m_iopItemNode) ? ((EntryNode)m_iopItemNode.invoke(hmContext)) : null;
    	String sPath = (null!=m_iopSPath) ? ((String)m_iopSPath.invoke(hmContext)) : null;
        // The nodes found under the path go back to the script as a HashMap built from the array,
        // not as the array itself.
        return ScriptUtils.buildHashMapFromArray(itemNode.getEntryNodes(sPath));
    }
}
