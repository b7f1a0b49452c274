/*
 * Assigns a script variable from a script. The name operand and the value operand are evaluated in
 * that order, and the pair is handed to setVariable along with the script's context map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//!GENERATED
public class GenSetScriptContextValueOperation extends COperation {
    
    protected IOperation iop_SVariableName = null;
    protected IOperation iop_OVariableValue = null;
    
    protected void _init(ArrayList al) throws AustinException {
        iop_SVariableName = (IOperation)al.get(0);
        iop_OVariableValue = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
            
        String in_SVariableName = null;
        if (null != iop_SVariableName) {
            in_SVariableName = (String) iop_SVariableName.invoke(hmContext);
        }
            
        // The value is not cast, so any object type can be stored, and a missing operand stores
        // null.
        Object in_OVariableValue = null;
        if (null != iop_OVariableValue) {
            in_OVariableValue = iop_OVariableValue.invoke(hmContext);
        }
        
        // A missing name operand passes a null name to setVariable without any check here.
        setVariable(hmContext, in_SVariableName, in_OVariableValue);
       
        return null;
    }
}
