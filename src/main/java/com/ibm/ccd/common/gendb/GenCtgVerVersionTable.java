/*
 * Maps TCTG_VER_VERSION rows to GenCtgVerVersion through SpecSql. The private select runs one
 * fixed column list with a caller's WHERE text. It then swaps each raw Object[] row in the list
 * for a version object. insert draws an id from seq_ver_id, takes the company from the context and
 * the date from the clock, writes the row and returns the object it built.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.common.SpecSql;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

/**
 * Reads and writes the rows of TCTG_VER_VERSION.
 */
public class GenCtgVerVersionTable {

    /**
     * The versions of the container, the latest first.
     */
    public static ArrayList getByContainer(AustinContext ctx, int nContainerId, String sContainerType)
            throws AustinException {
        // "Latest" means highest ver_id. The ORDER BY rides inside the WHERE text that select
        // appends.
        return select(ctx, "ver_container_id = ? AND ver_container_type = ? ORDER BY ver_id DESC", new Object[] {
                new Integer(nContainerId), sContainerType });
    }

    public static GenCtgVerVersion getById(AustinContext ctx, int nId) throws AustinException {
        ArrayList al = select(ctx, "ver_id = ?", new Object[] { new Integer(nId) });
        // Null when no version has the id.
        return al.isEmpty() ? null : (GenCtgVerVersion) al.get(0);
    }

    /**
     * sWhere is joined into the SQL unescaped, so callers pass fixed text and put every value in
     * aoParams.
     */
    private static ArrayList select(AustinContext ctx, String sWhere, Object[] aoParams) {
        ArrayList al = SpecSql.select(ctx, "SELECT ver_id, ver_company_id, ver_container_id, ver_container_type,"
                + " ver_name, ver_type, ver_date FROM tctg_ver_version WHERE " + sWhere, aoParams);
        // Reuses SpecSql's list in place: each Object[] row is swapped for a version object at the
        // same index.
        for (int i = 0; i < al.size(); i++) {
            Object[] r = (Object[]) al.get(i);
            // Indexes follow the SELECT list. The casts to Number accept any numeric type the
            // driver returns, for example BigDecimal. ver_date must come back as a java.util.Date
            // or a subclass such as Timestamp.
            al.set(i, new GenCtgVerVersion(((Number) r[0]).intValue(), ((Number) r[1]).intValue(),
                    ((Number) r[2]).intValue(), (String) r[3], (String) r[4], (String) r[5], (Date) r[6]));
        }
        return al;
    }

    /**
     * Inserts a new version of the container (a new id) dated now.
     */
    public static GenCtgVerVersion insert(AustinContext ctx, int nContainerId, String sContainerType, String sName,
            String sType) throws AustinException {
        // The company comes from the context, not from a parameter. The date is the moment of the
        // call.
        GenCtgVerVersion ver = new GenCtgVerVersion(SpecSql.nextId(ctx, "seq_ver_id"), ctx.getCompanyId(),
                nContainerId, sContainerType, sName, sType, new Date());
        // The date is sent as a Timestamp so its time of day is stored along with the day.
        SpecSql.update(ctx, "INSERT INTO tctg_ver_version (ver_id, ver_company_id, ver_container_id,"
                + " ver_container_type, ver_name, ver_type, ver_date) VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[] {
                new Integer(ver.getId()), new Integer(ver.getCompanyId()), new Integer(nContainerId), sContainerType,
                sName, sType, new Timestamp(ver.getDate().getTime()) });
        // The object built here is returned; the row is not read back.
        return ver;
    }
}
