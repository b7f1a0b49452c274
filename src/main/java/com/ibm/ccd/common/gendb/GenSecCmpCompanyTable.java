/*
 * Looks up company rows of tsec_cmp_company by code or by id, and writes back a company's locales
 * and currencies. Both lookups go through selectOne, which adds a one-placeholder WHERE clause to
 * a SELECT * and lets GenSecDb bind the parameter and build each row with READER. The update binds
 * the object's locales, currencies and id, and returns GenSecDb.update's count of rows touched,
 * which is 0 when no row has that id.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads and writes the rows of TSEC_CMP_COMPANY.
 */
public class GenSecCmpCompanyTable {

    /**
     * GenSecDb.select calls this once per row to build a GenSecCmpCompany from the current row of
     * the result set.
     */
    static final GenSecDb.RowReader READER = new GenSecDb.RowReader() {
        public Object read(ResultSet rs) throws SQLException {
            return new GenSecCmpCompany(rs);
        }
    };

    /**
     * sWhere must start with WHERE and hold exactly one ? for oParam. When several rows match,
     * only the first in the database's order is returned, and no match gives null.
     */
    static GenSecCmpCompany selectOne(AustinContext ctx, String sWhere, Object oParam) throws AustinException {
        ArrayList al = GenSecDb.select(ctx, "SELECT * FROM tsec_cmp_company " + sWhere, new Object[] { oParam }, READER);
        return al.isEmpty() ? null : (GenSecCmpCompany) al.get(0);
    }

    /**
     * The company with the code, or null.
     */
    public static GenSecCmpCompany getByCode(AustinContext ctx, String sCompanyCode) throws AustinException {
        return selectOne(ctx, "WHERE cmp_company_code = ?", sCompanyCode);
    }

    public static GenSecCmpCompany getById(AustinContext ctx, int nCompanyId) throws AustinException {
        // The int is boxed so that GenSecDb can bind it with setObject.
        return selectOne(ctx, "WHERE cmp_company_id = ?", new Integer(nCompanyId));
    }

    /**
     * Writes the company's locales and currencies.
     */
    public static int updLocalesCurrencies(AustinContext ctx, GenSecCmpCompany cmp) throws AustinException {
        return GenSecDb.update(ctx, "UPDATE tsec_cmp_company SET cmp_locales = ?, cmp_currencies = ? WHERE cmp_company_id = ?",
                new Object[] { cmp.getLocales(), cmp.getCurrencies(), new Integer(cmp.getCompanyId()) });
    }
}
