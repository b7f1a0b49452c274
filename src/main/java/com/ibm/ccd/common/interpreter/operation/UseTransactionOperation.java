/*
 * Runs the nested statements inside a transaction of their own and commits it. On any failure it
 * rolls back and wraps the failure in AustinException. A transaction already in progress is
 * committed first, and a new one is opened again in the finally block, so the caller still finds a
 * transaction open. Logging is switched off around the transaction control calls and back on while
 * the statements run. During workflow event processing nothing runs at all.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class UseTransactionOperation extends COperation 
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/UseTransactionOperation.java#2 $";
    private static final String cvsTagName = "$Name$";

    IOperation m_iopStmts; 

    protected void _init(ArrayList al) throws AustinException 
    {
      m_iopStmts = (IOperation)al.get(0); 
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
      // The context variable must be present; every later step goes through its database context.
      AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      
      // first check if there already is a transaction in progress
      boolean preExistingTransaction = ctx.getDBContext().inTransaction();
      
      // if running within a workflow event, then do nothing
      if (ctx.isProcessingWorkflowEvent()) return null;
      
      try
      {
          // Committing the caller's open work here means it stays committed even if the nested
          // statements later roll back.
          ctx.getDBContext().setDoNotLog(true);
          if (preExistingTransaction)
          {
              // commit any dangling transaction
              ctx.getDBContext().commit();
          }
          ctx.getDBContext().useTransaction();    // use a transaction for all the following operations
          ctx.getDBContext().setDoNotLog(false);
          m_iopStmts.invoke(hmContext);    // run the nested statements
          ctx.getDBContext().setDoNotLog(true);
          ctx.getDBContext().commit(); 
      }
      catch (Throwable e)
      {
          // The rollback undoes only the work done since useTransaction; the finally block still
          // runs afterward.
          ctx.getDBContext().setDoNotLog(true);
          e.printStackTrace();
          ctx.getDBContext().rollback();
          ctx.getDBContext().setDoNotLog(false);
          throw new AustinException(e);
      }
      finally
      {
          // Runs after both success and failure, so a caller that had a transaction open gets a
          // new one either way.
          if (preExistingTransaction)
          {
              ctx.getDBContext().setDoNotLog(true);
              // a transaction was in use before, so start one again
              ctx.getDBContext().useTransaction();
              ctx.getDBContext().setDoNotLog(false);
          }
      }
      return null;
    }
}
