package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.TimezoneEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

//-------------------------------------------------------------
/**
 * Returns the String representation name of the input timezone offset in localized resource bundle. Utilises TimezoneEnum.
 */
public class GenGetTimeZoneDescOperation extends COperation
{
  //
  // member variables
  //
  protected IOperation m_iopOffsetInMinutes=null;
  /**
   * Both operands are required. _init reads index 1 without checking the size.
   */
  protected IOperation m_iopLocale=null;


  /**
   * Initializes the operation
   * @param al         An array of operations
   */
  protected void _init ( ArrayList al ) throws AustinException
  {
     // The first argument is the offset in minutes.
     m_iopOffsetInMinutes = (IOperation) al.get ( 0 );
     // A missing second argument makes get(1) throw IndexOutOfBoundsException.
     m_iopLocale = (IOperation) al.get ( 1 );
  }


  /**
   * Invokes the operation
   * @param hmContext  A HashMap of context data for this invocation
   */
  protected Object _invoke ( HashMap hmContext ) throws AustinException
  {
     //// step 1: evaluate the operation
    AustinContext ctx=(AustinContext)getVariable ( hmContext, ScriptContextEnum.CTX_ENUM.db );
    // Any Number is accepted. intValue truncates the fraction, so 330.7 becomes 330 minutes.
    Number offsetInMinutes=(Number)((m_iopOffsetInMinutes != null) ? m_iopOffsetInMinutes.invoke ( hmContext ) : null);
    // The locale selects the bundle used for the description text.
    Locale locale=(Locale)((m_iopLocale != null) ? m_iopLocale.invoke ( hmContext ) : null);

     //// step 4: Call the util
    String dbValue = TimezoneEnum.getDBNameFromRawOffset(offsetInMinutes.intValue());
    // The offset is mapped to a DB name first and then to the enum. The result is whatever
    // getEnumFromDbName returns for that name.
    TimezoneEnum timezone = TimezoneEnum.getEnumFromDbName(dbValue);

    // A LocaleContext is built from the db context and the evaluated locale.
    LocaleContext localeContext = new LocaleContext ( ctx, locale );
    // The enum's strIndex is the message key. The call passes no message arguments.
    return localeContext.getMessage ( timezone.strIndex, null );
   }
}
