/*
 * Evaluates its argument operation to a spec and returns that spec's name.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetSpecNameOperation extends COperation {

    protected IOperation m_iopSpec = null;

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void _init(ArrayList al) throws AustinException 
    {   
        // The spec argument is required: an empty argument list makes get(0) throw
        // IndexOutOfBoundsException, and a null entry leaves the field null.
        Object olSpec = al.get(0);

        IOperation iopSpec = (olSpec != null) ? (IOperation) olSpec : null;

        //
        // initialize the operation
        //
        m_iopSpec = iopSpec;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {   

        // The argument operation is evaluated again on every invoke, so the name always reflects
        // whichever spec the current context map yields.
        ISpec spec = (m_iopSpec != null) ? (ISpec)  m_iopSpec.invoke(hmContext) : null;     
        return spec.getName();
    }   
}
