package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

//-------------------------------------------------------------
/**
 * Returns the string value of a class member with the specified classname and member name
 */
public class GenGetStringValueForClassMemberOperation extends COperation
{
  //
  // member variables
  //
  protected IOperation m_iopClassName=null;
  /**
   * Both operands are positional. The class name comes first and the member name second.
   */
  protected IOperation m_iopMemberName=null;


  /**
   * Initializes the operation
   * @param al         An array of operations
   */
  protected void _init ( ArrayList al ) throws AustinException
  {
     // Argument order matters here: the first argument is the class name.
     m_iopClassName = (IOperation) al.get ( 0 );
     // A second argument is mandatory. An argument list with fewer than two entries makes get(1)
     // throw IndexOutOfBoundsException.
     m_iopMemberName = (IOperation) al.get ( 1 );
  }


  /**
   * Invokes the operation
   * @param hmContext  A HashMap of context data for this invocation
   */
  protected Object _invoke ( HashMap hmContext ) throws AustinException
  {
     //// step 1: evaluate the operation
    String strClassName=(String)((m_iopClassName != null) ? m_iopClassName.invoke ( hmContext ) : null);
    // Both names must evaluate to Strings. Any other type throws ClassCastException before the
    // lookup runs.
    String strMemberName=(String)((m_iopMemberName != null) ? m_iopMemberName.invoke ( hmContext ) : null);

     //// step 4: Call the util
    try
    {
      // Every exception from the lookup is wrapped, so script callers see only AustinException.
      return ScriptUtils.getStringValueForClassMember(strClassName, strMemberName);
    }
    catch(Exception e)
    {
      // The original exception is kept as the wrapped cause.
      throw new AustinException(e);
    }
   }
}
