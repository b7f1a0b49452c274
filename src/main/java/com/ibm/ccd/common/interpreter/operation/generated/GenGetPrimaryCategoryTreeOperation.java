package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class implements the GetPrimaryCategoryTree interpreter operation, which returns the default category tree of the given catalog.
 */
public class GenGetPrimaryCategoryTreeOperation extends COperation {
    
    /**
     * Operation that yields the ICatalog. It is evaluated afresh on each _invoke.
     */
    protected IOperation m_iopCatalog = null;

    protected void _init(ArrayList args) throws AustinException {
        // initialize before _invoke() call
        m_iopCatalog = (IOperation)args.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // actual invoking here
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // The argument must yield an ICatalog. Any other type throws ClassCastException.
        ICatalog catalog = m_iopCatalog != null ? (ICatalog)(m_iopCatalog.invoke(hmContext)) : null;
        
        
                        // A null catalog throws NullPointerException here. Any null primary tree
                        // from the catalog is returned unchanged.
        return catalog.getPrimaryCategoryTree();
    }
    
}
