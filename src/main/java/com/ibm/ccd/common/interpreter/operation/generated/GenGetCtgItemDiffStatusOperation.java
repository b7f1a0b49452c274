package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * GenGetCtgItemDiffStatusOperation is the interpreter operation
 * that determines the status of a given catalog item
 * from a comparison between versions of the catalog that item contains
 */
public class GenGetCtgItemDiffStatusOperation extends COperation {

    protected IOperation m_iopItem = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopItem = (IOperation) al.get(0);
    }

    /**
     * invoke is the super class method that processes the form of this
     * statements parameters using the specified context and returns the
     * resulting status
     * 
     * @param hmContext
     * @return Object
     * @throws AustinException
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        
        // Diff status keyed by item id
        HashMap hmDiffStatus = (HashMap) getVariable(hmContext,
                ScriptContextEnum.DIFF_STATUS_ENUM.db);
        
        // The item argument must evaluate to a non-null item.
        IItem item = (IItem) ((null != m_iopItem) ? m_iopItem
                .invoke(hmContext) : null);

        // The map is keyed by boxed Integer ids, so the int id is boxed for equals to match. An id
        // not in the map gives null, and stored values must be strings or the cast throws.
        return (String)hmDiffStatus.get(new Integer(item.getId()));
         
    }
}
