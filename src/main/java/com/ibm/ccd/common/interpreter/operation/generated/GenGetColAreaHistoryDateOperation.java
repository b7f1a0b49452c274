/*
 * Script operation that evaluates its single argument operation to a GenWflCehCollEntryHistory
 * record and returns the record's date.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCehCollEntryHistory;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetColAreaHistoryDateOperation extends COperation {
   
   protected IOperation m_iopGenCeh = null;
   
   protected void _init(ArrayList al) throws AustinException {
      m_iopGenCeh = (IOperation)al.get(0);
   }
   
   protected Object _invoke(HashMap hmContext) throws AustinException {
      // A missing argument operation leaves genCeh null, so the getDate call below then throws
      // NullPointerException rather than returning null.
      GenWflCehCollEntryHistory genCeh = 
         m_iopGenCeh != null ? (GenWflCehCollEntryHistory)m_iopGenCeh.invoke(hmContext) : null;

      return genCeh.getDate();
   }
}
