package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class implements the getProtocol interpreter operation which accepts a Web Service object.
 * It will return the protocol of that object
 */
public class GenGetProtocolOperation extends COperation {
    
    /**
     * Operation that yields the WebService. It is evaluated afresh on each _invoke.
     */
    protected IOperation m_iopWbs = null;

    /**
     * Only the first argument is used. An empty list throws IndexOutOfBoundsException.
     */
    protected void _init(ArrayList args) throws AustinException {
        // initialize before _invoke() call
        m_iopWbs = (IOperation)args.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // actual invoking here
        WebService wbs = m_iopWbs != null ? (WebService)(m_iopWbs.invoke(hmContext)) : null;
        
        
                        // A null service throws NullPointerException here. A non-WebService result
                        // fails at the cast above.
        return wbs.getProtocol();
    }
    
}
