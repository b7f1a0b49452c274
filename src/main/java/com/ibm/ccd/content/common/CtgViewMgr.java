package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.CatalogViewEnum;
import com.ibm.ccd.common.enum_.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCviCtgView;
import com.ibm.ccd.common.gendb.GenSecCviCtgViewTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.SpecSql;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Finds the views of containers, and the default view each user has for each container
 * (tsec_cdu_default_view_user: cdu_company_id, cdu_user_id, cdu_object_id, cdu_object_type,
 * cdu_view_id). Views read are kept until they, or an attribute group of theirs, change.
 */
public class CtgViewMgr {

    protected AustinContext m_ctx;

    /**
     * "view id/sub view" to CtgView
     */
    protected HashMap m_hmViews = new HashMap();

    public CtgViewMgr(AustinContext ctx) {
        m_ctx = ctx;
    }

    /**
     * The SessionBeanEnum db name of the container's kind.
     */
    static String getObjectType(IContainer container) {
        return container.getType();
    }

    /**
     * The sub view of the container's view of the name, or null.
     */
    public ICtgView getByName(IContainer container, String sName, CatalogViewEnum subview) throws AustinException {
        GenSecCviCtgView[] a = GenSecCviCtgViewTable.getByCmpObject(m_ctx, m_ctx.getCompanyId(), container.getId(),
                getObjectType(container));
        for (int i = 0; i < a.length; i++) {
            if (a[i].getViewName().equals(sName)) {
                return getById(container, a[i].getViewId(), subview);
            }
        }
        return null;
    }

    public ICtgView getById(IContainer container, int nViewId, CatalogViewEnum subview) throws AustinException {
        String sKey = nViewId + "/" + subview.db;
        CtgView view = (CtgView) m_hmViews.get(sKey);
        if (null == view) {
            view = CtgView.load(m_ctx, container, nViewId, subview);
            if (null != view) {
                m_hmViews.put(sKey, view);
            }
        }
        return view;
    }

    /**
     * The user's default view of the container, or else the system default view: one that shows
     * every attribute, never saved.
     */
    public ICtgView getDefault(IContainer container, CatalogViewEnum subview) throws AustinException {
        GenSecCviCtgView dbView = getDefaultDbView(SessionBeanEnum.getEnumFromDbName(getObjectType(container)),
                container.getId());
        ICtgView view = (null == dbView) ? null : getById(container, dbView.getViewId(), subview);
        return (null != view) ? view : new CtgView(m_ctx, m_ctx.getMessage(ResourceList.CATALOG_INFO_SYSTEM_DEFAULT)
                .toString(), container, subview, new ArrayList(), new HashMap());
    }

    /**
     * Makes the saved view the user's default view of the container.
     */
    public void setDefault(IContainer container, ICtgView view) throws AustinException {
        if ((null == view) || (view.getViewId() < 0)) {
            throw new AustinException("Only a saved view can be a default view");
        }
        String sType = getObjectType(container);
        SpecSql.update(m_ctx, "DELETE FROM tsec_cdu_default_view_user WHERE cdu_company_id = ? AND cdu_user_id = ?"
                + " AND cdu_object_id = ? AND cdu_object_type = ?", new Object[] { new Integer(m_ctx.getCompanyId()),
                new Integer(m_ctx.getUserId()), new Integer(container.getId()), sType });
        SpecSql.update(m_ctx, "INSERT INTO tsec_cdu_default_view_user (cdu_company_id, cdu_user_id, cdu_object_id,"
                + " cdu_object_type, cdu_view_id) VALUES (?, ?, ?, ?, ?)", new Object[] {
                new Integer(m_ctx.getCompanyId()), new Integer(m_ctx.getUserId()), new Integer(container.getId()),
                sType, new Integer(view.getViewId()) });
    }

    /**
     * The row of the user's default view of the container (its kind and id), or null.
     */
    public GenSecCviCtgView getDefaultDbView(SessionBeanEnum type, int nObjectId) throws AustinException {
        int nViewId = SpecSql.selectInt(m_ctx, "SELECT cdu_view_id FROM tsec_cdu_default_view_user"
                + " WHERE cdu_company_id = ? AND cdu_user_id = ? AND cdu_object_id = ? AND cdu_object_type = ?",
                new Object[] { new Integer(m_ctx.getCompanyId()), new Integer(m_ctx.getUserId()),
                        new Integer(nObjectId), type.db }, -1);
        return (-1 == nViewId) ? null : GenSecCviCtgViewTable.getById(m_ctx, nViewId);
    }

    /**
     * Deletes the view with all its sub views, tabs and the defaults that name it.
     */
    public void delById(int nViewId) throws AustinException {
        Object[] ao = new Object[] { new Integer(nViewId) };
        ArrayList al = SpecSql.select(m_ctx, "SELECT ctb_tab_id FROM tctg_ctb_ctg_tab WHERE ctb_view_id = ?", ao);
        for (int i = 0; i < al.size(); i++) {
            deleteTab(m_ctx, ((Number) ((Object[]) al.get(i))[0]).intValue());
        }
        SpecSql.update(m_ctx, "DELETE FROM tctg_cvg_view_attr_group WHERE cvg_view_id = ?", ao);
        SpecSql.update(m_ctx, "DELETE FROM tsec_cdu_default_view_user WHERE cdu_view_id = ?", ao);
        SpecSql.update(m_ctx, "DELETE FROM tsec_cvi_ctg_view WHERE cvi_view_id = ?", ao);
        forget(nViewId);
    }

    static void deleteTab(AustinContext ctx, int nTabId) {
        Object[] ao = new Object[] { new Integer(nTabId) };
        SpecSql.update(ctx, "DELETE FROM tctg_ctt_tab_attr_group WHERE ctt_tab_id = ?", ao);
        SpecSql.update(ctx, "DELETE FROM tctg_ctw_tab_row WHERE ctw_tab_id = ?", ao);
        SpecSql.update(ctx, "DELETE FROM tctg_ctb_ctg_tab WHERE ctb_tab_id = ?", ao);
    }

    /**
     * Drops the views read that show the attribute group, so they are read again.
     */
    public void cleanCacheForAttrGroup(int nAttrGroupId) {
        for (Iterator it = m_hmViews.values().iterator(); it.hasNext();) {
            if (((CtgView) it.next()).getHmAttrGroupHolder().containsKey("" + nAttrGroupId)) {
                it.remove();
            }
        }
    }

    /**
     * Drops the view's sub views read, so they are read again.
     */
    void forget(int nViewId) {
        for (Iterator it = m_hmViews.keySet().iterator(); it.hasNext();) {
            if (((String) it.next()).startsWith(nViewId + "/")) {
                it.remove();
            }
        }
    }

    // Collaboration areas

    /**
     * As getById(container, id, subview); bFresh reads it again rather than from the manager's.
     */
    public ICtgView getById(IContainer container, int nViewId, CatalogViewEnum subview, boolean bFresh)
            throws AustinException {
        if (bFresh) {
            m_hmViews.remove(nViewId + "/" + subview.db);
        }
        return getById(container, nViewId, subview);
    }
}
