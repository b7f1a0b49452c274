/*
 * Exports a catalog through a catalog generator built from an export spec and a spec map. _invoke
 * reads the AustinContext from the context map and generates a CSV content script for the export
 * spec. It then asks the catalog manager for a generator covering the catalog's primary category
 * tree and one item set, and runs it. Matching begin and end calls on the perf log bracket the
 * work under one key, but an exception skips the end call. Returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.generation.GenerateExportScript;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.interfaces.ICatalogGenerator;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

public class GenExportCatalogOperation
    extends     COperation
{
    protected IOperation m_iopCatalog = null;
    protected IOperation m_iopExportSpec = null;
    protected IOperation m_iopSpecMap = null;

    protected void _init(ArrayList al) throws AustinException
    {
        this.m_iopCatalog = (IOperation)al.get(0);
        this.m_iopExportSpec = (IOperation)al.get(1);
        this.m_iopSpecMap = (IOperation)al.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = null;
        ICatalog catalog = null;
        ISpec exportSpec = null;
        ISpecMap specMap = null;
        Object out = null;

        ctx = (AustinContext) (getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db));
        catalog = (this.m_iopCatalog != null) ? ((ICatalog)this.m_iopCatalog.invoke(hmContext)) : null;
        exportSpec = (this.m_iopExportSpec != null) ? ((ISpec)this.m_iopExportSpec.invoke(hmContext)) : null;
        specMap = (this.m_iopSpecMap != null) ? ((ISpecMap)this.m_iopSpecMap.invoke(hmContext)) : null;

        ctx.getPerfLog().begin("Script::run::exportCatalog");
        GenerateExportScript gen = new GenerateExportScript(ctx, exportSpec);
        // The returned script path becomes the generator's script path; the false argument is
        // forwarded to generateContentScriptCSV as is.
        String sScriptPath = gen.generateContentScriptCSV(false);
        String sParamsDocPath = "";
        ICategoryTree ctr = catalog.getPrimaryCategoryTree();
        // Only one item set is exported: the one returned by getItemSet(true).
        IItemSet[] aExportSets = new IItemSet[]{catalog.getItemSet(true)};
        // checkString receives the context's charset entry and
        // Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE; its result is the charset handed to the
        // generator.
        String charset = StringUtils.checkString((String) getVariable(hmContext, ScriptContextEnum.CHARSET_ENUM.db), Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE);
        // The params document path is the empty string, and the last three generator arguments are
        // null.
        ICatalogGenerator generator = ctx.getCatalogMgr().getCatalogGenerator(catalog, ctr, aExportSets, exportSpec, specMap, sScriptPath, sParamsDocPath, charset, null, null, null);
        generator.generate();
        ctx.getPerfLog().end("Script::run::exportCatalog");

        out = null;
        return out;
    }
}
