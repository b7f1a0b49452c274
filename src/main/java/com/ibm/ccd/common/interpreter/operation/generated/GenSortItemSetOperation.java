/*
 * Sorts the item ids held in an item set in place by calling sortItemIds. The single operand
 * supplies the set, and because the operation returns null, the result is visible only through the
 * set itself.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.IItemSet;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSortItemSetOperation extends COperation
{
    protected IOperation m_iopItemSet = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopItemSet = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IItemSet itemSet = null;
        if (m_iopItemSet != null)
        {
            itemSet = (IItemSet) m_iopItemSet.invoke(hmContext);
        }

        itemSet.sortItemIds();
        return null;
    }

}
