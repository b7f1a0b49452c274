package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads and writes the rows of TSEC_OBG_OBJECT_GROUP.
 */
public class GenSecObgObjectGroupTable {

    static final GenSecDb.RowReader READER = new GenSecDb.RowReader() {
        public Object read(ResultSet rs) throws SQLException {
            return new GenSecObgObjectGroup(rs);
        }
    };

    static GenSecObgObjectGroup selectOne(AustinContext ctx, String sWhere, Object[] aoParams) throws AustinException {
        ArrayList al = GenSecDb.select(ctx, "SELECT * FROM tsec_obg_object_group " + sWhere, aoParams, READER);
        return al.isEmpty() ? null : (GenSecObgObjectGroup) al.get(0);
    }

    /**
     * The group with the id, or null.
     */
    public static GenSecObgObjectGroup getById(AustinContext ctx, int nId) throws AustinException {
        return selectOne(ctx, "WHERE obg_id = ?", new Object[] { new Integer(nId) });
    }

    /**
     * The group of the company with the name, or null.
     */
    public static GenSecObgObjectGroup getByName(AustinContext ctx, String sName, int nCompanyId)
            throws AustinException {
        return selectOne(ctx, "WHERE obg_name = ? AND obg_company_id = ?", new Object[] { sName, new Integer(nCompanyId) });
    }

    /**
     * Inserts the group (a new id when its id is -1) and returns its id.
     */
    public static int insert(AustinContext ctx, GenSecObgObjectGroup obg) throws AustinException {
        if (obg.getId() < 0) {
            obg.setId(GenSecDb.nextId(ctx, "seq_obg_id"));
        }
        GenSecDb.update(ctx, "INSERT INTO tsec_obg_object_group (obg_id, obg_company_id, obg_name, obg_description)"
                + " VALUES (?, ?, ?, ?)", new Object[] { new Integer(obg.getId()), new Integer(obg.getCompanyId()),
                obg.getName(), obg.getDescription() });
        return obg.getId();
    }
}
