/*
 * Script operation that writes a null string value at a path in the entry that owns a given node,
 * then returns the node found at that path. _invoke evaluates the node and path operands stored by
 * _init and performs the write. It then looks the path up from the same node.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetItemNodeOperation extends COperation {

protected IOperation m_iopItemNode = null;
protected IOperation m_iopSPath  = null;


protected void _init(ArrayList operands) throws com.ibm.ccd.common.error.AustinException {
  m_iopItemNode = (IOperation) operands.get(0);
  m_iopSPath = (IOperation) operands.get(1);
}

protected Object _invoke(HashMap hmContext) throws AustinException {
  EntryNode    itemNode        =  null;
  String                    sPath              =  null;
  
    itemNode = (m_iopItemNode != null) ? (com.ibm.ccd.element.common.EntryNode) m_iopItemNode.invoke(hmContext) : null;
  sPath = (m_iopSPath != null) ? (java.lang.String) m_iopSPath.invoke(hmContext) : null;
  // The (String) cast makes the null resolve to the string overload of setAttributeValueUsingPath
  // rather than the AttrValue one; without it the call would be ambiguous.
  itemNode.getEntry().setAttributeValueUsingPath(sPath, (String)null, false);
  // The lookup runs after the write, and its result, possibly null, is returned to the script as
  // the operation's value.
  return itemNode.getEntryNode(sPath);
}
}

//class GenSetItemNodeOperation
