/*
 * Returns the catalog view name that the running script's context map holds under the
 * CTG_VIEW_NAME_ENUM key, passed through StringUtils.checkString; it takes no parameters.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCurrentCtgViewNameOperation extends COperation 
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
    // The entry must hold a String or null; any other type fails this cast with a
    // ClassCastException before checkString runs.
    String sCtgViewName  = (String)getVariable( hmContext, ScriptContextEnum.CTG_VIEW_NAME_ENUM.db );
    return StringUtils.checkString( sCtgViewName );
  }
}
