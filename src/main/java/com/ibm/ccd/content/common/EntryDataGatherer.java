package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.common.SpecSql;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;

/**
 * Finds the entries of a container (the categories of a tree, or the items of a catalog) at a
 * version whose primary key, display or path attribute matches a search string.
 */
public class EntryDataGatherer {

    /**
     * What to look for. searchStr is an SQL LIKE pattern, upper case, escaped with "\" (quotes
     * doubled as StringUtils.escapeSqlLike gives it); searchColumns is PK, DISPLAY, PATH or
     * PK_DISPLAY_PATH (PK when not set); a parentCategoryId of 0 or more keeps the entries right
     * under that category. The selection and organization fields do not narrow the search.
     */
    public static class InputData {
        public AustinContext ctx;
        public boolean isItemQuery;
        public IContainer entryParentContainer;
        public int catalogIdForItemsUnderParentCategory;
        public int verId;
        public String searchColumns = "PK";
        public String searchStr;
        public ISelection selection;
        public int parentCategoryId;
        public boolean restrictWithSelectionACGs;
        public boolean forOrganizationExplorer;
    }

    /**
     * The entries found, each as {id, primary key}, ordered by primary key.
     */
    public static class OutputData {
        public String[][] queryResults = new String[0][];
    }

    public static OutputData gatherData(InputData in) throws AustinException {
        if (null == in.ctx || null == in.entryParentContainer || null == in.searchStr) {
            throw new AustinException("A search needs a context, a container and a search string");
        }
        String sPattern = in.searchStr.replace("''", "'");
        String sColumns = (null == in.searchColumns) ? "PK" : in.searchColumns;
        boolean bItems = in.isItemQuery;
        String p = bItems ? "itm" : "cat";
        String a = bItems ? "ita" : "cab";
        String sEntries = bItems ? "tctg_itm_item" : "tctg_cat_category";
        String sAttributes = bItems ? "tctg_ita_item_attributes" : "tctg_cab_category_attributes";
        String sOwner = bItems ? "ita_item_id" : "cab_category_id";
        ArrayList alParams = new ArrayList();
        StringBuffer sbWhere = new StringBuffer();
        if (sColumns.indexOf("PK") >= 0) {
            sbWhere.append("UPPER(" + p + "_primary_key) LIKE ? ESCAPE '\\'");
            alParams.add(sPattern);
        }
        INode display = in.entryParentContainer.getDisplayAttributeForViewing();
        INode path = (in.entryParentContainer instanceof ICategoryTree) ? ((ICategoryTree) in.entryParentContainer).getPathAttribute() : null;
        for (INode node : new INode[] { sColumns.indexOf("DISPLAY") >= 0 ? display : null, sColumns.indexOf("PATH") >= 0 ? path : null }) {
            if (null == node) {
                continue;
            }
            sbWhere.append((sbWhere.length() > 0) ? " OR " : "").append("EXISTS (SELECT 1 FROM " + sAttributes + " WHERE "
                    + sOwner + " = " + p + "_id AND " + a + "_node_id = ? AND " + a + "_version_id <= ? AND " + a
                    + "_next_version_id >= ? AND UPPER(" + a + "_value_string) LIKE ? ESCAPE '\\')");
            alParams.add(new Integer(node.getId()));
            alParams.add(new Integer(in.verId));
            alParams.add(new Integer(in.verId));
            alParams.add(sPattern);
        }
        if (sbWhere.length() == 0) {
            throw new AustinException("Nothing to search on: " + sColumns);
        }
        String sUnder = "";
        if (in.parentCategoryId >= 0) {
            sUnder = bItems ? " AND EXISTS (SELECT 1 FROM tctg_icm_item_category_map WHERE icm_item_id = itm_id AND icm_category_id = ?"
                    + " AND icm_version_id <= ? AND icm_next_version_id >= ?)" : " AND EXISTS (SELECT 1 FROM tctg_chi_category_hierarchy"
                    + " WHERE chi_child_id = cat_id AND chi_parent_id = ? AND chi_version_id <= ? AND chi_next_version_id >= ?)";
            alParams.add(new Integer(in.parentCategoryId));
            alParams.add(new Integer(in.verId));
            alParams.add(new Integer(in.verId));
        }
        alParams.add(0, new Integer(in.entryParentContainer.getId()));
        alParams.add(1, new Integer(in.verId));
        alParams.add(2, new Integer(in.verId));
        ArrayList al = SpecSql.select(in.ctx, "SELECT DISTINCT " + p + "_id, " + p + "_primary_key FROM " + sEntries + " WHERE "
                + p + "_container_id = ? AND " + p + "_version_id <= ? AND " + p + "_next_version_id >= ? AND (" + sbWhere + ")" + sUnder
                + " ORDER BY " + p + "_primary_key", alParams.toArray());
        OutputData out = new OutputData();
        out.queryResults = new String[al.size()][];
        for (int i = 0; i < al.size(); i++) {
            Object[] row = (Object[]) al.get(i);
            out.queryResults[i] = new String[] { String.valueOf(row[0]), String.valueOf(row[1]) };
        }
        return out;
    }
}
