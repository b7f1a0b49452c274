/*
 * Script operation returning the history of one workflow step in a collaboration area: _init keeps
 * area-name, workflow-name and step-path argument operations by position, and _invoke evaluates
 * them and passes the strings, with the database context, to ColAreaHistory.getColAreaStepHistory.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.common.ColAreaHistory;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetColAreaStepHistoryOperation extends COperation {
   
   protected IOperation m_iopColAreaName = null;
   protected IOperation m_iopWflName = null;
   protected IOperation m_iopStepPath = null;
   
   /**
    * Order matters: index 0 is the area name, 1 the workflow name and 2 the step path; reordering
    * script arguments would swap the values.
    */
   protected void _init(ArrayList al) throws AustinException {
      m_iopColAreaName = (IOperation)al.get(0);
      m_iopWflName = (IOperation)al.get(1);
      m_iopStepPath = (IOperation)al.get(2);
   }
   
   protected Object _invoke(HashMap hmContext) throws AustinException {
      AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      String colAreaName = m_iopColAreaName != null ? (String)m_iopColAreaName.invoke(hmContext) : null;
      String wflName = m_iopWflName != null ? (String)m_iopWflName.invoke(hmContext) : null;
      // An absent step-path operation passes null.
      String stepPath = m_iopStepPath != null ? (String)m_iopStepPath.invoke(hmContext) : null;

      return ColAreaHistory.getColAreaStepHistory(ctx,colAreaName,wflName,stepPath);
   }
}
