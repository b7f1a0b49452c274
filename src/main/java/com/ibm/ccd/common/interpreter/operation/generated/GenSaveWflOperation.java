/*
 * Script operation that evaluates its single argument operation to a workflow and writes it with
 * toDB, returning that call's boolean outcome wrapped as a Boolean.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSaveWflOperation extends COperation
{
    /**
     * Set from position 0 of the init list and evaluated fresh on each invoke, so the workflow can
     * differ between calls.
     */
    protected IOperation m_iopWfl = null;

    public GenSaveWflOperation () { super(); }

    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopWfl = (IOperation)al.get(0);
    }

    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        IWorkflow wfl = (m_iopWfl == null ? null : (IWorkflow)m_iopWfl.invoke( hmContext ));
        return new Boolean(wfl.toDB( 2));
    }

}
