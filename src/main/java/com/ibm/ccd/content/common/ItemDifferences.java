/*
 * Compares an item's attribute values at two versions of its catalog. For each version, the
 * catalog is looked up by id, the item is found in it by its id, and the item's valued entry nodes
 * are flattened into a map from exact path to value. getDifferences then walks the end map for
 * added and changed paths, and the start map for removed ones. A catalog or item missing at a
 * version counts as having no values there, so every path of the other side reads as added or
 * deleted.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemDifferences;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The attributes of an item that differ between a start and an end version of its catalog (null:
 * the current state): added (a value only at the end), deleted (only at the start) or modified.
 */
public class ItemDifferences implements IItemDifferences {

    protected AustinContext m_ctx;

    protected IItem m_item;

    protected GenCtgVerVersion m_startVer;

    protected GenCtgVerVersion m_endVer;

    public ItemDifferences(AustinContext ctx, IItem item, GenCtgVerVersion startVer, GenCtgVerVersion endVer) {
        m_ctx = ctx;
        m_item = item;
        m_startVer = startVer;
        m_endVer = endVer;
    }

    /**
     * Keeps only nodes that have a value, keyed by exact path in the order of the flat node list;
     * a later node with the same path replaces the earlier value.
     */
    private LinkedHashMap valuesAt(GenCtgVerVersion ver) throws AustinException {
        LinkedHashMap hm = new LinkedHashMap();
        ICatalog ctg = m_ctx.getCatalogMgr().getCatalogByIdVersion(m_item.getCatalogId(),
                (null == ver) ? AbstractContainer.CURRENT_VERSION : ver.getId());
        // No catalog or no item at that version gives an empty map.
        IItem item = (null == ctg) ? null : ctg.getItemById(m_item.getId());
        ArrayList al = (null == item) ? new ArrayList() : item.getOrderedFlatEntryNodes();
        for (int i = 0; i < al.size(); i++) {
            EntryNode en = (EntryNode) al.get(i);
            if (en.hasValue()) {
                hm.put(en.getExactPath(), en.getValue());
            }
        }
        return hm;
    }

    public HashMap getDifferences() throws AustinException {
        LinkedHashMap hmStart = valuesAt(m_startVer);
        LinkedHashMap hmEnd = valuesAt(m_endVer);
        // A LinkedHashMap keeps the added and modified paths in end-version order, followed by the
        // deleted ones in start-version order.
        HashMap hm = new LinkedHashMap();
        // Values are compared with equals on the start value. E.g. start {a=1, b=2, d=5} and end
        // {a=1, b=3, c=4} give b MODIFIED and c ADDED here, and d DELETED in the second loop.
        for (Iterator it = hmEnd.keySet().iterator(); it.hasNext();) {
            Object sPath = it.next();
            if (!hmStart.containsKey(sPath)) {
                hm.put(sPath, "ADDED");
            }
            else if (!hmStart.get(sPath).equals(hmEnd.get(sPath))) {
                hm.put(sPath, "MODIFIED");
            }
        }
        for (Iterator it = hmStart.keySet().iterator(); it.hasNext();) {
            Object sPath = it.next();
            if (!hmEnd.containsKey(sPath)) {
                hm.put(sPath, "DELETED");
            }
        }
        return hm;
    }
}
