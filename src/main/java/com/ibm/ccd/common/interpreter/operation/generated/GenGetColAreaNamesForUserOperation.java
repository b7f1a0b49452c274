/*
 * Script operation with no arguments that returns, in the HashMap form built by
 * ScriptUtils.buildHashMapFromArray, the collaboration-area names
 * CollaborationArea.getColAreaNamesForUser gives for the database context.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.workflow.common.CollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetColAreaNamesForUserOperation extends COperation {
   
   /**
    * Takes no arguments, so the argument list is ignored.
    */
   protected void _init(ArrayList al) throws AustinException {}
   
   protected Object _invoke(HashMap hmContext) throws AustinException {
      // The user is not passed explicitly; only the context read from the db variable goes to the
      // lookup.
      AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      
      try {
         String[] result = CollaborationArea.getColAreaNamesForUser(ctx);

         return ScriptUtils.buildHashMapFromArray(result);
      } catch (AustinException ae) {
         throw ae;
      }
   }
}
