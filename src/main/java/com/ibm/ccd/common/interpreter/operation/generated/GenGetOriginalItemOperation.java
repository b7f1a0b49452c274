package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class implements the getOriginalItem interpreter operation which accepts an IItem object.
 * It will return the original, non-ghosted item
 */
public class GenGetOriginalItemOperation extends COperation {
    
    /**
     * Operation that yields the IItem. It is evaluated afresh on each _invoke.
     */
    protected IOperation m_iopItm = null;

    /**
     * Only the first argument is used. An empty list throws IndexOutOfBoundsException.
     */
    protected void _init(ArrayList args) throws AustinException {
        // initialize before _invoke() call
        m_iopItm = (IOperation)args.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // actual invoking here
        IItem itm = m_iopItm != null ? (IItem)(m_iopItm.invoke(hmContext)) : null;
        
        
                        // The item is asked through getOriginalEntry. A null item throws
                        // NullPointerException, and a non-IItem fails at the cast.
        return itm.getOriginalEntry();
    }
    
}
