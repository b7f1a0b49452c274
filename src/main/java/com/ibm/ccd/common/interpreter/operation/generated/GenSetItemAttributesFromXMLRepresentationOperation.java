/*
 * Script operation that fills an item's attributes from an XML string. _init accepts two or three
 * operands, with an optional third that gives a date format. _invoke evaluates them and
 * substitutes a default pattern when no format is given. It then calls
 * setItemAttributesFromXMLRepresentation on the item and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.Item;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetItemAttributesFromXMLRepresentationOperation extends COperation {

protected IOperation m_iopItem = null;
protected IOperation m_iopXmlStr  = null;
protected IOperation m_iopDateFormat  = null;


protected void _init(ArrayList operands) throws com.ibm.ccd.common.error.AustinException {
  m_iopItem = (IOperation) operands.get(0);
  m_iopXmlStr = (IOperation) operands.get(1);
  // Without a third operand m_iopDateFormat stays null, which _invoke treats the same as a format
  // operand that evaluates to null.
  if (operands.size() > 2) 
     m_iopDateFormat = (IOperation)operands.get(2);
}

protected Object _invoke(HashMap hmContext) throws AustinException {
  Item    item        =  null;
  String                    xmlStr              =  null;
  String                    dateFormat              =  null;
  
    item = (m_iopItem != null) ? (com.ibm.ccd.content.common.Item) m_iopItem.invoke(hmContext) : null;
  xmlStr = (m_iopXmlStr != null) ? (java.lang.String) m_iopXmlStr.invoke(hmContext) : null;
  dateFormat = (m_iopDateFormat != null) ? (java.lang.String) m_iopDateFormat.invoke(hmContext) : null;
  // The fallback pattern is used both when the format operand is absent and when it yields null.
  // The default applies only to the format; a null XML string is passed on unchanged.
  item.setItemAttributesFromXMLRepresentation(xmlStr,dateFormat ==  null? "yyyy-MM-dd HH:mm:ss" : dateFormat);
//no return value
  return null;
}
}

//class GenSetItemAttributesFromXMLRepresentationOperation
