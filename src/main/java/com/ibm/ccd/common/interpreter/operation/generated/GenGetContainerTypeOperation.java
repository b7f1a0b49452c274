/*
 * Returns the database value of a container's type, taking the container from its one argument.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetContainerTypeOperation extends COperation {

  protected IOperation m_iopContainer = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopContainer = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    IContainer container = (m_iopContainer != null) ? (IContainer) m_iopContainer.invoke(hmContext) : null;
    // The db field of the type is returned, so scripts compare against stored values rather than
    // enum objects.
    return (container.getContainerType().db);
  }
}
