package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.gendb.GenCtgVerVersionTable;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.scheduler.common.ScriptJob;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * An export (syndication) run as its job (EXPORT, named as the export): its script runs over the
 * items of its catalog (or of its selection), with ctg, items, specmap (to the market spec) and
 * charset set, and its parameters document as inputs; a difference export has start_ver (the
 * catalog version it last went up to) and end_ver (the latest). What the script writes to out
 * goes, as NAME_yyyyMMdd_HHmmss_SSS.txt, to the export's distribution, or without one to the
 * document store directory /exports/NAME/.
 */
public class Syndication extends ScriptJob {

    public static final String JOB_TYPE = "EXPORT";

    public static final String SCRIPT_DIR = "/scripts/export/catalog/";

    /**
     * The document path of the export script of the name (a path is taken as it is).
     */
    public static String getScriptPath(String sScript) {
        return sScript.startsWith("/") ? sScript : SCRIPT_DIR + sScript;
    }

    public boolean execute(AustinContext ctx, HashMap hmParameters) throws AustinException {
        GenCtgSynSyndication syn = GenCtgSynSyndicationTable.getById(ctx, Integer.parseInt((String) hmParameters.get("syndication_id")));
        if (null == syn || syn.getCompanyId() != ctx.getCompanyId()) {
            throw new AustinException("No export with id <" + hmParameters.get("syndication_id") + ">");
        }
        ICatalog ctg = ctx.getCatalogMgr().getCatalogById(syn.getCatalogId());
        IItemSet items;
        if (null != syn.getSelectionName()) {
            ISelection sel = ctx.getCatalogMgr().getSelectionByName(syn.getSelectionName());
            if (null == sel) {
                throw new AustinException("Export <" + syn.getName() + ">: no selection <" + syn.getSelectionName() + ">");
            }
            items = sel.getItemSet(true);
        }
        else {
            items = ctg.getItemSet(true);
        }
        HashMap hmContext = new HashMap();
        hmContext.put(ScriptContextEnum.CTG_ENUM.db, ctg);
        hmContext.put(ScriptContextEnum.ITEMS_ENUM.db, new IItemSet[] { items });
        hmContext.put(ScriptContextEnum.CHARSET_ENUM.db, StringUtils.checkString(syn.getCharsetName(), Const.CHARSET_VALUE));
        hmContext.put(ScriptContextEnum.INPUTS_ENUM.db, readParams(ctx, syn.getParamsDocPath()));
        if (null != syn.getSpecMapName()) {
            hmContext.put(ScriptContextEnum.SPECMAP_ENUM.db, ctx.getCatalogMgr().getSpecMapByName(syn.getSpecMapName()));
        }
        GenCtgVerVersion endVer = null;
        if (null != syn.getDiffType()) {
            ArrayList alVersions = GenCtgVerVersionTable.getByContainer(ctx, ctg.getId(), ContainerTypeEnum.CATALOG_ENUM.db);
            endVer = alVersions.isEmpty() ? null : (GenCtgVerVersion) alVersions.get(0);
            GenCtgVerVersion startVer = Checks.isIdValid(syn.getLastVersionId()) ? GenCtgVerVersionTable.getById(ctx, syn.getLastVersionId())
                    : (alVersions.isEmpty() ? null : (GenCtgVerVersion) alVersions.get(alVersions.size() - 1));
            hmContext.put(ScriptContextEnum.START_VER_ENUM.db, startVer);
            hmContext.put(ScriptContextEnum.END_VER_ENUM.db, endVer);
            hmContext.put(ScriptContextEnum.DIFF_STATUS_ENUM.db, syn.getDiffType());
        }
        ctx.getDBContext().useTransaction();
        StringBuffer sbErr = new StringBuffer();
        byte[] abOut = runScript(ctx, getScriptPath(syn.getScriptPath()), hmContext, (String) hmContext.get(ScriptContextEnum.CHARSET_ENUM.db), sbErr);
        String sFileName = syn.getName() + "_" + ctx.getDateContext().formatAustinFilename(new Date()) + ".txt";
        Distribution dst = Checks.isIdValid(syn.getDistributionId()) ? Distribution.getById(ctx, syn.getDistributionId()) : null;
        String sWhere;
        if (null != dst) {
            sWhere = dst.distribute(ctx, sFileName, abOut);
        }
        else {
            ctx.getDocStoreMgr().store("/exports/" + syn.getName() + "/" + sFileName, abOut, 0);
            sWhere = "Stored /exports/" + syn.getName() + "/" + sFileName;
        }
        if (null != endVer) {
            GenCtgSynSyndicationTable.updLastVersionId(ctx, syn.getSyndicationId(), endVer.getId());
        }
        ctx.getDBContext().commit();
        m_progress.setPercentCompleted(100);
        m_sReturnValue = "Export <" + syn.getName() + ">: " + sWhere + ((sbErr.length() > 0) ? "\n" + sbErr : "");
        return true;
    }

    public String[] getRequiredParams() {
        return new String[] { "syndication_id" };
    }

    public String getDescription(AustinContext ctx) {
        return "Export";
    }
}
