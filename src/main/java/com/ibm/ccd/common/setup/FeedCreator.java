/*
 * Builds a feed row in the constructor. Each named object is checked in turn, and the first
 * missing one throws AustinException before anything is written. Once every check passes, the feed
 * is inserted first, because the jobs carry its new id as a parameter. The load job comes next,
 * then a fetch job only for FTP or "db-" sources, and last updJobIds writes the job ids onto the
 * stored row. getFeed returns that same row object afterwards.
 */
package com.ibm.ccd.common.setup;

import com.ibm.ccd.common.austinBeans.DataSourceBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DataSourceEnum;
import com.ibm.ccd.common.enum_.gen.DirectoriesEnum;
import com.ibm.ccd.common.enum_.gen.FeedTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.DataImporter;
import com.ibm.ccd.connectivity.common.FetchDbFile;
import com.ibm.ccd.connectivity.common.FetchFtpFile;
import com.ibm.ccd.content.common.SpecMap;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.scheduler.common.Job;

import java.util.HashMap;

/**
 * Makes a feed (import) of the context's company: checks that what it names exists, then stores
 * it with its load job (IMPORT, named as the feed) and, for a data source of type FTP or of a
 * database type (db-oracle, db-postgresql ...), its fetch job (FETCH, named as the feed).
 */
public class FeedCreator {

    /**
     * The type of the fetch job; the load job uses DataImporter.JOB_TYPE instead.
     */
    public static final String FETCH_JOB_TYPE = "FETCH";

    /**
     * Filled field by field in the constructor; its job ids are set only once the jobs have been
     * inserted.
     */
    protected GenCtgFeeFeed m_fee = new GenCtgFeeFeed();

    /**
     * The feed of the type (FeedTypeEnum) taking the data source's files (sSourceName; none:
     * uploads only) as the file spec describes them into the catalog (item feed) or category
     * tree (category tree feed), through the import script (a document path, or a name under the
     * import scripts directory of its type) and the spec map; the approver, charset, parameters
     * document, access control group (none: the user's default) and collaboration area step path
     * are optional.
     *
     * @throws AustinException when the name is missing or taken, or something named is not there
     */
    public FeedCreator(AustinContext ctx, String sFeedName, String sFeedType, String sSemantic, String sSourceName,
            String sFileSpecName, String sCatalogName, String sSpecMapName, String sCategoryTreeName, String sScriptName,
            String sApproverUserName, String sCharsetName, String sParamsDocPath, String sACGName, String sStepPath)
            throws AustinException {
        if (StringUtils.isEmpty(sFeedName)) {
            throw new AustinException("A feed needs a name");
        }
        // Feed names are unique within the company.
        if (null != GenCtgFeeFeedTable.getByName(ctx, ctx.getCompanyId(), sFeedName)) {
            throw new AustinException("Feed <" + sFeedName + "> exists already");
        }
        // The type's db name is what gets stored; an unknown type fails here.
        FeedTypeEnum type = FeedTypeEnum.getEnumFromDbName(sFeedType);
        if (null == type) {
            throw new AustinException("Feed <" + sFeedName + ">: unknown feed type <" + sFeedType + ">");
        }
        m_fee.setCompanyId(ctx.getCompanyId());
        m_fee.setName(sFeedName);
        m_fee.setType(type.db);
        m_fee.setSemantic(sSemantic);
        m_fee.setCharsetName(StringUtils.checkString(sCharsetName, Const.CHARSET_VALUE));
        m_fee.setParamsDocPath(sParamsDocPath);
        m_fee.setStepPath(sStepPath);
        // ds stays null when no source is named; the feed then takes uploads only, and no fetch
        // job is made below.
        DataSourceBean ds = null;
        if (!StringUtils.isEmpty(sSourceName)) {
            ds = DataSourceBean.getByName(ctx, sSourceName);
            if (null == ds) {
                throw new AustinException("Feed <" + sFeedName + ">: no data source <" + sSourceName + ">");
            }
            m_fee.setDataSourceId(ds.getId());
        }
        // Unlike the optional names, the file spec's lookup must find a spec.
        ISpec fileSpec = ctx.getCatalogMgr().getSpecByName(sFileSpecName, ctx.getCompanyId());
        if (null == fileSpec) {
            throw new AustinException("Feed <" + sFeedName + ">: no file spec <" + sFileSpecName + ">");
        }
        m_fee.setFileSpecId(fileSpec.getId());
        // Any type other than the item feed counts as a category tree feed, so only one of catalog
        // id and category tree id is set, and the other name is never looked up.
        if (FeedTypeEnum.ITEM_FEED_ENUM == type) {
            ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(sCatalogName);
            if (null == ctg) {
                throw new AustinException("Feed <" + sFeedName + ">: no catalog <" + sCatalogName + ">");
            }
            m_fee.setCatalogId(ctg.getId());
        }
        else {
            ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName(sCategoryTreeName);
            if (null == ctr) {
                throw new AustinException("Feed <" + sFeedName + ">: no category tree <" + sCategoryTreeName + ">");
            }
            m_fee.setCategoryTreeId(ctr.getId());
        }
        if (!StringUtils.isEmpty(sSpecMapName)) {
            // A missing spec map shows up as a negative id, not as null.
            int nSpecMapId = SpecMap.getIdByName(ctx, sSpecMapName);
            if (nSpecMapId < 0) {
                throw new AustinException("Feed <" + sFeedName + ">: no spec map <" + sSpecMapName + ">");
            }
            m_fee.setSpecMapId(nSpecMapId);
        }
        // The name is resolved to a document path through DataImporter.getScriptPath for the feed
        // type, but the feed stores the name as given, not that path.
        if (StringUtils.isEmpty(sScriptName) || null == ctx.getDocStoreMgr().get(DataImporter.getScriptPath(sScriptName, type), false)) {
            throw new AustinException("Feed <" + sFeedName + ">: no import script <" + sScriptName + ">");
        }
        m_fee.setScriptPath(sScriptName);
        if (!StringUtils.isEmpty(sApproverUserName)) {
            GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx, sApproverUserName, ctx.getCompanyId());
            if (null == user) {
                throw new AustinException("Feed <" + sFeedName + ">: no user <" + sApproverUserName + ">");
            }
            m_fee.setApproverUserId(user.getUserId());
        }
        // With no group named, the feed goes into the default object group of the context's
        // security context.
        if (StringUtils.isEmpty(sACGName)) {
            m_fee.setObjectGroupId(ctx.getSecurityContext().getDefaultObjectGroupId());
        }
        else {
            GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getByName(ctx, sACGName, ctx.getCompanyId());
            if (null == obg) {
                throw new AustinException("Feed <" + sFeedName + ">: no access control group <" + sACGName + ">");
            }
            m_fee.setObjectGroupId(obg.getId());
        }
        // The feed row exists before its jobs, since both jobs need this id.
        int nFeedId = GenCtgFeeFeedTable.insert(ctx, m_fee);
        HashMap hmParams = new HashMap();
        hmParams.put("feed_id", String.valueOf(nFeedId));
        // Every feed gets a load job named after it, with feed_id as its only parameter.
        Job load = new Job(ctx, sFeedName, DataImporter.JOB_TYPE, DataImporter.class, hmParams);
        load.insertToDb();
        m_fee.setLoadJobId(load.getJobId());
        // The match ignores case, so "ftp" also gets a FetchFtpFile job, which shares the load
        // job's parameter map.
        if (null != ds && "FTP".equalsIgnoreCase(ds.get(DataSourceEnum.SOURCE_TYPE_ENUM.db))) {
            Job fetch = new Job(ctx, sFeedName, FETCH_JOB_TYPE, FetchFtpFile.class, hmParams);
            fetch.insertToDb();
            m_fee.setFetchJobId(fetch.getJobId());
        }
        else if (null != ds && ds.get(DataSourceEnum.SOURCE_TYPE_ENUM.db).toLowerCase().startsWith("db-")) {
            // A source type that starts with "db-" in any case gets a FetchDbFile job, whose
            // parameters are the source's connection fields plus feedid rather than feed_id.
            HashMap hmDb = new HashMap();
            hmDb.put("username", ds.get(DataSourceEnum.USERNAME_ENUM.db));
            hmDb.put("password", ds.get(DataSourceEnum.PASSWORD_ENUM.db));
            hmDb.put("address", ds.get(DataSourceEnum.SERVER_ADDRESS_ENUM.db));
            hmDb.put("port", ds.get(DataSourceEnum.SERVER_PORT_ENUM.db));
            // substring(3) drops the "db-" prefix: "DB-Oracle" becomes "oracle".
            hmDb.put("type", ds.get(DataSourceEnum.SOURCE_TYPE_ENUM.db).substring(3).toLowerCase());
            // instance and query are read under literal keys, not through DataSourceEnum.
            hmDb.put("instance", ds.get("instance"));
            hmDb.put("query", ds.get("query"));
            hmDb.put("feedid", String.valueOf(nFeedId));
            // The output directory joins the public HTML directory string and the aggregated
            // directory string as they are.
            hmDb.put("docstorepath", DirectoriesEnum.PUBLIC_HTML_DIR_ENUM.str + DirectoriesEnum.AGGREGATED_DIR_ENUM.str);
            Job fetch = new Job(ctx, sFeedName, FETCH_JOB_TYPE, FetchDbFile.class, hmDb);
            fetch.insertToDb();
            m_fee.setFetchJobId(fetch.getJobId());
        }
        // Runs in every case; when no fetch job was made, only the load job id has been set on the
        // row.
        GenCtgFeeFeedTable.updJobIds(ctx, m_fee);
    }

    public GenCtgFeeFeed getFeed() {
        return m_fee;
    }
}
