package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class implements the GetParentPathOperation interpreter operation. Given a string path, return the upper level
 */
public class GenGetParentPathOperation extends COperation {
    
    protected IOperation m_iopS = null;

    protected void _init(ArrayList args) throws AustinException {
        // initialize before _invoke() call
        m_iopS = (IOperation)args.get(0);
    }

    /**
     * Returns the upper level of the given path string.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        // actual invoking here
        String s = m_iopS != null ? (String)(m_iopS.invoke(hmContext)) : null;
        
        
                        // A null path is passed straight to StringUtils.getParentPath. The result
                        // for null, or for a path with no upper level, is decided there.
        return StringUtils.getParentPath(s);
    }
    
}
