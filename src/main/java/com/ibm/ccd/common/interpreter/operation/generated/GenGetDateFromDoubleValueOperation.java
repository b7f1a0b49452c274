/*
 * Converts a spreadsheet serial date number into a java.util.Date with Apache POI's HSSFDateUtil.
 * The single child operation supplies the number as a Double.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;

public class GenGetDateFromDoubleValueOperation extends COperation 
{
  protected IOperation m_iopDateAsDoubleValue = null;
  
  protected void _init( ArrayList params )
    throws AustinException
  {
    m_iopDateAsDoubleValue = (IOperation)params.get( 0 );
  }

  protected Object _invoke( HashMap hmContext )
    throws AustinException
  {
    Double dateAsDoubleValue = m_iopDateAsDoubleValue != null ? (Double)m_iopDateAsDoubleValue.invoke( hmContext ) : null;
    Date date = null;
    
    try 
    {
      // getJavaDate reads the whole part as a day count in the 1900 date system and the fraction
      // as time of day, so 1.5 is noon on the first day of 1900.
      date = HSSFDateUtil.getJavaDate(dateAsDoubleValue.doubleValue());
      
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
      // A failure inside the conversion, including a null operand reaching doubleValue, is printed
      // and rethrown with a fixed message that does not carry the original exception.
      throw new AustinException("Could not create date from the given double value");
    }
    
    return date;
 }
}
