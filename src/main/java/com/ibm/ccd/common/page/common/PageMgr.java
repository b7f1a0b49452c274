package com.ibm.ccd.common.page.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.page.interfaces.IPageLayout;
import com.ibm.ccd.element.common.SpecSql;

import java.util.ArrayList;

/**
 * The page layouts of the context's company.
 */
public class PageMgr {

    protected AustinContext m_ctx;

    public PageMgr(AustinContext ctx) {
        m_ctx = ctx;
    }

    /**
     * A new layout, not saved yet.
     */
    public IPageLayout newPageLayout() {
        return new PageLayout(m_ctx);
    }

    /**
     * The company's layout of that name, or null when there is none.
     * 
     * @throws AustinException for a null name
     */
    public IPageLayout getPageLayoutByName(String sName) throws AustinException {
        if (null == sName) {
            throw new AustinException("The page layout name is null");
        }
        ArrayList al = SpecSql.select(m_ctx, "SELECT pgl_id FROM tpag_pgl_page_layout WHERE pgl_company_id = ?"
                + " AND pgl_name = ?", new Object[] { new Integer(m_ctx.getCompanyId()), sName });
        return al.isEmpty() ? null : new PageLayout(m_ctx, ((Number) ((Object[]) al.get(0))[0]).intValue(), sName);
    }
}
