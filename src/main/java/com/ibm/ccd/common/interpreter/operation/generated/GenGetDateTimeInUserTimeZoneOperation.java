/*
 * Returns the current moment as the running script's date context adjusts it for display in the
 * user's time zone.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenGetDateTimeInUserTimeZoneOperation extends COperation 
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
    // A new Date is made on each call, so every invocation reflects the moment of evaluation;
    // addDateForDisplay does the conversion.
    return ctx.getDateContext().addDateForDisplay(new Date());
  }
}
