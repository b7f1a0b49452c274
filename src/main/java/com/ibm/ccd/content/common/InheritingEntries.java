package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.SpecSql;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;

/**
 * An item that takes a value from another entry by an inheritance rule: its catalog and primary
 * key.
 */
public class InheritingEntries {

    protected int m_nCatalogId;

    protected String m_sPrimaryKey;

    public InheritingEntries(int nCatalogId, String sPrimaryKey) {
        m_nCatalogId = nCatalogId;
        m_sPrimaryKey = sPrimaryKey;
    }

    public int getCatalogId() {
        return m_nCatalogId;
    }

    public String getPrimaryKey() {
        return m_sPrimaryKey;
    }

    /**
     * The items of the catalogs that inherit the node from the entry's container, that have the
     * entry's primary key and no value of their own for the node.
     */
    public static ArrayList getItemsInheritingDataForNode(AustinContext ctx, IEntry entry, int nNodeId)
            throws AustinException {
        Integer current = new Integer(AbstractContainer.CURRENT_VERSION);
        ArrayList al = SpecSql.select(ctx, "SELECT itm_container_id, itm_primary_key FROM tctg_itm_item"
                + " WHERE itm_next_version_id = ? AND itm_primary_key = ? AND itm_container_id IN"
                + " (SELECT irf_target_id FROM tctg_irf_rule_flat WHERE irf_source_id = ? AND irf_source_type = ?"
                + " AND irf_node_id = ? AND irf_target_type = ?) AND NOT EXISTS (SELECT 1 FROM tctg_ita_item_attributes"
                + " WHERE ita_item_id = itm_id AND ita_node_id = ? AND ita_next_version_id = ?"
                + " AND (ita_value_string IS NOT NULL OR ita_value_numeric IS NOT NULL OR ita_value_date IS NOT NULL))"
                + " ORDER BY itm_container_id", new Object[] { current, entry.getPrimaryKey(),
                new Integer(entry.getContainerId()), entry.getContainer().getContainerType().db, new Integer(nNodeId),
                ContainerTypeEnum.CATALOG_ENUM.db, new Integer(nNodeId), current });
        ArrayList alEntries = new ArrayList();
        for (int i = 0; i < al.size(); i++) {
            Object[] row = (Object[]) al.get(i);
            alEntries.add(new InheritingEntries(((Number) row[0]).intValue(), (String) row[1]));
        }
        return alEntries;
    }
}
