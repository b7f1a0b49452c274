/*
 * Script operation that sets an item's flag for ignoring category-specific attributes. _invoke
 * evaluates the item operand and the Boolean operand stored by _init, passes the Boolean to
 * setIgnoreCategorySpecificAttributes and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetIgnoreCategorySpecificAttributesOperation extends COperation {

protected IOperation m_iopItem = null;
/**
 * Holds the operand that supplies the Boolean flag.
 */
protected IOperation m_iopB  = null;


protected void _init(ArrayList operands) throws com.ibm.ccd.common.error.AustinException {
  m_iopItem = (IOperation) operands.get(0);
  m_iopB = (IOperation) operands.get(1);
}

protected Object _invoke(HashMap hmContext) throws AustinException {
  IItem    item        =  null;
  Boolean                    ignore              =  null;
  
    item = (m_iopItem != null) ? (com.ibm.ccd.content.interfaces.IItem) m_iopItem.invoke(hmContext) : null;
  // The flag is handed over as a Boolean object with no check, so whatever the second operand
  // yields, null included, is passed on.
  ignore = (m_iopB != null) ? (java.lang.Boolean) m_iopB.invoke(hmContext) : null;
  item.setIgnoreCategorySpecificAttributes(ignore);
//no return value
  return null;
}
}

//class GenSetIgnoreCategorySpecificAttributesOperation
