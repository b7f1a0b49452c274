/*
 * Counts all entries held in a collaboration area and returns the count as an Integer; the area
 * comes from the single argument, evaluated each call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCountOfEntriesInColAreaOperation extends COperation {

  protected IOperation m_iopColArea = null;

  protected void _init(ArrayList al) throws AustinException {
    // The first argument must be present; it is the operation producing the collaboration area.
    m_iopColArea = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    ICollaborationArea colArea = (m_iopColArea != null) ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;
    // The area must be non-null here, since its count is read directly.
    return (new Integer(colArea.getAllEntriesCount()));
  }
}
