/*
 * Script operation that reads one column, by label, from the current row of a JDBC ResultSet given
 * as its first argument.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenGetColumnOperation extends COperation {
   
   protected IOperation m_iopRs = null;
   protected IOperation m_iopColName = null;
   
   protected void _init(ArrayList al) throws AustinException {
      m_iopRs = (IOperation)al.get(0);
      m_iopColName = (IOperation)al.get(1);
   }
   
   protected Object _invoke(HashMap hmContext) throws AustinException {
      ResultSet rs = m_iopRs != null ? (ResultSet)m_iopRs.invoke(hmContext) : null;
      String colName = m_iopColName != null ? (String)m_iopColName.invoke(hmContext) : null;

      try {
         // Lookup goes by column label through ResultSet.getObject(String); an unknown label
         // throws SQLException, which is wrapped below in an AustinException with the same message
         // used by the positional variant.
         Object val = rs.getObject(colName);

         return val;
      } catch (SQLException e) {
         throw new AustinException("Could not get column value for ResultSet", e);
      }
   }
}
