package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.CtgVersionEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.gendb.GenCtgVerVersionTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.interfaces.ICatalogGenerator;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.common.ItemDifferences;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.scheduler.common.ScriptJob;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * An export (syndication) run as its job (EXPORT, named as the export): its script runs over the
 * items of its catalog (or of its selection), with ctg, items, specmap (to the market spec) and
 * charset set, and its parameters document as inputs; a difference export has start_ver (the
 * catalog version it last went up to), end_ver (a version made for the state it exports) and
 * diff_status (each item's state between them). What the script writes to out
 * goes, as NAME_yyyyMMdd_HHmmss_SSS.txt, to the export's distribution, or without one to the
 * document store directory /exports/NAME/. Made with what it exports (CatalogMgr
 * getCatalogGenerator), it is the catalog generator of exportCatalog: a content script over item
 * sets of a catalog, named as the catalog.
 */
public class Syndication extends ScriptJob implements ICatalogGenerator {

    public static final String JOB_TYPE = "EXPORT";

    public static final String SCRIPT_DIR = "/scripts/export/catalog/";

    protected AustinContext m_ctx;

    protected ICatalog m_ctg;

    protected ICategoryTree m_ctr;

    protected IItemSet[] m_aItemSets;

    protected ISpecMap m_specMap;

    protected String m_sScriptPath;

    protected String m_sParamsDocPath;

    protected String m_sCharset;

    protected String m_sName;

    protected Distribution m_dst;

    /**
     * start_ver, end_ver and diff_status of a difference export
     */
    protected HashMap m_hmDiff;

    /**
     * For the scheduler, which runs an export's job.
     */
    public Syndication() {
    }

    /**
     * The export of the item sets of the catalog (and its category tree) through the content script
     * (a document path, or a name under SCRIPT_DIR) and the spec map, whose destination must be the
     * export spec; the parameters document (none: no inputs), charset (none: the server's), name
     * (none: the catalog's), distribution (none: the document store) and the difference values
     * are optional.
     */
    public Syndication(AustinContext ctx, ICatalog ctg, ICategoryTree ctr, IItemSet[] aItemSets, ISpec exportSpec,
            ISpecMap specMap, String sScriptPath, String sParamsDocPath, String sCharset, String sName, Distribution dst,
            HashMap hmDiff) throws AustinException {
        if (null == ctg || null == aItemSets) {
            throw new AustinException("An export needs a catalog and its items");
        }
        if (StringUtils.isEmpty(sScriptPath)) {
            throw new AustinException("Export of " + ctg.getName() + ": no content script");
        }
        if (null != specMap && null != exportSpec && (null == specMap.getDstObject() || specMap.getDstObject().getSpec().getId() != exportSpec.getId())) {
            throw new AustinException("Export of " + ctg.getName() + ": spec map <" + specMap.getName()
                    + "> does not map to the export spec <" + exportSpec.getName() + ">");
        }
        m_ctx = ctx;
        m_ctg = ctg;
        m_ctr = ctr;
        m_aItemSets = aItemSets;
        m_specMap = specMap;
        m_sScriptPath = sScriptPath;
        m_sParamsDocPath = sParamsDocPath;
        m_sCharset = StringUtils.checkString(sCharset, Const.CHARSET_VALUE);
        m_sName = StringUtils.checkString(sName, ctg.getName());
        m_dst = dst;
        m_hmDiff = hmDiff;
    }

    /**
     * The document path of the export script of the name (a path is taken as it is).
     */
    public static String getScriptPath(String sScript) {
        return sScript.startsWith("/") ? sScript : SCRIPT_DIR + sScript;
    }

    public String generate() throws AustinException {
        HashMap hmContext = new HashMap();
        hmContext.put(ScriptContextEnum.CTG_ENUM.db, m_ctg);
        hmContext.put(ScriptContextEnum.CTR_ENUM.db, m_ctr);
        hmContext.put(ScriptContextEnum.ITEMS_ENUM.db, m_aItemSets);
        hmContext.put(ScriptContextEnum.CHARSET_ENUM.db, m_sCharset);
        hmContext.put(ScriptContextEnum.INPUTS_ENUM.db, readParams(m_ctx, m_sParamsDocPath));
        if (null != m_specMap) {
            hmContext.put(ScriptContextEnum.SPECMAP_ENUM.db, m_specMap);
        }
        if (null != m_hmDiff) {
            hmContext.putAll(m_hmDiff);
        }
        StringBuffer sbErr = new StringBuffer();
        byte[] abOut = runScript(m_ctx, getScriptPath(m_sScriptPath), hmContext, m_sCharset, sbErr);
        String sFileName = m_sName + "_" + m_ctx.getDateContext().formatAustinFilename(new Date()) + ".txt";
        String sWhere;
        if (null != m_dst) {
            sWhere = m_dst.distribute(m_ctx, sFileName, abOut);
        }
        else {
            m_ctx.getDocStoreMgr().store("/exports/" + m_sName + "/" + sFileName, abOut, 0);
            sWhere = "Stored /exports/" + m_sName + "/" + sFileName;
        }
        m_progress.setPercentCompleted(100);
        return sWhere + ((sbErr.length() > 0) ? "\n" + sbErr : "");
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
        HashMap hmDiff = null;
        GenCtgVerVersion endVer = null;
        if (null != syn.getDiffType()) {
            ArrayList alVersions = GenCtgVerVersionTable.getByContainer(ctx, ctg.getId(), ContainerTypeEnum.CATALOG_ENUM.db);
            // the state exported is kept as a version of its own, where the next difference export starts
            endVer = ctx.getCatalogMgr().insertNewVersion(ctg, CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db,
                    ctx.getMessage(ResourceList.CATALOG_INFO_VERSION_INFO, new String[] { "Export <" + syn.getName() + ">", "{0}" }));
            GenCtgVerVersion startVer = Checks.isIdValid(syn.getLastVersionId()) ? GenCtgVerVersionTable.getById(ctx, syn.getLastVersionId())
                    : (alVersions.isEmpty() ? null : (GenCtgVerVersion) alVersions.get(alVersions.size() - 1));
            hmDiff = new HashMap();
            hmDiff.put(ScriptContextEnum.START_VER_ENUM.db, startVer);
            hmDiff.put(ScriptContextEnum.END_VER_ENUM.db, endVer);
            hmDiff.put(ScriptContextEnum.DIFF_STATUS_ENUM.db, getDiffStatuses(ctx, ctg, startVer, endVer));
        }
        m_ctx = ctx;
        m_ctg = ctg;
        m_aItemSets = new IItemSet[] { items };
        m_specMap = (null == syn.getSpecMapName()) ? null : ctx.getCatalogMgr().getSpecMapByName(syn.getSpecMapName());
        m_sScriptPath = syn.getScriptPath();
        m_sParamsDocPath = syn.getParamsDocPath();
        m_sCharset = StringUtils.checkString(syn.getCharsetName(), Const.CHARSET_VALUE);
        m_sName = syn.getName();
        m_dst = Checks.isIdValid(syn.getDistributionId()) ? Distribution.getById(ctx, syn.getDistributionId()) : null;
        m_hmDiff = hmDiff;
        ctx.getDBContext().useTransaction();
        String sWhere = generate();
        if (null != endVer) {
            GenCtgSynSyndicationTable.updLastVersionId(ctx, syn.getSyndicationId(), endVer.getId());
        }
        ctx.getDBContext().commit();
        m_sReturnValue = "Export <" + syn.getName() + ">: " + sWhere;
        return true;
    }

    /**
     * The state of each item of the catalog at the end version against the start version, by
     * item id (Integer): ADDED, DELETED, MODIFIED (an attribute differs) or UNCHANGED, as
     * getCtgItemDiffStatus reads it.
     */
    static HashMap getDiffStatuses(AustinContext ctx, ICatalog ctg, GenCtgVerVersion startVer,
            GenCtgVerVersion endVer) throws AustinException {
        HashMap hmStart = itemsAt(ctx, ctg, startVer);
        HashMap hmEnd = itemsAt(ctx, ctg, endVer);
        HashMap hm = new HashMap();
        for (Iterator it = hmEnd.values().iterator(); it.hasNext();) {
            IItem item = (IItem) it.next();
            Integer nId = new Integer(item.getId());
            hm.put(nId, !hmStart.containsKey(nId) ? "ADDED"
                    : new ItemDifferences(ctx, item, startVer, endVer).getDifferences().isEmpty() ? "UNCHANGED"
                    : "MODIFIED");
        }
        for (Iterator it = hmStart.keySet().iterator(); it.hasNext();) {
            Object nId = it.next();
            if (!hmEnd.containsKey(nId)) {
                hm.put(nId, "DELETED");
            }
        }
        return hm;
    }

    private static HashMap itemsAt(AustinContext ctx, ICatalog ctg, GenCtgVerVersion ver) throws AustinException {
        HashMap hm = new HashMap();
        ICatalog ctgAt = (null == ver) ? null : ctx.getCatalogMgr().getCatalogByIdVersion(ctg.getId(), ver.getId());
        if (null != ctgAt) {
            for (Iterator it = ctgAt.getItemSet(true).getIterator(); it.hasNext();) {
                IItem item = (IItem) it.next();
                hm.put(new Integer(item.getId()), item);
            }
        }
        return hm;
    }

    public String[] getRequiredParams() {
        return new String[] { "syndication_id" };
    }

    public String getDescription(AustinContext ctx) {
        return "Export";
    }
}
