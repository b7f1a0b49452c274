/*
 * Script operation that reads one named attribute from a history record: it evaluates the record
 * and attribute-name arguments, unflattens the record's stored data string into an IAttributes
 * set, and returns the value held under that name.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCehCollEntryHistory;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetColAreaHistoryEventAttributeOperation extends COperation {
   
   protected IOperation m_iopGenCeh = null;
   protected IOperation m_iopAttrName = null;
   
   protected void _init(ArrayList al) throws AustinException {
      m_iopGenCeh = (IOperation)al.get(0);
      m_iopAttrName = (IOperation)al.get(1);
   }
   
   protected Object _invoke(HashMap hmContext) throws AustinException {
      GenWflCehCollEntryHistory genCeh = 
         m_iopGenCeh != null ? (GenWflCehCollEntryHistory)m_iopGenCeh.invoke(hmContext) : null;
      String attrName = m_iopAttrName != null ? (String)m_iopAttrName.invoke(hmContext) : null; 

      String data = genCeh.getData();
      // The data string is parsed again on each invocation; nothing is cached between calls.
      IAttributes attributes = Attributes.unflatten(data);
      // The value comes back as a String, whatever the attribute holds.
      String value = attributes.getValue(attrName);

      return value;
   }
}
