/*
 * Script operation that records a mapping from a source hierarchy name to a destination hierarchy
 * name on an environment export container. _init takes three operands in the order container,
 * source, destination. _invoke evaluates them in that order, passes both names to setHierarchyMap
 * and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetHierarchyMapToExportOperation extends COperation {

protected IOperation m_iopEnvObjectList = null;
protected IOperation m_iopSourceHierarchy  = null;
protected IOperation m_iopDestHierarchy  = null;


protected void _init(ArrayList operands) throws com.ibm.ccd.common.error.AustinException {
  m_iopEnvObjectList = (IOperation) operands.get(0);
  m_iopSourceHierarchy = (IOperation) operands.get(1);
  // The third operand is required; with only two operands get(2) throws IndexOutOfBoundsException.
  m_iopDestHierarchy = (IOperation) operands.get(2);
}

protected Object _invoke(HashMap hmContext) throws AustinException {
  EnvObjectContainer    envObjectList        =  null;
  String                    sourceHierarchy              =  null;
  String                    destHierarchy              =  null;
  
    envObjectList = (m_iopEnvObjectList != null) ? (com.ibm.ccd.envexpimp.common.EnvObjectContainer) m_iopEnvObjectList.invoke(hmContext) : null;
  sourceHierarchy = (m_iopSourceHierarchy != null) ? (java.lang.String) m_iopSourceHierarchy.invoke(hmContext) : null;
  // Source is passed first and destination second, and neither name is checked for null before the
  // call.
  destHierarchy = (m_iopDestHierarchy != null) ? (java.lang.String) m_iopDestHierarchy.invoke(hmContext) : null;
  envObjectList.setHierarchyMap(sourceHierarchy,destHierarchy);
//no return value
  return null;
}
}

//class GenSetHierarchyMapToExportOperation
