/*
 * Starts an aggregation load for a feed found by name. _invoke reads the AustinContext from the
 * script context, evaluates the name and document-path operands, and fetches the feed for the
 * context's company id. It then passes that feed's load job id, the path and a null fourth
 * argument to Aggregation.loadProcess and returns whatever that call returns.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.Aggregation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenStartAggregationByNameOperation extends COperation
{
    protected IOperation m_iopSName = null;
    protected IOperation m_iopSDocPath = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopSName = (IOperation) al.get(0);
        m_iopSDocPath = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The context is read before either operand runs; it supplies the company id for the
        // lookup and is also passed to loadProcess.
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        String sName = null;
        if (m_iopSName != null)
        {
            sName = (String) m_iopSName.invoke(hmContext);
        }

        String sDocPath = null;
        if (m_iopSDocPath != null)
        {
            sDocPath = (String) m_iopSDocPath.invoke(hmContext);
        }

        GenCtgFeeFeed feed = GenCtgFeeFeedTable.getByName( ctx, ctx.getCompanyId(), sName );
        // Only the feed's load job id is forwarded to loadProcess, not the name.
        int job_id = feed.getLoadJobId();
        return Aggregation.loadProcess( ctx, job_id, sDocPath, null );
    }

}
