package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the generated script operation getEntryByPrimaryKey
 * 
 */
public class GenGetEntryByPrimaryKeyOperation extends COperation
{
    /**
     * m_iopContainer
     */
    protected IOperation m_iopContainer = null;
    /**
     * m_iopPrimaryKey
     */
    protected IOperation m_iopPrimaryKey = null;

    /**
     * This is the (default) constructor.
     * 
     */
    public GenGetEntryByPrimaryKeyOperation()
    {
    }

    /**
     * This method is used to initialize the operation with its parameters
     * 
     * @throws AustinException
     *              An exception whenever the operation is not initialized properly
     * @param al
     *              The parameters
     */
    protected void _init(ArrayList al) throws AustinException
    {
        // Index 0 holds the container expression and index 1 the primary key expression.
        m_iopContainer = (IOperation) al.get(0);
        m_iopPrimaryKey = (IOperation) al.get(1);
    }

    /**
     * This method is used to invoke the operation
     * 
     * @throws AustinException
     *              An exception whenever the operation is not executed properly
     * @param hmContext
     *              The current context hash. This parameter is passed by reference.
     * @return An object
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The container is required. It is dereferenced without a null check, so a missing
        // container raises NullPointerException.
        IContainer container = m_iopContainer != null ? (IContainer) m_iopContainer.invoke(hmContext) : null;
        // The key must be a String. Any other script value throws ClassCastException here.
        String primaryKey = m_iopPrimaryKey != null ? (String) m_iopPrimaryKey.invoke(hmContext) : null;

        // Nothing is caught, so any exception from the lookup reaches the caller.
        return container.getEntryByPrimaryKey(primaryKey);
    }
}
