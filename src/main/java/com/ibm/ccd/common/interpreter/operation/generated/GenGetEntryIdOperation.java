package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the generated script operation getEntryId
 * 
 */
public class GenGetEntryIdOperation extends COperation
{
    /**
     * m_iopEntry
     */
    protected IOperation m_iopEntry = null;

    /**
     * This is the (default) constructor.
     * 
     */
    public GenGetEntryIdOperation()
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
        // The entry is required. A null expression or result raises NullPointerException on the
        // next line.
        IEntry entry = m_iopEntry != null ? (IEntry) m_iopEntry.invoke(hmContext) : null;

        // The id is boxed because the operation returns an Object. Each call creates a new
        // Integer, so ids must be compared by value.
        return new Integer(entry.getId());
    }
}
