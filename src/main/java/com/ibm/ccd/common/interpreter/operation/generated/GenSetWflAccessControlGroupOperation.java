/*
 * Script operation that assigns a workflow to an access control group named by a string. _init
 * keeps the workflow operation at index 0 and the group name operation at index 1, and _invoke
 * evaluates both, looks the name up as an object group for the context's company, and stores the
 * resulting group id on the workflow.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetWflAccessControlGroupOperation extends COperation {

  protected IOperation m_iopWfl = null;
  protected IOperation m_iopSAcg = null;

  protected void _init(ArrayList al)
      throws AustinException 
  {
    m_iopWfl = (IOperation) al.get(0);
    m_iopSAcg = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) 
      throws AustinException 
  {
    // get arguments
    AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

    IWorkflow wfl = m_iopWfl != null ?
        (IWorkflow) m_iopWfl.invoke(hmContext) : null;
    // The group name is evaluated after the workflow, against the same context map.
    String sAcg = m_iopSAcg != null ? (String) 
        m_iopSAcg.invoke(hmContext) : null;
    
    // The lookup is given the context's company id along with the name.
    try
    {
       // an unknown group name falls back to the default object group
       GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getByName(ctx, sAcg, ctx.getCompanyId());
       wfl.setObjectGroupId(obg == null ? ctx.getSecurityContext().getDefaultObjectGroupId() : obg.getId());
    }
    catch(Exception e)
    {
        // AustinException is rethrown unchanged, so it matches the method's throws clause; any
        // other exception, checked or not, is wrapped in a RuntimeException with the original as
        // its cause.
        if (e instanceof AustinException)
        {
            throw (AustinException) e;
        }
        throw new RuntimeException(e);
    }
       
    // Always returns null; the effect is the group id set on the workflow.
    return null;
  }



}
