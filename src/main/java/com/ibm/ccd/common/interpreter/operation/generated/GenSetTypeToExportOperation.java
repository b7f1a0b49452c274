/*
 * Script operation that tells an export container which object type to export. _init takes the
 * container operation at index 0 and the type name operation at index 1, and _invoke evaluates
 * both against the context map and hands the name to setExportType.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * setTypesToExport - specifies which object types should be exported
 */

public class GenSetTypeToExportOperation extends COperation {

  protected IOperation m_iopEnvObjectList = null;
  protected IOperation m_iopSObjectType = null;

  protected void _init(ArrayList alList)
      throws AustinException 
  {
    m_iopEnvObjectList = (IOperation) alList.get(0);
    m_iopSObjectType = (IOperation) alList.get(1);
  }

  protected Object _invoke(HashMap hmContext) 
      throws AustinException 
  {
    // get arguments
    EnvObjectContainer envObjectList = m_iopEnvObjectList != null ?
        (EnvObjectContainer) m_iopEnvObjectList.invoke(hmContext) : null;
    // When no type operation was supplied the name is null, and it is passed on as is; any check
    // on the value is left to setExportType.
    String sObjectType = m_iopSObjectType != null ? (String) 
        m_iopSObjectType.invoke(hmContext) : null;
    
    envObjectList.setExportType(sObjectType);
    
    

    // Always yields null; the effect is the change made on the container.
    return null;
  }



}
