/*
 * Returns a container's numeric id as an Integer; the single argument is an operation evaluated on
 * each invocation to produce the container.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetContainerIdOperation extends COperation {

  protected IOperation m_iopContainer = null;

  protected void _init(ArrayList al) throws AustinException {
    // The argument list must hold at least one element; the first is kept unevaluated and only run
    // in _invoke.
    m_iopContainer = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    // The argument is evaluated against the same context map on every call, so a changing script
    // variable gives a fresh container.
    IContainer container = (m_iopContainer != null) ? (IContainer) m_iopContainer.invoke(hmContext) : null;
    // The id is read directly, so the argument must yield a container.
    return (new Integer(container.getId()));
  }
}
