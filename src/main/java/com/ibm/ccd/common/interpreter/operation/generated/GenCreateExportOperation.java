/*
 * Creates an export (a syndication) from a script call by passing names and options to the
 * SyndicationCreator constructor. _init takes five required name operands and an optional sixth
 * operand whose value is a map of extra settings. _invoke evaluates them all, reads eight fixed
 * keys from that map, resolves the syndication type, then constructs the creator. The result is
 * always a string: "Done" on success, or "Error :" plus the exception text when anything inside
 * the try fails. Callers must therefore inspect the returned string rather than catch an
 * exception.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.SyndicationTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.setup.SyndicationCreator;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateExportOperation extends COperation {

    protected IOperation m_iopMarketSpecName = null;
    protected IOperation m_iopCatalogName = null;
    protected IOperation m_iopSpecMapName = null;
    protected IOperation m_iopExportScriptName = null;
    protected IOperation m_iopSyndicationName = null;
    protected IOperation m_iopOptionalArgs = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopMarketSpecName = (IOperation)al.get(0);
        m_iopCatalogName = (IOperation)al.get(1);
        m_iopSpecMapName = (IOperation)al.get(2);
        m_iopExportScriptName = (IOperation)al.get(3);
        m_iopSyndicationName = (IOperation)al.get(4);
        if(al.size() > 5) {
            m_iopOptionalArgs = (IOperation)al.get(5);
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String marketSpecName = m_iopMarketSpecName != null ? (String)m_iopMarketSpecName.invoke(hmContext) : null;
        String catalogName = m_iopCatalogName != null ? (String)m_iopCatalogName.invoke(hmContext) : null;
        String specMapName = m_iopSpecMapName != null ? (String)m_iopSpecMapName.invoke(hmContext) : null;
        String exportScriptName = m_iopExportScriptName != null ? (String)m_iopExportScriptName.invoke(hmContext) : null;
        String syndicationName = m_iopSyndicationName != null ? (String)m_iopSyndicationName.invoke(hmContext) : null;
        // These evaluations happen before the try. An exception or a failed cast from an operand
        // therefore propagates to the caller instead of becoming an "Error :" string.
        HashMap optionalArgs = m_iopOptionalArgs != null ? (HashMap)m_iopOptionalArgs.invoke(hmContext) : null;

        try {
            String approverUserName = null;
            String charsetName = null;
            String distributionName = null;
            String distributionGroupName = null;
            String selectionName = null;
            String synType = null;
            String diffType = null;
            String sParamsDocPath = null;

            // Keys are matched exactly, for example "synType" and not "syntype". A key absent from
            // the map, or a missing map, leaves that setting null when it is passed to the
            // creator.
            if(optionalArgs != null) {
                approverUserName = (String)optionalArgs.get("approverUserName");
                charsetName = (String)optionalArgs.get("charsetName");
                distributionName = (String)optionalArgs.get("distributionName");
                distributionGroupName = (String)optionalArgs.get("distributionGroupName");
                selectionName = (String)optionalArgs.get("selectionName");
                synType = (String)optionalArgs.get("synType");
                diffType = (String)optionalArgs.get("diffType");
                sParamsDocPath = (String)optionalArgs.get("sParamsDocPath");
            }

            // The db name of CONTENT_ALL is passed to checkString together with synType. The name
            // that results is then mapped back to a SyndicationTypeEnum for the creator.
            SyndicationTypeEnum synTypeEnum = SyndicationTypeEnum.getEnumFromDbName(
                    StringUtils.checkString(synType, SyndicationTypeEnum.CONTENT_ALL_ENUM.db));

            // Only the constructor is called, and the instance is discarded. The arguments are
            // positional, so their order here must match the constructor's parameter order.
            new SyndicationCreator(ctx,
                    marketSpecName,
                    catalogName,
                    specMapName,
                    exportScriptName,
                    approverUserName,
                    charsetName,
                    sParamsDocPath,
                    syndicationName,
                    distributionName,
                    distributionGroupName,
                    selectionName,
                    synTypeEnum,
                    diffType);

            // The success notice goes to standard error, the same stream as the stack trace
            // printed on failure.
            System.err.println(
                    "The Export <" + syndicationName + "> was created successfully");
        } catch(Exception e) {
            e.printStackTrace(System.err);
            // For example, a NullPointerException without a message comes back as "Error
            // :java.lang.NullPointerException", and its trace is printed to standard error.
            return "Error :" + e;
        }
        return "Done";
    }

}
