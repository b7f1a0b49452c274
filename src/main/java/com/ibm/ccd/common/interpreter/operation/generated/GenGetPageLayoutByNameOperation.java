/*
 * Looks up a page layout by name. _init keeps the first argument operation, and _invoke evaluates
 * that operation against the script context. It then asks the page manager of the context held
 * under the db variable for the layout with that name.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class implements the GetPageLayoutByNameOperation interpreter operation. Returns a page layout given its name
 */
public class GenGetPageLayoutByNameOperation extends COperation {
    
    protected IOperation m_iopSPageLayoutName = null;

    protected void _init(ArrayList args) throws AustinException {
        // initialize before _invoke() call
        m_iopSPageLayoutName = (IOperation)args.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // actual invoking here
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // A missing argument operation leaves the name null, and that null is passed to the page
        // manager as is.
        String sPageLayoutName = m_iopSPageLayoutName != null ? (String)(m_iopSPageLayoutName.invoke(hmContext)) : null;
        
        
        return ctx.getPageMgr().getPageLayoutByName(sPageLayoutName);
    }
    
}
