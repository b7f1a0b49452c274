/*
 * Starts a new transaction with useTransaction(true, true), runs the nested statements, then
 * commits; any throwable is printed, rolled back and rethrown as AustinException. Unlike
 * UseTransactionOperation, it does not check for an earlier transaction or a workflow event, and
 * it does not switch logging. The result is always null.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

// Runs the nested statements in a new transaction
public class UseTransactionOperationNew extends COperation 
{

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/perf/src/java/austin/interpreter/operation/UseTransactionOperation.java#2 $";
    private static final String cvsTagName = "$Name:  $";

    IOperation m_iopStmts; 

    protected void _init(ArrayList al) throws AustinException 
    {
      // The first child holds the statements to run inside the transaction.
      m_iopStmts = (IOperation)al.get(0); 
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
      AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      
      try
      {
          ctx.getDBContext().useTransaction(true, true);    // use a really new transaction for all the following operations
          m_iopStmts.invoke(hmContext);    // run the nested statements
          // Commit runs only if every nested statement completed without throwing.
          ctx.getDBContext().commit();
      }
      catch (Throwable e)
      {
          e.printStackTrace();
          ctx.getDBContext().rollback();
          throw new AustinException(e);
      }
      return null;
    }
}
