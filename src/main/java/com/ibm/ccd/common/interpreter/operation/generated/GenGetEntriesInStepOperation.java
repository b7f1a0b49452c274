package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the generated script operation getEntriesInStep
 * 
 */
public class GenGetEntriesInStepOperation extends COperation
{
    /**
     * m_iopColArea
     */
    protected IOperation m_iopColArea = null;
    /**
     * m_iopStepPath
     */
    protected IOperation m_iopStepPath = null;

    /**
     * This is the (default) constructor.
     * 
     */
    public GenGetEntriesInStepOperation()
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
        // Parameters are positional: index 0 holds the collaboration area expression and index 1
        // the step path expression. A list with fewer than two elements throws
        // IndexOutOfBoundsException.
        m_iopColArea = (IOperation) al.get(0);
        m_iopStepPath = (IOperation) al.get(1);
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
        // The database context is needed to resolve the text path into a step of this area's
        // workflow.
        AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICollaborationArea colArea = m_iopColArea != null ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;
        String stepPath = m_iopStepPath != null ? (String) m_iopStepPath.invoke(hmContext) : null;

        // A failed lookup or fetch passes its AustinException on to the caller. A
        // null collaboration area still raises NullPointerException.
        try
        {
            // convert the step path into a step at path entity
            IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);
            // A step path that matches no step returns null rather than an empty result.
            if (stepAtPath == null)
                return null;

            // get the entries in step
            return colArea.getAllEntriesInStep(stepAtPath);
        }
        catch (AustinException e)
        {
            throw e;
        }
    }

}
