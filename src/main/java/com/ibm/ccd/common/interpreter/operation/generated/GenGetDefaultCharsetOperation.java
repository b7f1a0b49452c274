/*
 * Returns the default charset, read from configuration.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.Configuration;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDefaultCharsetOperation extends COperation 
{
  /** {@inheritDoc} */
  protected void _init( ArrayList params )
    throws AustinException
  {
    // no-op
  }

  /** {@inheritDoc} */
  protected Object _invoke( HashMap hmContext )
    throws AustinException
  {
    // The value is read from the charset_value key on every call; the operation keeps no copy of
    // its own.
    return Configuration.getValue( "charset_value" );
  }
}
