/*
 * Validates and stores one export definition for the context's company, then schedules the job
 * that runs it. The constructor does everything. It first rejects a missing or already used name,
 * a null type, an unknown catalog and a script not found in the document store. Then it fills
 * m_syn, checks each optional name that is given, inserts the row, creates the job and writes the
 * job's id back to the row. getSyndication hands out the filled object.
 */
package com.ibm.ccd.common.setup;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.SyndicationTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.scheduler.common.Job;

import java.util.HashMap;

/**
 * Makes an export (syndication) of the context's company, with its job (EXPORT, named as the
 * export): checks that what it names exists, then stores it.
 */
public class SyndicationCreator {

    /**
     * Filled only by the constructor; it ends up holding the stored values, the job id included.
     */
    protected GenCtgSynSyndication m_syn = new GenCtgSynSyndication();

    /**
     * The export of the catalog's items (of the selection, when named) through the export script
     * (a document path, or a name under Syndication.SCRIPT_DIR) and the spec map to the market
     * spec, sent to the distribution (none: kept in the document store); diffType (any text)
     * makes a difference export.
     *
     * @throws AustinException when the name is missing or taken, or something named is not there
     */
    public SyndicationCreator(AustinContext ctx, String sMarketSpecName, String sCatalogName, String sSpecMapName,
            String sExportScriptName, String sApproverUserName, String sCharsetName, String sParamsDocPath,
            String sSyndicationName, String sDistributionName, String sDistributionGroupName, String sSelectionName,
            SyndicationTypeEnum synType, String sDiffType) throws AustinException {
        if (StringUtils.isEmpty(sSyndicationName)) {
            throw new AustinException("An export needs a name");
        }
        // Names are unique per company, so the same name can exist under another company.
        if (null != GenCtgSynSyndicationTable.getByName(ctx, ctx.getCompanyId(), sSyndicationName)) {
            throw new AustinException("Export <" + sSyndicationName + "> exists already");
        }
        if (null == synType) {
            throw new AustinException("Export <" + sSyndicationName + ">: unknown export type");
        }
        ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(sCatalogName);
        if (null == ctg) {
            throw new AustinException("Export <" + sSyndicationName + ">: no catalog <" + sCatalogName + ">");
        }
        if (StringUtils.isEmpty(sExportScriptName)
                || null == ctx.getDocStoreMgr().get(Syndication.getScriptPath(sExportScriptName), false)) {
            throw new AustinException("Export <" + sSyndicationName + ">: no export script <" + sExportScriptName + ">");
        }
        m_syn.setCompanyId(ctx.getCompanyId());
        m_syn.setName(sSyndicationName);
        m_syn.setType(synType.db);
        m_syn.setCatalogId(ctg.getId());
        m_syn.setScriptPath(sExportScriptName);
        m_syn.setCharsetName(sCharsetName);
        m_syn.setParamsDocPath(sParamsDocPath);
        m_syn.setDistributionGroup(sDistributionGroupName);
        m_syn.setDiffType(sDiffType);
        // For each optional reference, only null skips it. Any other value, empty text included,
        // is looked up and must be found, or the constructor throws.
        if (null != sMarketSpecName) {
            ISpec spec = ctx.getCatalogMgr().getSpecByName(sMarketSpecName, ctx.getCompanyId());
            if (null == spec) {
                throw new AustinException("Export <" + sSyndicationName + ">: no market spec <" + sMarketSpecName + ">");
            }
            m_syn.setMarketSpecId(spec.getId());
        }
        if (null != sSpecMapName) {
            if (null == ctx.getCatalogMgr().getSpecMapByName(sSpecMapName)) {
                throw new AustinException("Export <" + sSyndicationName + ">: no spec map <" + sSpecMapName + ">");
            }
            m_syn.setSpecMapName(sSpecMapName);
        }
        if (null != sApproverUserName) {
            GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx, sApproverUserName, ctx.getCompanyId());
            if (null == user) {
                throw new AustinException("Export <" + sSyndicationName + ">: no user <" + sApproverUserName + ">");
            }
            m_syn.setApproverUserId(user.getUserId());
        }
        if (null != sDistributionName) {
            Distribution dst = Distribution.getByName(ctx, sDistributionName);
            if (null == dst) {
                throw new AustinException("Export <" + sSyndicationName + ">: no distribution <" + sDistributionName + ">");
            }
            m_syn.setDistributionId(dst.getDistributionId());
        }
        if (null != sSelectionName) {
            ISelection sel = ctx.getCatalogMgr().getSelectionByName(sSelectionName);
            // A selection of another catalog is rejected with the same message as a missing one.
            if (null == sel || sel.getCatalog().getId() != ctg.getId()) {
                throw new AustinException("Export <" + sSyndicationName + ">: no selection <" + sSelectionName + "> of its catalog");
            }
            m_syn.setSelectionName(sSelectionName);
        }
        // Runs only after every check has passed, so a bad reference throws before anything is
        // inserted. The returned id is needed for the job's parameters.
        int nId = GenCtgSynSyndicationTable.insert(ctx, m_syn);
        HashMap hmParams = new HashMap();
        // The job receives the export's id as text under "syndication_id".
        hmParams.put("syndication_id", String.valueOf(nId));
        Job job = new Job(ctx, sSyndicationName, Syndication.JOB_TYPE, Syndication.class, hmParams);
        job.insertToDb();
        // The job id is set on both the in-memory object and the stored row, because the row was
        // inserted before the job existed.
        m_syn.setJobId(job.getJobId());
        GenCtgSynSyndicationTable.updJobId(ctx, nId, job.getJobId());
    }

    public GenCtgSynSyndication getSyndication() {
        return m_syn;
    }
}
