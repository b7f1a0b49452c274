/*
 * Returns the user name of the security context attached to the running script's AustinContext;
 * the operation takes no parameters.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCurrentUserNameOperation extends COperation 
{
  protected void _init( ArrayList params )
    throws AustinException
  {
    //no-op
  }

  protected Object _invoke( HashMap hmContext )
    throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
    // The name is read at call time, so it reflects the context in the map when the script runs.
    return ctx.getSecurityContext().getUsername();
  }
}
