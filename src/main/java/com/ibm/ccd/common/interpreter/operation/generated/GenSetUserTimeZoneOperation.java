/*
 * Script operation that changes the current user's time zone from an offset given in minutes. The
 * single argument is turned into a stored time zone value by DateUtils, saved as the TIMEZONE user
 * setting through the context's security context, and then looked up in TimezoneEnum so the date
 * context's time difference matches the new setting. Saving the setting and updating the date
 * context happen in that order, within one call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.TimezoneEnum;
import com.ibm.ccd.common.enum_.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetUserTimeZoneOperation extends COperation {

  protected IOperation m_iopOffsetInMinutes = null;

  protected void _init(ArrayList al)
      throws AustinException 
  {
    m_iopOffsetInMinutes = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) 
      throws AustinException 
  {
    AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    Number offsetInMinutes = m_iopOffsetInMinutes != null ? 
        (Number) m_iopOffsetInMinutes.invoke(hmContext) : null;

       
        // A null offset is rejected before any setting changes.
        if (offsetInMinutes == null) throw new AustinException("The offsetInMinutes can't be null.");
       
        // The Number is turned into text with String.valueOf, so Integer 60 gives "60" while
        // Double 60.0 gives "60.0"; parseTimeZoneValue receives that text.
        String dbValue = DateUtils.parseTimeZoneValue(String.valueOf(offsetInMinutes));
       
        ISecurityContext securityContext = ctx.getSecurityContext();
        // The value is written for the TIMEZONE setting under the instance key DEFAULT_INSTANCE.
        securityContext.setUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db, 
                                          "DEFAULT_INSTANCE", 
                                          dbValue);
        // The enum's offset text must parse as an int, or Integer.parseInt throws
        // NumberFormatException; because the setting is saved first, such a failure leaves the
        // setting changed while the date context keeps its old difference.
        String offset = TimezoneEnum.getEnumFromDbName(dbValue).getOffset();
        ctx.getDateContext().setTimeDifference(Integer.parseInt(offset));
                                      
  
    
    
    

    // Always returns null; the effects are the saved setting and the updated date context.
    return null;
  }



}
