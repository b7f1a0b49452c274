/*
 * Records how many items a script deleted. The evaluated count is written into the ScriptStats
 * object found in the context map under the SCRIPT_STATS_ENUM key.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptStats;

import java.util.ArrayList;
import java.util.HashMap;

//!GENERATED
public class GenSetScriptStatsDeletedCntOperation extends COperation {
    
    protected IOperation iop_Count = null;
    
    protected void _init(ArrayList al) throws AustinException {
        iop_Count = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
            
        ScriptStats in_ScriptStats = null;
        in_ScriptStats = (ScriptStats) getVariable(hmContext, ScriptContextEnum.SCRIPT_STATS_ENUM.db);
            
        Number in_Count = null;
        if (null != iop_Count) {
            in_Count = (Number) iop_Count.invoke(hmContext);
        }
        
        // The count is narrowed with intValue, so 7.6 becomes 7 and a Long beyond the int range
        // wraps; a missing count operand or stats object throws NullPointerException.
        in_ScriptStats.setItemsDeletedCnt(in_Count.intValue());
       
        return null;
    }
}
