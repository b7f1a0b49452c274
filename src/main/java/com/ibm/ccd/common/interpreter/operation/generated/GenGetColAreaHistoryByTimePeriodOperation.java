/*
 * Script operation returning collaboration-area history between two dates: _init keeps the
 * area-name, begin-date and end-date argument operations by position, and _invoke evaluates them
 * in that order and passes the values, with the database context, to
 * ColAreaHistory.getColAreaHistoryByDates.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.common.ColAreaHistory;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenGetColAreaHistoryByTimePeriodOperation extends COperation {
   
   protected IOperation m_iopColAreaName = null;
   protected IOperation m_iopBeginDate = null;
   protected IOperation m_iopEndDate = null;
   
   protected void _init(ArrayList al) throws AustinException {
      m_iopColAreaName = (IOperation)al.get(0);
      m_iopBeginDate = (IOperation)al.get(1);
      m_iopEndDate = (IOperation)al.get(2);
   }
   
   protected Object _invoke(HashMap hmContext) throws AustinException {
      // The database context is read from the script variables under the db key, not passed as an
      // argument.
      AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      String colAreaName = m_iopColAreaName != null ? (String)m_iopColAreaName.invoke(hmContext) : null;
      // Date arguments must evaluate to java.util.Date; any other type throws ClassCastException
      // at this cast.
      Date beginDate = m_iopBeginDate != null ? (Date)m_iopBeginDate.invoke(hmContext) : null;
      Date endDate = m_iopEndDate != null ? (Date)m_iopEndDate.invoke(hmContext) : null;

      return ColAreaHistory.getColAreaHistoryByDates(ctx,colAreaName,beginDate,endDate);
   }
}
