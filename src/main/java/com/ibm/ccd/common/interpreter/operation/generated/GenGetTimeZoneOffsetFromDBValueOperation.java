package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.TimezoneEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

//-------------------------------------------------------------
/**
 * Gets the timezone offset
 */
public class GenGetTimeZoneOffsetFromDBValueOperation extends COperation
{
  //
  // member variables
  //
  protected IOperation m_iopDbValue=null;


  /**
   * Initializes the operation
   * @param al         An array of operations
   */
  protected void _init ( ArrayList al ) throws AustinException
  {
     // Only the first argument is read. It must evaluate to a String holding the timezone DB name.
     m_iopDbValue = (IOperation) al.get ( 0 );
  }


  /**
   * Invokes the operation
   * @param hmContext  A HashMap of context data for this invocation
   */
  protected Object _invoke ( HashMap hmContext ) throws AustinException
  {
     //// step 1: evaluate the operation
    String dbValue=(String)((m_iopDbValue != null) ? m_iopDbValue.invoke ( hmContext ) : null);

     //// step 4: Call the util
    if (StringUtils.checkString(dbValue, null) == null)
    {
      // Any value that checkString maps to null returns null before the enum lookup runs.
      return null;
    }
    // The DB name is resolved to its enum constant.
    TimezoneEnum timezone = TimezoneEnum.getEnumFromDbName(dbValue);

    // The offset is boxed as an Integer, in whatever unit getOffset uses.
    return Integer.valueOf(timezone.getOffset());
  }
}
