/*
 * Looks up a custom message by name and locale. Both values come from child operations evaluated
 * against the script context, and the AustinContext resolves the message.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class GenGetCustomMessageOperation extends COperation 
{
  protected IOperation m_iopId = null;
  protected IOperation m_iopLoc = null;

  protected void _init( ArrayList params )
    throws AustinException
  {
    m_iopId = (IOperation)params.get( 0 );
    // The locale parameter is optional; with a single parameter m_iopLoc stays null and a null
    // locale is passed to the lookup.
    if( params.size() > 1 )
    {
      m_iopLoc = (IOperation)params.get( 1 );
    }
  }


  protected Object _invoke( HashMap hmContext )
    throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
    String id = m_iopId != null ? (String)m_iopId.invoke( hmContext ) : null;
    // The second operand must evaluate to a java.util.Locale object, not a locale string, or the
    // cast fails.
    Locale loc = m_iopLoc != null ? (Locale)m_iopLoc.invoke( hmContext ) : null;
    return ctx.getCustomMessageByNameAndLocale( id, loc );
  }
}
