/*
 * A single shared, stateless IQueryProcessor that turns a whole ResultSet into an array of
 * GenCtgItaItemAttributes, one per row.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.db.IQueryProcessor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads the rows of TCTG_ITA_ITEM_ATTRIBUTES a query selects (all their columns) as
 * GenCtgItaItemAttributes[].
 */
public class GenCtgItaItemAttributesTable implements IQueryProcessor {

    private static final GenCtgItaItemAttributesTable m_instance = new GenCtgItaItemAttributesTable();

    public static GenCtgItaItemAttributesTable inst() {
        return m_instance;
    }

    public Object process(ResultSet rs) throws SQLException {
        ArrayList al = new ArrayList();
        // Consumes every remaining row from the cursor's current position; no rows gives an empty
        // array, not null.
        while (rs.next()) {
            al.add(new GenCtgItaItemAttributes(rs));
        }
        return (GenCtgItaItemAttributes[]) al.toArray(new GenCtgItaItemAttributes[al.size()]);
    }
}
