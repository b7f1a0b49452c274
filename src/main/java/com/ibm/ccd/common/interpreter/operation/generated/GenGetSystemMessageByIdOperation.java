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
 * message id and locale
 *
 */
public class GenGetSystemMessageByIdOperation extends COperation
{
  //
  // member variables
  //
  protected IOperation m_iopId=null;
  /**
   * The locale operand is optional. It stays null when only one argument is given.
   */
  protected IOperation m_iopLoc=null;


  /**
   * Initializes the operation
   * @param al         An array of operations
   */
  protected void _init ( ArrayList al ) throws AustinException
  {
     // The message id is required. An empty argument list makes get(0) throw.
     m_iopId = (IOperation) al.get ( 0 );
    // A second argument is read only if it is present. A third or later argument is ignored.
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
    // The id is kept as Object because only Integer values are accepted further down.
    Object id=((m_iopId != null) ? m_iopId.invoke ( hmContext ) : null);
    // With no locale argument, loc is null and is passed on as null.
    Locale loc=(Locale)((m_iopLoc != null) ? m_iopLoc.invoke ( hmContext ) : null);

     //// step 4: Call the util
    int msg_id=-1;
    // A non-Integer id leaves msg_id at -1. For example, a Long 5 or the String "5" both look up
    // message -1.
    if (id instanceof Integer)
    {
      // The value is unboxed to match the int parameter of getMessageByIdAndLocale.
      msg_id = ((Integer)id).intValue();
    }

    // ctx comes from the script context under the db key, and it is assumed to be present.
    return ctx.getMessageByIdAndLocale ( msg_id,loc);
   }
}
