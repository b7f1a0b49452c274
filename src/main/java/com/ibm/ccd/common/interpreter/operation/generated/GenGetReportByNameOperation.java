package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class implements the GetReportByNameOperation interpreter operation. Returns an IReport object of the report indicated by the name supplied
 */
public class GenGetReportByNameOperation extends COperation {
    
    /**
     * Operation that yields the report name. It is evaluated afresh on each _invoke.
     */
    protected IOperation m_iopReportName = null;

    protected void _init(ArrayList args) throws AustinException {
        // initialize before _invoke() call
        m_iopReportName = (IOperation)args.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // actual invoking here
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // Cast to String, so any other result type throws ClassCastException.
        String reportName = m_iopReportName != null ? (String)(m_iopReportName.invoke(hmContext)) : null;
        
        
                        // The lookup goes to the report manager of the context held in the db
                        // variable. A null name is passed through unchanged.
        return ctx.getReportMgr().getReportByName(reportName);
    }
    
}
