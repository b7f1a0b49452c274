package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.operation.FunctionOperation;

import java.util.ArrayList;
import java.util.HashMap;

// Invoke a function
// The first child operation yields the function; the remaining child operations are passed
// to it as parameters.
public class GenInvokeOperation extends COperation{

protected IOperation m_iopFunction = null;

protected void _init (ArrayList al) throws AustinException {
    m_iopFunction = (IOperation) al.get(0);
}

protected Object _invoke (HashMap hmContext) throws AustinException {
    FunctionOperation function = (m_iopFunction != null ? (FunctionOperation) m_iopFunction.invoke (hmContext) : null);


    // simulate dynamic parameter list
    ArrayList al = new ArrayList();
    // Index 0 holds the function operand, so copying starts at 1. The rest are passed in order as
    // unevaluated operations.
    for(int i=1; i<m_alChildren.size(); i++)
        al.add(m_alChildren.get(i)); 
    
    // init is called on every invocation, before invoke, with this call's operands.
    function.init (al);

    return function.invoke (hmContext);
}
}
