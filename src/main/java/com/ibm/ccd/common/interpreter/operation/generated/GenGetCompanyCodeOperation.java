/*
 * Script operation with no arguments that returns the effective company code from the security
 * context of the database context held in the script variables.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCompanyCodeOperation extends COperation {
   
   /**
    * Nothing to store because the operation takes no arguments.
    */
   protected void _init(ArrayList al) throws AustinException {}
   
   protected Object _invoke(HashMap hmContext) throws AustinException {
      AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

      return ctx.getSecurityContext().getEffCmpCode();
   }
}
