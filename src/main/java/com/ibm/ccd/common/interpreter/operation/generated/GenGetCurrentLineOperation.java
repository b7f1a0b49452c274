/*
 * Returns the current line that the script context map holds under the LINE_ENUM key, unchanged;
 * the operation takes no parameters.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCurrentLineOperation extends COperation 
{
  protected void _init( ArrayList params )
    throws AustinException
  {
    //no-op
  }

  protected Object _invoke( HashMap hmContext )
    throws AustinException
  {
    // The entry must be a String or null; any other type fails the cast.
    String line  = (String)getVariable( hmContext, ScriptContextEnum.LINE_ENUM.db );
    return line;
  }
}
