package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Returns the message from the platform bundle associated with the
 * message name and locale
 *
 */
public class GenGetSystemMessageByNameOperation extends COperation
{
  //
  // member variables
  //
  protected IOperation m_iopMsg_name=null;
  /**
   * The locale operand is optional. It stays null when the script passes only the message name.
   */
  protected IOperation m_iopLoc=null;


  /**
   * Initializes the operation
   * @param al         An array of operations
   */
  protected void _init ( ArrayList al ) throws AustinException
  {
     // The message name is required. An empty argument list makes get(0) throw.
     m_iopMsg_name = (IOperation) al.get ( 0 );
    // Only a second argument is used as the locale. Any further arguments are ignored.
    if ( al.size() > 1 )
      m_iopLoc = (IOperation) al.get ( 1 );
  }


  /**
   * Invokes the operation
   * @param hmContext  A HashMap of context data for this invocation
   * @returns Object   The translated string value for the requested message
   */
  protected Object _invoke ( HashMap hmContext ) throws AustinException
  {
     //// step 1: evaluate the operation
    AustinContext ctx=(AustinContext)getVariable ( hmContext, ScriptContextEnum.CTX_ENUM.db );
    // The name must evaluate to a String, otherwise the cast throws ClassCastException.
    String msg_name=(String)((m_iopMsg_name != null) ? m_iopMsg_name.invoke ( hmContext ) : null);
    // With no locale argument, null is forwarded to getMessageByNameAndLocale.
    Locale loc=(Locale)((m_iopLoc != null) ? m_iopLoc.invoke ( hmContext ) : null);

     //// step 4: Call the util
    return ctx.getMessageByNameAndLocale ( msg_name,loc);
   }
}
