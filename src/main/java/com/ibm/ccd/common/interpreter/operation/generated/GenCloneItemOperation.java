/*
 * Returns the result of cloneEntry(true) on the item given as the single argument, cast back to
 * IItem.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCloneItemOperation extends COperation {

    protected IOperation m_iopItem = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopItem = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        IItem item = null;
        if (m_iopItem != null)
            item = (IItem) m_iopItem.invoke(hmContext);
        // The clone is cast to IItem, so a result of any other type throws ClassCastException.
        IItem clonedItem = (IItem) item.cloneEntry(true);
        return clonedItem;
    }
}
