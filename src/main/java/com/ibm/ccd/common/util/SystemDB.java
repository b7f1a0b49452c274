/*
 * Reads the schema resource's CREATE INDEX statements and the database's index metadata into two
 * TreeMaps, each keyed by index name, so every report lists indexes sorted by name. Both maps hold
 * descriptions built by describe, so they can be compared as plain strings. The missing and extra
 * reports compare only the keys, while the changed report compares the descriptions. The
 * statistics report parses the table and columns back out of each description, so describe's
 * format and that parsing must change together.
 */
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reports on the indexes of the database, measured against the indexes that the schema
 * (com/ibm/ccd/common/db/schema.sql) declares. Each index is described as
 * "TABLE.INDEX (COLUMN, ...)" with " UNIQUE" after a unique one; each report has a line an index.
 */
public class SystemDB {

    /**
     * The leading slash makes getResourceAsStream resolve the path from the classpath root instead
     * of from this class's package.
     */
    public static final String SCHEMA_RESOURCE = "/com/ibm/ccd/common/db/schema.sql";

    /**
     * Group 1 is UNIQUE, group 2 is IF NOT EXISTS, group 3 is the index name, group 4 is the table
     * and group 5 is the column text up to the first closing parenthesis.
     */
    private static final Pattern CREATE_INDEX = Pattern.compile(
            "CREATE\\s+(UNIQUE\\s+)?INDEX\\s+(IF\\s+NOT\\s+EXISTS\\s+)?(\\w+)\\s+ON\\s+(\\w+)\\s*\\(([^)]*)\\)",
            Pattern.CASE_INSENSITIVE);

    protected AustinContext m_ctx;

    public SystemDB(AustinContext ctx) {
        m_ctx = ctx;
    }

    /**
     * The indexes the schema declares, by name.
     */
    protected TreeMap getDeclaredIndexes() throws AustinException {
        TreeMap tm = new TreeMap();
        // The whole schema is gathered into one buffer, so a statement split over several lines
        // still matches, because \s also matches the newlines.
        StringBuffer sb = new StringBuffer();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    SystemDB.class.getResourceAsStream(SCHEMA_RESOURCE), "UTF-8"));
            try {
                String sLine;
                while (null != (sLine = in.readLine())) {
                    sb.append(sLine).append('\n');
                }
            }
            finally {
                in.close();
            }
        }
        catch (IOException e) {
            throw new AustinException("Could not read the schema", e);
        }
        Matcher m = CREATE_INDEX.matcher(sb);
        while (m.find()) {
            // Names, tables and columns are upper-cased because they are later compared by exact
            // string with the keys and descriptions from getActualIndexes.
            String sName = m.group(3).toUpperCase();
            String[] asCols = m.group(5).split(",");
            StringBuffer sbCols = new StringBuffer();
            for (int i = 0; i < asCols.length; i++) {
                // Each column is trimmed and joined with ", ", the same separator used in
                // getActualIndexes; for example "a ,b" becomes "A, B".
                sbCols.append((i > 0) ? ", " : "").append(asCols[i].trim().toUpperCase());
            }
            // If two statements declare the same index name, the later one replaces the earlier in
            // the map.
            tm.put(sName, describe(m.group(4).toUpperCase(), sName, sbCols.toString(),
                    null != m.group(1)));
        }
        return tm;
    }

    /**
     * The indexes the database holds on its tables, by name, less those of primary keys and
     * constraints.
     */
    protected TreeMap getActualIndexes() throws AustinException {
        TreeMap tmColumns = new TreeMap();
        TreeMap tmTables = new TreeMap();
        TreeMap tmUnique = new TreeMap();
        try {
            DatabaseMetaData md = m_ctx.getDBContext().getConnection().getMetaData();
            // Only tables of type TABLE in schema PUBLIC are read, so views and other schemas are
            // never reported.
            ResultSet rsTables = md.getTables(null, "PUBLIC", "%", new String[] { "TABLE" });
            try {
            while (rsTables.next()) {
                String sTable = rsTables.getString("TABLE_NAME");
                // Passing false for unique asks for all indexes, not only the unique ones.
                ResultSet rs = md.getIndexInfo(null, "PUBLIC", sTable, false, false);
                try {
                while (rs.next()) {
                    String sName = rs.getString("INDEX_NAME");
                    // Rows with a null name, such as table statistic rows, are skipped, along with
                    // indexes that back primary keys and constraints.
                    if ((null == sName) || sName.startsWith("PRIMARY_KEY")
                            || sName.startsWith("CONSTRAINT_")) {
                        continue;
                    }
                    String sCols = (String) tmColumns.get(sName);
                    String sCol = rs.getString("COLUMN_NAME");
                    // getIndexInfo returns one row per column in ordinal order, so a two-column
                    // index grows from "A" to "A, B" across its rows.
                    tmColumns.put(sName, (null == sCols) ? sCol : sCols + ", " + sCol);
                    tmTables.put(sName, sTable);
                    tmUnique.put(sName, Boolean.valueOf(!rs.getBoolean("NON_UNIQUE")));
                }
                }
                finally {
                    rs.close();
                }
            }
            }
            finally {
                rsTables.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Could not read the indexes of the database", e);
        }
        // Descriptions are built only after all rows are read, so each index's column list is
        // complete.
        TreeMap tm = new TreeMap();
        Iterator it = tmColumns.keySet().iterator();
        while (it.hasNext()) {
            String sName = (String) it.next();
            tm.put(sName, describe((String) tmTables.get(sName), sName,
                    (String) tmColumns.get(sName), ((Boolean) tmUnique.get(sName)).booleanValue()));
        }
        return tm;
    }

    /**
     * Produces "T.IX (A, B) UNIQUE"; reportIndexStatistics relies on the first '.', '(' and ')' in
     * this format.
     */
    protected static String describe(String sTable, String sName, String sColumns, boolean bUnique) {
        return sTable + "." + sName + " (" + sColumns + ")" + (bUnique ? " UNIQUE" : "");
    }

    public String reportAllTableIndexes() throws AustinException {
        return lines(getActualIndexes().values().iterator());
    }

    /**
     * Indexes the schema declares and the database lacks.
     */
    public String reportMissingIndexes() throws AustinException {
        TreeMap tmDeclared = getDeclaredIndexes();
        // Removing keys through keySet removes the map entries, so an index with changed columns
        // but the same name does not count as missing.
        tmDeclared.keySet().removeAll(getActualIndexes().keySet());
        return lines(tmDeclared.values().iterator());
    }

    /**
     * Indexes the database holds and the schema does not declare.
     */
    public String reportExtraIndexes() throws AustinException {
        TreeMap tmActual = getActualIndexes();
        // This is the reverse of reportMissingIndexes: any name the schema declares is dropped,
        // whatever its columns.
        tmActual.keySet().removeAll(getDeclaredIndexes().keySet());
        return lines(tmActual.values().iterator());
    }

    /**
     * Indexes whose columns or uniqueness differ from the schema: a line "declared -> actual".
     */
    public String reportChangedIndexes() throws AustinException {
        TreeMap tmActual = getActualIndexes();
        StringBuffer sb = new StringBuffer();
        Iterator it = getDeclaredIndexes().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry e = (Map.Entry) it.next();
            String sActual = (String) tmActual.get(e.getKey());
            // Indexes present on only one side are skipped here. A difference in table, columns,
            // column order or uniqueness shows up, for example "T.IX (A) -> T.IX (A) UNIQUE".
            if ((null != sActual) && !sActual.equals(e.getValue())) {
                sb.append(e.getValue()).append(" -> ").append(sActual).append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * For each index, the rows of its table and the distinct values of its columns.
     */
    public String reportIndexStatistics() throws AustinException {
        StringBuffer sb = new StringBuffer();
        Iterator it = getActualIndexes().values().iterator();
        try {
            Connection conn = m_ctx.getDBContext().getConnection();
            while (it.hasNext()) {
                String sIndex = (String) it.next();
                // From "T.IX (A, B) UNIQUE" this takes the table "T" and the column list "A, B".
                String sTable = sIndex.substring(0, sIndex.indexOf('.'));
                String sCols = sIndex.substring(sIndex.indexOf('(') + 1, sIndex.indexOf(')'));
                // names read from the database's own metadata
                PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*), COUNT(DISTINCT ("
                        + sCols + ")) FROM " + sTable);
                try {
                    ResultSet rs = ps.executeQuery();
                    // An aggregate query without GROUP BY returns exactly one row, so the result
                    // of next() is not checked.
                    rs.next();
                    sb.append(sIndex).append(": ").append(rs.getInt(1)).append(" rows, ")
                            .append(rs.getInt(2)).append(" distinct keys\n");
                }
                finally {
                    // Closing the statement also closes its result set.
                    ps.close();
                }
            }
        }
        catch (SQLException e) {
            throw new AustinException("Could not read the index statistics", e);
        }
        return sb.toString();
    }

    /**
     * Each value ends with its own newline; an empty iterator gives an empty string.
     */
    private static String lines(Iterator it) {
        StringBuffer sb = new StringBuffer();
        while (it.hasNext()) {
            sb.append(it.next()).append('\n');
        }
        return sb.toString();
    }
}
