/*
 * Script operation that sets the implementation script path on a web service object. The web
 * service operand and path operand captured by _init are evaluated on each _invoke. The path
 * string is passed to setImplScriptPath, and the result is always null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetImplScriptPathOperation extends COperation {

protected IOperation m_iopWbs = null;
protected IOperation m_iopImplScriptPath  = null;


protected void _init(ArrayList operands) throws com.ibm.ccd.common.error.AustinException {
  m_iopWbs = (IOperation) operands.get(0);
  m_iopImplScriptPath = (IOperation) operands.get(1);
}

protected Object _invoke(HashMap hmContext) throws AustinException {
  WebService    wbs        =  null;
  String                    implScriptPath              =  null;
  
    wbs = (m_iopWbs != null) ? (com.ibm.ccd.connectivity.common.WebService) m_iopWbs.invoke(hmContext) : null;
  // The path is not validated here; whatever string the second operand yields, including null, is
  // passed straight through.
  implScriptPath = (m_iopImplScriptPath != null) ? (java.lang.String) m_iopImplScriptPath.invoke(hmContext) : null;
  wbs.setImplScriptPath(implScriptPath);
//no return value
  return null;
}
}

//class GenSetImplScriptPathOperation
