/*
 * Turns a currency code into its symbol. The code comes from one child operation, evaluated on
 * each call, and the lookup goes through LocaleUtils with the AustinContext held in the script
 * context map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCurrencySymbolByCodeOperation extends COperation 
{
  protected IOperation m_iopCode = null;

  protected void _init( ArrayList params )
    throws AustinException
  {
    // The first parameter is the operation that yields the code; it is stored unevaluated and run
    // again on every _invoke.
    m_iopCode = (IOperation)params.get( 0 );
  }

  protected Object _invoke( HashMap hmContext )
    throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
    String code = m_iopCode != null ? (String)m_iopCode.invoke( hmContext ) : null;

    try
    {
      return LocaleUtils.getCurrencySymbolByCode( ctx, code );
    }
    catch( Exception e )
    {
      // Failures from the lookup, checked or unchecked, reach the caller wrapped as
      // AustinException.
      throw new AustinException( e );
    }
  }
}
