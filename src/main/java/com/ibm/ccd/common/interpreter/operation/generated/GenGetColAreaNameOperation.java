/*
 * Script operation that evaluates its one argument to an ICollaborationArea and returns the area's
 * name as given by getName.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetColAreaNameOperation extends COperation {
   
   protected IOperation m_iopColArea = null;
   
   protected void _init(ArrayList al) throws AustinException {
      m_iopColArea = (IOperation)al.get(0);
   }
   
   protected Object _invoke(HashMap hmContext) throws AustinException {
      // The argument must evaluate to an ICollaborationArea; another type fails the cast with
      // ClassCastException, and an absent operation leaves colArea null.
      ICollaborationArea colArea = 
         m_iopColArea != null ? (ICollaborationArea)m_iopColArea.invoke(hmContext) : null;

      return colArea.getName();
   }
}
