/*
 * Extracts one numeric part of a Date. Two child operations supply the date and a field name, the
 * date is loaded into a Calendar, and the matching field comes back as an Integer.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class GenGetDateFieldOperation extends COperation 
{
  protected IOperation m_iopDate = null;
  protected IOperation m_iopField = null;
  
  protected void _init( ArrayList params )
    throws AustinException
  {
    m_iopDate = (IOperation)params.get( 0 );
    // Both parameters are required, so params must hold at least two entries.
    m_iopField = (IOperation)params.get( 1 );
  }

  protected Object _invoke( HashMap hmContext )
    throws AustinException
  {
    Date date = m_iopDate != null ? (Date)m_iopDate.invoke( hmContext ) : null;
    String field = m_iopField != null ? (String)m_iopField.invoke( hmContext ) : null;

    // Calendar.getInstance uses the JVM default time zone and locale, so fields such as
    // HOUR_OF_DAY and DATE depend on the server's zone.
    Calendar cal = Calendar.getInstance();
    cal.setTime( date );
    int val = 0;
    // Names are matched case-insensitively through toUpperCase. The checks are separate ifs, but a
    // name can match only one of them. An unknown name leaves val at 0.
    if( "DATE".equals( field.toUpperCase() ) )
      val = cal.get( Calendar.DATE );
    if( "HOUR_OF_DAY".equals( field.toUpperCase() ) )
      val = cal.get( Calendar.HOUR_OF_DAY );
    if( "MINUTE".equals( field.toUpperCase() ) )
      val = cal.get( Calendar.MINUTE );
    if( "SECOND".equals( field.toUpperCase() ) )
      val = cal.get( Calendar.SECOND );
    if( "YEAR".equals( field.toUpperCase() ) )
      val = cal.get( Calendar.YEAR );
    if( "MONTH".equals( field.toUpperCase() ) )
    {
      // Calendar.MONTH counts from zero, so it is shifted into 1 to 12: a March date reads 2 and
      // is returned as 3.
      val = cal.get( Calendar.MONTH );
      val++;
    }

    return new Integer( val );
  }
}
