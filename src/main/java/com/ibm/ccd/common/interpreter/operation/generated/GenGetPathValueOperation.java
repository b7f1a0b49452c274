package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class implements the getPathValue interpreter operation which accepts an ICategory object.
 * It will return the full path value of the category
 */
public class GenGetPathValueOperation extends COperation {
    
    protected IOperation m_iopCat = null;

    protected void _init(ArrayList args) throws AustinException {
        // initialize before _invoke() call
        m_iopCat = (IOperation)args.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // actual invoking here
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // The argument must yield an ICategory. Any other type throws ClassCastException.
        ICategory cat = m_iopCat != null ? (ICategory)(m_iopCat.invoke(hmContext)) : null;
        
        
                        // A missing argument operation or a null category throws
                        // NullPointerException here, not null. The result is the category's path
                        // attribute value.
        return cat.getPathAttributeValue();
    }
    
}
