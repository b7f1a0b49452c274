/*
 * Loads and saves the permissions a role has on the attribute groups of a catalog or category
 * tree. getByCtgRole reads the rows in cap_order into an insertion-ordered map keyed by group id
 * string. toDB checks the container and role, deletes every row under the (company, object id,
 * object type, role) key and, unless deleting, writes the map back, numbering cap_order from 0 in
 * iteration order. key() builds that four-part key for both the read and the write. m_bNew records
 * whether saved rows exist.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DatabaseActionEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.common.SpecSql;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The catalog access privileges of a role (-1: all roles) in a catalog or category tree, saved as
 * rows of tsec_cap_ctg_access_prv: one an attribute group, with the role's permission on it ('E'
 * edit, 'V' view only).
 */
public class CtgAccessPrv implements ICtgAccessPrv {

    protected AustinContext m_ctx;

    protected IContainer m_container;

    protected int m_nRoleId;

    /**
     * Keys are attribute group ids as strings and values are AttrGroupHolder. The map's iteration
     * order becomes cap_order when saved.
     */
    protected HashMap m_hmAttrGroupHolder;

    /**
     * True while no rows are saved. A delete then returns false without touching the database.
     */
    protected boolean m_bNew;

    /**
     * Privileges of the role in the container, holding the map; bNew when they were never saved.
     */
    public CtgAccessPrv(AustinContext ctx, IContainer container, int nRoleId, HashMap hmAttrGroupHolder, boolean bNew) {
        m_ctx = ctx;
        m_container = container;
        m_nRoleId = nRoleId;
        // A null map becomes an empty LinkedHashMap, so toDB and toString never meet null.
        m_hmAttrGroupHolder = (null == hmAttrGroupHolder) ? new LinkedHashMap() : hmAttrGroupHolder;
        m_bNew = bNew;
    }

    /**
     * The saved privileges of the role in the container, or null when none are saved (or no
     * container is given).
     */
    public static ICtgAccessPrv getByCtgRole(AustinContext ctx, IContainer container, int nRoleId)
            throws AustinException {
        if (null == container) {
            return null;
        }
        // key() supplies the four parameters in placeholder order: company, object id, object
        // type, role id.
        ArrayList al = SpecSql.select(ctx, "SELECT cap_attr_group_id, cap_permission FROM tsec_cap_ctg_access_prv"
                + " WHERE cap_company_id = ? AND cap_object_id = ? AND cap_object_type = ? AND cap_role_id = ?"
                + " ORDER BY cap_order", key(ctx, container, nRoleId));
        if (al.isEmpty()) {
            // Returns null rather than an empty object, so callers can tell "never saved" from
            // "saved with no groups".
            return null;
        }
        LinkedHashMap hm = new LinkedHashMap();
        for (int i = 0; i < al.size(); i++) {
            Object[] row = (Object[]) al.get(i);
            AttrGroupHolder holder = new AttrGroupHolder(((Number) row[0]).intValue());
            // The holder takes the first character of cap_permission. It is keyed by
            // row[0].toString(), so group 12 gets the key "12".
            holder.setViewable(((String) row[1]).charAt(0));
            hm.put(row[0].toString(), holder);
        }
        return new CtgAccessPrv(ctx, container, nRoleId, hm, false);
    }

    private static Object[] key(AustinContext ctx, IContainer container, int nRoleId) {
        return new Object[] { new Integer(ctx.getCompanyId()), new Integer(container.getId()),
                CtgViewMgr.getObjectType(container), new Integer(nRoleId) };
    }

    public HashMap getHmAttrGroupHolder() {
        return m_hmAttrGroupHolder;
    }

    /**
     * Returns false only when a delete is asked of never-saved privileges; otherwise it returns
     * true after the rows are replaced or removed.
     */
    public boolean toDB(int nAction) throws AustinException {
        if ((null == m_container) || (m_container.getId() < 0)) {
            throw new AustinException("Catalog access privileges need a saved catalog or category tree");
        }
        // -1 stands for all roles, so only a real role id is checked against the company.
        if (-1 != m_nRoleId) {
            GenSecRolRole role = GenSecRolRoleTable.getById(m_ctx, m_nRoleId);
            if ((null == role) || (role.getCompanyId() != m_ctx.getCompanyId())) {
                throw new AustinException("Catalog access privileges of " + m_container.getName()
                        + " need a role of the company");
            }
        }
        if ((DatabaseActionEnum.DELETE_ENUM.num == nAction) && m_bNew) {
            return false;
        }
        Object[] aoKey = key(m_ctx, m_container, m_nRoleId);
        // The whole key is cleared first, so saving replaces the role's full set; a delete stops
        // right after this.
        SpecSql.update(m_ctx, "DELETE FROM tsec_cap_ctg_access_prv WHERE cap_company_id = ? AND cap_object_id = ?"
                + " AND cap_object_type = ? AND cap_role_id = ?", aoKey);
        if (DatabaseActionEnum.DELETE_ENUM.num == nAction) {
            m_bNew = true;
            return true;
        }
        int n = 0;
        // n rises with each holder, so three holders get cap_order 0, 1 and 2.
        for (Iterator it = m_hmAttrGroupHolder.values().iterator(); it.hasNext(); n++) {
            AttrGroupHolder holder = (AttrGroupHolder) it.next();
            // Each permission is checked as its holder is written, so an invalid one throws after
            // the holders before it were inserted.
            if (('E' != holder.getViewable()) && ('V' != holder.getViewable())) {
                throw new AustinException("Permission " + holder.getViewable() + " on attribute group "
                        + holder.getAttrGroupId() + " is neither E (edit) nor V (view)");
            }
            SpecSql.update(m_ctx, "INSERT INTO tsec_cap_ctg_access_prv (cap_company_id, cap_object_id, cap_object_type,"
                    + " cap_role_id, cap_attr_group_id, cap_permission, cap_order) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    new Object[] { aoKey[0], aoKey[1], aoKey[2], aoKey[3], new Integer(holder.getAttrGroupId()),
                            "" + holder.getViewable(), new Integer(n) });
        }
        // Rows now exist, so a later delete really removes them.
        m_bNew = false;
        return true;
    }

    public String toString() {
        return ((null == m_container) ? "" : m_container.getName()) + " " + m_nRoleId + " " + m_hmAttrGroupHolder.values();
    }
}
