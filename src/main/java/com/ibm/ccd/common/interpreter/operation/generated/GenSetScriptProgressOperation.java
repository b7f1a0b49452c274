/*
 * Updates the running script's progress percentage. The progress object is read from the context
 * map under the PROGRESS_ENUM key and given the integer part of the evaluated number.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.IProgress;

import java.util.ArrayList;
import java.util.HashMap;

//!GENERATED
public class GenSetScriptProgressOperation extends COperation {
    
    protected IOperation iop_Percent = null;
    
    protected void _init(ArrayList al) throws AustinException {
        iop_Percent = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
            
        IProgress in_Progress = null;
        in_Progress = (IProgress) getVariable(hmContext, ScriptContextEnum.PROGRESS_ENUM.db);
            
        Number in_Percent = null;
        if (null != iop_Percent) {
            in_Percent = (Number) iop_Percent.invoke(hmContext);
        }
        
        // intValue truncates floating values toward zero, so 42.9 reports as 42; a missing percent
        // operand or a missing progress object throws NullPointerException.
        in_Progress.setPercentCompleted(in_Percent.intValue());
       
        return null;
    }
}
