/*
 * Script operation that reads one column, by position, from the current row of a JDBC ResultSet
 * given as its first argument, with the column number as its second.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenGetColumnAtOperation extends COperation {
   
   protected IOperation m_iopRs = null;
   protected IOperation m_iopColNumber = null;
   
   protected void _init(ArrayList al) throws AustinException {
      m_iopRs = (IOperation)al.get(0);
      m_iopColNumber = (IOperation)al.get(1);
   }
   
   protected Object _invoke(HashMap hmContext) throws AustinException {
      ResultSet rs = m_iopRs != null ? (ResultSet)m_iopRs.invoke(hmContext) : null;
      Number colNumber = m_iopColNumber != null ? (Number)m_iopColNumber.invoke(hmContext) : null;

      try {
         // JDBC column numbers start at 1, so 1 reads the first column; a fractional Number is
         // truncated by intValue, e.g. 2.7 reads column 2.
         Object val = rs.getObject(colNumber.intValue());

         return val;
      } catch (SQLException e) {
         throw new AustinException("Could not get column value for ResultSet", e);
      }
   }
}
