/*
 * Returns the current user's date-time output format setting, with an empty string passed to
 * StringUtils.checkString as the fallback; the operation takes no parameters.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDateOutputFormatOperation extends COperation 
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
    // The setting is read from the security context by the DATETIMEOUTPUTFORMAT key together with
    // the DEFAULT_INSTANCE instance name.
    return StringUtils.checkString( ctx.getSecurityContext().getUserSettingValue( UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE" ), "" );
  }
}
