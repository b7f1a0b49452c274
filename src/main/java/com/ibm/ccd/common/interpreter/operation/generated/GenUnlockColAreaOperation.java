/*
 * Script operation that evaluates one operand to a collaboration area, calls unlock on it and
 * hands that call's boolean result back to the script.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUnlockColAreaOperation extends COperation {
  protected IOperation        m_iopColArea = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopColArea = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    ICollaborationArea colArea = (ICollaborationArea) (m_iopColArea != null ? m_iopColArea.invoke(hmContext) : null);
    // Expects the operand to yield a non-null ICollaborationArea; new Boolean boxes the result
    // into a fresh object on each call.
    return new Boolean(colArea.unlock());
  }
}
