/*
 * Holds one layout's id and name and writes them to tpag_pgl_page_layout, always scoped to the
 * context's company. toDB deletes for action 1; for actions 0 and 2 it checks the name and then
 * inserts or updates. Whether it inserts or updates depends only on whether the id is still -1. A
 * name must be unique within the company, which a select checks before the write. PageMgr builds
 * layouts that are already saved through the package constructor.
 */
package com.ibm.ccd.common.page.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.page.interfaces.IPageLayout;
import com.ibm.ccd.element.common.SpecSql;

/**
 * A page layout, kept as a row of tpag_pgl_page_layout.
 */
public class PageLayout implements IPageLayout {

    protected AustinContext m_ctx;

    /**
     * -1 marks a layout that has no row yet; the first save takes its id from seq_pgl_id.
     */
    protected int m_nId = -1;

    protected String m_sName = null;

    public PageLayout(AustinContext ctx) {
        m_ctx = ctx;
    }

    PageLayout(AustinContext ctx, int nId, String sName) {
        this(ctx);
        m_nId = nId;
        m_sName = sName;
    }

    public int getId() {
        return m_nId;
    }

    public String getName() {
        return m_sName;
    }

    public void setName(String sName) {
        m_sName = sName;
    }

    public void toDB(int nAction) throws AustinException {
        Integer nCompanyId = new Integer(m_ctx.getCompanyId());
        if (1 == nAction) {
            SpecSql.update(m_ctx, "DELETE FROM tpag_pgl_page_layout WHERE pgl_id = ? AND pgl_company_id = ?",
                    new Object[] { new Integer(m_nId), nCompanyId });
            // Resetting to -1 makes a later save with action 0 or 2 insert a fresh row under a new
            // id.
            m_nId = -1;
            return;
        }
        if (0 != nAction && 2 != nAction) {
            throw new AustinException("Unknown page layout action " + nAction);
        }
        if (null == m_sName || m_sName.trim().length() == 0) {
            throw new AustinException("A page layout needs a name to be saved");
        }
        // -1 is the default when no layout of the company has the name.
        int nOther = SpecSql.selectInt(m_ctx, "SELECT pgl_id FROM tpag_pgl_page_layout WHERE pgl_company_id = ?"
                + " AND pgl_name = ?", new Object[] { nCompanyId, m_sName }, -1);
        // A layout keeping its own name passes: for example, layout 7 saved as a name whose row is
        // 7 gives nOther 7, which equals m_nId.
        if (-1 != nOther && nOther != m_nId) {
            throw new AustinException("There is already a page layout named '" + m_sName + "'");
        }
        // Actions 0 and 2 behave alike here, since only the id decides between insert and update.
        if (m_nId < 0) {
            m_nId = SpecSql.nextId(m_ctx, "seq_pgl_id");
            SpecSql.update(m_ctx, "INSERT INTO tpag_pgl_page_layout (pgl_id, pgl_company_id, pgl_name) VALUES (?, ?, ?)",
                    new Object[] { new Integer(m_nId), nCompanyId, m_sName });
        }
        else {
            SpecSql.update(m_ctx, "UPDATE tpag_pgl_page_layout SET pgl_name = ? WHERE pgl_id = ? AND pgl_company_id = ?",
                    new Object[] { m_sName, new Integer(m_nId), nCompanyId });
        }
    }

    public String toString() {
        return m_sName;
    }
}
