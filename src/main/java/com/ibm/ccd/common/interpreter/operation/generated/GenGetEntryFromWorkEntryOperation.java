package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IWorkEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the generated script operation getEntryFromWorkEntry
 * 
 */
public class GenGetEntryFromWorkEntryOperation extends COperation
{
    /**
     * m_iopWorkEntry
     */
    protected IOperation m_iopWorkEntry = null;

    /**
     * This is the (default) constructor.
     * 
     */
    public GenGetEntryFromWorkEntryOperation()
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
        // There is one positional parameter: the work entry expression at index 0.
        m_iopWorkEntry = (IOperation) al.get(0);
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
        // The work entry is required. A null expression or result raises NullPointerException on
        // the next line.
        IWorkEntry workEntry = m_iopWorkEntry != null ? (IWorkEntry) m_iopWorkEntry.invoke(hmContext) : null;

        // The entry wrapped by the work entry is returned as is. Nothing is caught here.
        return workEntry.getEntry();
    }
}
