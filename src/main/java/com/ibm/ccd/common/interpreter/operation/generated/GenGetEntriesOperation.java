package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the generated script operation getEntries
 * 
 */
public class GenGetEntriesOperation extends COperation
{
    /**
     * m_iopColArea
     */
    protected IOperation m_iopColArea = null;

    /**
     * This is the (default) constructor.
     * 
     */
    public GenGetEntriesOperation()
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
        // There is one positional parameter: the collaboration area expression at index 0.
        m_iopColArea = (IOperation) al.get(0);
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
        AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // The area must be non-null. Only AustinException is caught below, so a null area surfaces
        // as a NullPointerException.
        ICollaborationArea colArea = m_iopColArea != null ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;

        try
        {
            // get all entries of the collaboration area
            return colArea.getAllEntries();
        }
        catch (AustinException e)
        {
            // Failures reported as AustinException are passed on, so the script sees the error.
            throw e;
        }
    }

}
