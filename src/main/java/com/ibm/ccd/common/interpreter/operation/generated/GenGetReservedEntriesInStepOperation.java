package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class implements the GetReservedEntriesInStepOperation interpreter operation. Returns a collection of entries of the ones reserved in a particular step with in the given collaboration area.
 */
public class GenGetReservedEntriesInStepOperation extends COperation {
    
    protected IOperation m_iopColArea = null;
    protected IOperation m_iopStepPath = null;

    protected void _init(ArrayList args) throws AustinException {
        // initialize before _invoke() call
        m_iopColArea = (IOperation)args.get(0);
        // The second argument is the step path text. A list with fewer than two arguments throws
        // IndexOutOfBoundsException.
        m_iopStepPath = (IOperation)args.get(1);
    }

    /**
     * Returns null when the path names no step or when no ids come back. An AustinException
     * propagates, as do other exceptions, such as a NullPointerException from a null colArea.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        // actual invoking here
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICollaborationArea colArea = m_iopColArea != null ? (ICollaborationArea)(m_iopColArea.invoke(hmContext)) : null;
        String stepPath = m_iopStepPath != null ? (String)(m_iopStepPath.invoke(hmContext)) : null;
        
        
            try {
                // The path is resolved against the workflow of this collaboration area only.
                IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);
                if (stepAtPath  == null) return null;
    
                int ids[] = colArea.getReservedEntries(stepAtPath);
                if (null == ids) {
                    return null;
                }
                // Only a null id array is turned into null. An empty array still produces an entry
                // set over the area's container.
                return AbstractEntrySet.getEntrySet(ctx, colArea.getContainer(), ids);
            } catch (AustinException ae) {
                throw ae;
            }
        
    }
    
}
