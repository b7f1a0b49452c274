/*
 * Reads and writes a lookup table through its catalog's items. A row's key is an item's primary
 * key, and its values are read by path from the spec's non-key leaf nodes, which are recomputed
 * from the spec on each call. getKeys queries the item table for keys valid at the catalog's
 * version, lookup reads one row, and getKeysUsingValues filters rows by column values. Writes go
 * one cell at a time through addRowByOrder, only on a mutable table, which creates the item when
 * the key is new.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IMutableLookupTable;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.SpecSql;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * A lookup table over its catalog (of type LOOKUP_TABLE): a row is an item, its key the primary
 * key, its columns the other leaf nodes of the spec in order. Read only unless made mutable.
 */
public class LookupTable implements IMutableLookupTable {

    protected AustinContext m_ctx;

    protected ICatalog m_ctg;

    protected boolean m_bMutable;

    public LookupTable(AustinContext ctx, ICatalog ctg, boolean bMutable) {
        m_ctx = ctx;
        m_ctg = ctg;
        m_bMutable = bMutable;
    }

    public int getId() {
        return m_ctg.getId();
    }

    public String getName() {
        return m_ctg.getName();
    }

    public ISpec getSpec() {
        return m_ctg.getSpec();
    }

    /**
     * The column nodes: the spec's leaf nodes but the primary key, in spec order.
     */
    protected ArrayList getColumnNodes() {
        ArrayList al = new ArrayList();
        ArrayList alNodes = getSpec().getOrderedAttributeNodeList();
        for (int i = 0; i < alNodes.size(); i++) {
            INode node = (INode) alNodes.get(i);
            // Group nodes are skipped, and so is the key; a column index in lookup,
            // getKeysUsingValues and addRowByOrder is the position in this list.
            if (node.isLeaf() && !node.isPrimaryKey()) {
                al.add(node);
            }
        }
        return al;
    }

    public String[] getColumnNames() {
        ArrayList al = getColumnNodes();
        String[] as = new String[al.size()];
        for (int i = 0; i < as.length; i++) {
            as[i] = ((INode) al.get(i)).getName();
        }
        return as;
    }

    public int getColumnCount() {
        return getColumnNodes().size();
    }

    public String[] getKeys() throws AustinException {
        // Keys come sorted from the database, limited to rows whose version range covers the
        // catalog's version.
        ArrayList al = SpecSql.select(m_ctx, "SELECT itm_primary_key FROM tctg_itm_item WHERE itm_container_id = ?"
                + " AND itm_version_id <= ? AND itm_next_version_id >= ? ORDER BY itm_primary_key", new Object[] {
                new Integer(getId()), new Integer(m_ctg.getVersionId()), new Integer(m_ctg.getVersionId()) });
        String[] as = new String[al.size()];
        for (int i = 0; i < as.length; i++) {
            as[i] = (String) ((Object[]) al.get(i))[0];
        }
        return as;
    }

    public String[] lookup(String sKey) throws AustinException {
        IItem item = (IItem) m_ctg.getEntryByPrimaryKey(sKey);
        if (null == item) {
            return null;
        }
        ArrayList al = getColumnNodes();
        String[] as = new String[al.size()];
        for (int i = 0; i < as.length; i++) {
            AttrValue v = item.getAttributeValueUsingPath(((INode) al.get(i)).getPath());
            // A cell with no value reads as null; the row length equals the column count.
            as[i] = (null == v) ? null : v.getSimpleValueString();
        }
        return as;
    }

    public HashMap getKeysUsingValues(HashMap hmValues) throws AustinException {
        ArrayList alKeys = new ArrayList();
        String[] asKeys = getKeys();
        for (int k = 0; k < asKeys.length; k++) {
            // Each key is read by its own lookup, so this loads every item of the table.
            String[] asRow = lookup(asKeys[k]);
            boolean bMatch = true;
            for (int c = 0; (null != hmValues) && (c < asRow.length); c++) {
                // Filter keys are column indexes as strings ("0", "1" and so on); a missing or
                // null entry matches anything, and other values compare as strings. E.g.
                // {"1"="red"} keeps keys whose second column is red. A null map keeps every key.
                Object o = hmValues.get("" + c);
                bMatch &= (null == o) || String.valueOf(o).equals(asRow[c]);
            }
            if (bMatch) {
                alKeys.add(asKeys[k]);
            }
        }
        return ScriptUtils.buildHashMapFromArray(alKeys);
    }

    public List addRowByOrder(String sKey, String sValue, int nColumn, boolean bSave) throws AustinException {
        if (!m_bMutable) {
            throw new AustinException("Attempted to modify a readonly lookup table");
        }
        ArrayList alColumns = getColumnNodes();
        // The column index runs from 0 to the column count minus 1.
        if ((nColumn < 0) || (nColumn >= alColumns.size())) {
            throw new AustinException("Lookup table " + getName() + " has no column " + nColumn);
        }
        IItem item = (IItem) m_ctg.getEntryByPrimaryKey(sKey);
        if (null == item) {
            // An unknown key makes a new item with that key; it is written only when bSave is set.
            item = m_ctg.newItem();
            item.setPrimaryKey(sKey);
        }
        item.setAttributeValueUsingPath(((INode) alColumns.get(nColumn)).getPath(), sValue, true);
        ArrayList errs = new ArrayList();
        if (bSave) {
            // Errors of the save are collected into the returned list; without a save the list is
            // empty.
            item.toDB(item.isNew() ? DatabaseActionEnum.INSERT_ENUM.num : DatabaseActionEnum.UPDATE_ENUM.num, errs,
                    SaveEventTypeEnum.SCRIPT_SAVE_ITEM_ENUM);
        }
        return errs;
    }

    public String toString() {
        // E.g. a table T with columns a and b prints as "T [a, b]".
        return getName() + " " + Arrays.asList(getColumnNames());
    }
}
