/*
 * Script operation that sets, by name, the hierarchy an environment export container should use.
 * _invoke evaluates the container operand and the hierarchy name operand captured by _init. It
 * passes the name to setHierarchy on the container and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetHierarchyByNameToExportOperation extends COperation {

protected IOperation m_iopEnvObjectList = null;
protected IOperation m_iopSHierarchy  = null;


protected void _init(ArrayList operands) throws com.ibm.ccd.common.error.AustinException {
  m_iopEnvObjectList = (IOperation) operands.get(0);
  m_iopSHierarchy = (IOperation) operands.get(1);
}

protected Object _invoke(HashMap hmContext) throws AustinException {
  EnvObjectContainer    envObjectList        =  null;
  String                    sHierarchy              =  null;
  
    envObjectList = (m_iopEnvObjectList != null) ? (com.ibm.ccd.envexpimp.common.EnvObjectContainer) m_iopEnvObjectList.invoke(hmContext) : null;
  // The name is passed through without a null check, so a missing or null-valued second operand
  // reaches setHierarchy as null.
  sHierarchy = (m_iopSHierarchy != null) ? (java.lang.String) m_iopSHierarchy.invoke(hmContext) : null;
  envObjectList.setHierarchy(sHierarchy);
//no return value
  return null;
}
}

//class GenSetHierarchyByNameToExportOperation
