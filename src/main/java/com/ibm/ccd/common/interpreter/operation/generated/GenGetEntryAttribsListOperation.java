package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the generated script operation getEntryAttribsList
 * 
 */
public class GenGetEntryAttribsListOperation extends COperation
{
    /**
     * m_iopEntry
     */
    protected IOperation m_iopEntry = null;

    /**
     * This is the (default) constructor.
     * 
     */
    public GenGetEntryAttribsListOperation()
    {
    }

    /**
     * This method is used to initialize the operation with its parameters
     * 
     * @throws AustinException
     *            An exception whenever the operation is not initialized properly
     * @param al
     *            The parameters
     */
    protected void _init(ArrayList al) throws AustinException
    {
        // There is one positional parameter: the entry expression at index 0.
        m_iopEntry = (IOperation) al.get(0);
    }

    /**
     * This method is used to invoke the operation
     * 
     * @throws AustinException
     *            An exception whenever the operation is not executed properly
     * @param hmContext
     *            The current context hash. This parameter is passed by reference.
     * @return An object
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // A null entry is accepted here and yields an empty map rather than an exception.
        IEntry entry = m_iopEntry != null ? (IEntry) m_iopEntry.invoke(hmContext) : null;

        // The map is created up front so the result is never null.
        HashMap hmRet = new HashMap();

        if (entry != null)
        {
            // A null path list also leaves the result as the empty map.
            ArrayList al = entry.getOrderedAttributePathList();

            // The ordered path list is converted into the map form that scripts index.
            if (al != null)
                hmRet = ScriptUtils.buildHashMapFromArray(al);
        }

        return hmRet;
    }
}
