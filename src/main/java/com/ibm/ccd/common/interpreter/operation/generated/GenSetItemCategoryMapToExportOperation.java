/*
 * Script operation that records a catalog-to-hierarchy pairing for items on an environment export
 * container. _init requires three operands in the order container, catalog name, hierarchy name.
 * _invoke evaluates them in that order, passes both names to setItemCategoryMap and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetItemCategoryMapToExportOperation extends COperation {

protected IOperation m_iopEnvObjectList = null;
protected IOperation m_iopSCatalog  = null;
protected IOperation m_iopSHierarchy  = null;


protected void _init(ArrayList operands) throws com.ibm.ccd.common.error.AustinException {
  m_iopEnvObjectList = (IOperation) operands.get(0);
  m_iopSCatalog = (IOperation) operands.get(1);
  // All three operands are mandatory; a two-element list fails at get(2) with
  // IndexOutOfBoundsException.
  m_iopSHierarchy = (IOperation) operands.get(2);
}

protected Object _invoke(HashMap hmContext) throws AustinException {
  EnvObjectContainer    envObjectList        =  null;
  String                    sCatalog              =  null;
  String                    sHierarchy              =  null;
  
    envObjectList = (m_iopEnvObjectList != null) ? (com.ibm.ccd.envexpimp.common.EnvObjectContainer) m_iopEnvObjectList.invoke(hmContext) : null;
  sCatalog = (m_iopSCatalog != null) ? (java.lang.String) m_iopSCatalog.invoke(hmContext) : null;
  sHierarchy = (m_iopSHierarchy != null) ? (java.lang.String) m_iopSHierarchy.invoke(hmContext) : null;
  // Neither name is checked, so a null from either operand is passed on as null, with the catalog
  // first and the hierarchy second.
  envObjectList.setItemCategoryMap(sCatalog,sHierarchy);
//no return value
  return null;
}
}

//class GenSetItemCategoryMapToExportOperation
