/*
 * Creates an import (a feed) from a script call by passing names and options to the FeedCreator
 * constructor. _init reads nine required operands and an optional tenth whose value is a map of
 * extra settings. _invoke evaluates the operands and reads six fixed keys from the map. For a
 * collaboration-area import that has a step path, it finds the area by catalog or category tree
 * name and replaces the path with the one StepAtPath resolves. When no script name is given, it
 * generates a default import script first. The result is "Done", or "Error :" plus the exception
 * text when anything inside the try fails.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.FeedTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.interpreter.generation.GenerateImportScript;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.setup.FeedCreator;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.common.steps.StepAtPath;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateImportOperation extends COperation {
    protected IOperation m_iopSImportName = null;
    protected IOperation m_iopSImportType = null;
    protected IOperation m_iopSSourceName = null;
    protected IOperation m_iopSFileSpecName = null;
    protected IOperation m_iopSCatalogName = null;
    protected IOperation m_iopSSpecMapName = null;
    protected IOperation m_iopSCategoryTreeName = null;
    protected IOperation m_iopSScriptName = null;
    protected IOperation m_iopSACGName = null;
    protected IOperation m_iopOptionalArgs = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopSImportName = (IOperation)al.get(0);
        m_iopSImportType = (IOperation)al.get(1);
        m_iopSSourceName = (IOperation)al.get(2);
        m_iopSFileSpecName = (IOperation)al.get(3);
        m_iopSCatalogName = (IOperation)al.get(4);
        m_iopSSpecMapName = (IOperation)al.get(5);
        m_iopSCategoryTreeName = (IOperation)al.get(6);
        m_iopSScriptName = (IOperation)al.get(7);
        m_iopSACGName = (IOperation)al.get(8);
        if(al.size() > 9) {
            m_iopOptionalArgs = (IOperation)al.get(9);
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String sImportName = m_iopSImportName != null ? (String)m_iopSImportName.invoke(hmContext) : null;
        String sImportType = m_iopSImportType != null ? (String)m_iopSImportType.invoke(hmContext) : null;
        String sSourceName = m_iopSSourceName != null ? (String)m_iopSSourceName.invoke(hmContext) : null;
        String sFileSpecName = m_iopSFileSpecName != null ? (String)m_iopSFileSpecName.invoke(hmContext) : null;
        String sCatalogName = m_iopSCatalogName != null ? (String)m_iopSCatalogName.invoke(hmContext) : null;
        String sSpecMapName = m_iopSSpecMapName != null ? (String)m_iopSSpecMapName.invoke(hmContext) : null;
        String sCategoryTreeName = m_iopSCategoryTreeName != null ? (String)m_iopSCategoryTreeName.invoke(hmContext) : null;
        String sScriptName = m_iopSScriptName != null ? (String)m_iopSScriptName.invoke(hmContext) : null;
        String sACGName = m_iopSACGName != null ? (String)m_iopSACGName.invoke(hmContext) : null;
        HashMap optionalArgs = m_iopOptionalArgs != null ? (HashMap)m_iopOptionalArgs.invoke(hmContext) : null;

        String sCharsetName = null;
        // The FALSE default only holds when no map is supplied. If a map lacks the key, the lookup
        // below replaces the default with null.
        Boolean bIsCollaborationArea = Boolean.FALSE;
        String sWflStepPath = null;
        String sParamsDocPath = null;
        String sImportSemantic = null;
        String sApproverUserName = null;

        if (optionalArgs != null) {
            sCharsetName = (String)optionalArgs.get("sCharsetName");
            // A null here is handled by the check below, which treats it the same as false.
            bIsCollaborationArea = (Boolean)optionalArgs.get("bIsCollaborationArea");
            sWflStepPath = (String)optionalArgs.get("sWflStepPath");
            sParamsDocPath = (String)optionalArgs.get("sParamsDocPath");
            sImportSemantic = (String)optionalArgs.get("sImportSemantic");
            sApproverUserName = (String)optionalArgs.get("sApproverUserName");
        }

        boolean isColArea = false;
        if (null != bIsCollaborationArea) {
            isColArea = bIsCollaborationArea.booleanValue();
        }
        // Both conditions must hold. A collaboration-area flag without a step path, or a path
        // without the flag, passes sWflStepPath to FeedCreator unchanged.
        if (isColArea && (null != sWflStepPath)) {
            String colAreaName = "";
            // An item feed takes the area name from the catalog, and a category tree feed takes it
            // from the category tree. Any other import type leaves the name as the empty string.
            if (sImportType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db)) {
                colAreaName = sCatalogName;
            } else if (sImportType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db)) {
                colAreaName = sCategoryTreeName;
            }
            // This lookup runs before the try, so any exception it throws reaches the caller
            // instead of becoming an "Error :" string.
            GenWflCoaCollaborationArea coa = GenWflCoaCollaborationAreaTable
                    .getByName(ctx, ctx.getCompanyId(), colAreaName);
            int wflId = coa.getWflId();

            // The step path is resolved against the workflow id of the collaboration area that was
            // found.
            StepAtPath stepAtPath = new StepAtPath(ctx, sWflStepPath, wflId);
            // The resolved path replaces the script-supplied text before it reaches FeedCreator.
            sWflStepPath = stepAtPath.getPath();
        }

        try {
            // When no script name is given, the file spec is fetched by name for the context's
            // company. A default import script is generated from it, and that script's name is
            // used for the feed.
            if (sScriptName == null) {
                ISpec spec = ctx.getCatalogMgr().getSpecByName(sFileSpecName,
                        ctx.getCompanyId());
                GenerateImportScript gen = new GenerateImportScript(ctx, spec);
                sScriptName = gen.generateDefault();
            }

            // Only the constructor is called, and the instance is discarded. The fourteen
            // arguments are positional, so this order must match the constructor's parameter
            // order.
            new FeedCreator(ctx,
                    sImportName,
                    sImportType,
                    sImportSemantic,
                    sSourceName,
                    sFileSpecName,
                    sCatalogName,
                    sSpecMapName,
                    sCategoryTreeName,
                    sScriptName,
                    sApproverUserName,
                    sCharsetName,
                    sParamsDocPath,
                    sACGName,
                    sWflStepPath);
            // The success notice goes to standard error, as does the stack trace printed on
            // failure.
            System.err.println("The dataImport <" + sImportName + "> was created successfully");
        } catch(Exception e) {
            e.printStackTrace(System.err);
            return "Error :" + e;
        }
        return "Done";
    }

}
