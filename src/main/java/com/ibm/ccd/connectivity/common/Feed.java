package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.austinBeans.DataSourceBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;

/**
 * A feed (import) of the context's company, as its fetch and load jobs use it.
 */
public class Feed {

    protected AustinContext m_ctx;

    protected GenCtgFeeFeed m_fee;

    protected Feed(AustinContext ctx, GenCtgFeeFeed fee) {
        m_ctx = ctx;
        m_fee = fee;
    }

    /**
     * The feed with the id; null when the context's company has none.
     */
    public static Feed getById(AustinContext ctx, int nFeedId) throws AustinException {
        GenCtgFeeFeed fee = GenCtgFeeFeedTable.getById(ctx, nFeedId);
        return (null == fee || fee.getCompanyId() != ctx.getCompanyId()) ? null : new Feed(ctx, fee);
    }

    /**
     * The feed of the name; null when the context's company has none.
     */
    public static Feed getByName(AustinContext ctx, String sName) throws AustinException {
        GenCtgFeeFeed fee = GenCtgFeeFeedTable.getByName(ctx, ctx.getCompanyId(), sName);
        return (null == fee) ? null : new Feed(ctx, fee);
    }

    public int getFeedId() {
        return m_fee.getFeedId();
    }

    public String getName() {
        return m_fee.getName();
    }

    /**
     * The charset of the feed's files (the server's when it names none).
     */
    public String getCharsetName() {
        return StringUtils.checkString(m_fee.getCharsetName(), Const.CHARSET_VALUE);
    }

    /**
     * Where the feed's files come from; null when it has no data source.
     */
    public DataSourceBean getDsource() throws AustinException {
        return DataSourceBean.getById(m_ctx, m_fee.getDataSourceId());
    }

    public GenCtgFeeFeed getRow() {
        return m_fee;
    }
}
