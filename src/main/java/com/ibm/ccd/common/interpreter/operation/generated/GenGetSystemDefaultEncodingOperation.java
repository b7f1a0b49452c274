package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Returns content encoding for the JVM instance
 *
 */
public class GenGetSystemDefaultEncodingOperation extends COperation
{
  /**
   * Initializes the operation
   * @param al         An array of operations
   */
  protected void _init ( ArrayList al ) throws AustinException
  {
  }


  /**
   * Invokes the operation
   * @param hmContext  Invocation context data
   * @returns Object   The system default encoding
   */
  protected Object _invoke ( HashMap hmContext ) throws AustinException
  {
    // a reader built without a charset reports the platform default encoding
    InputStream is = new ByteArrayInputStream(new byte[0]);
    // The stream is empty because no bytes are ever read. The reader exists only so its encoding
    // can be asked for.
    InputStreamReader reader = new InputStreamReader(is);
    // getEncoding returns the historical encoding name, which can differ from the canonical
    // Charset name, for example "UTF8" rather than "UTF-8".
    return reader.getEncoding();
   }
}
