/*
 * Reads rows of tsec_cvi_ctg_view into GenSecCviCtgView objects: either every view of one
 * container of a company, or one view by id. Both callers pass select only the condition after
 * WHERE, plus its parameters. select runs the query through SpecSql.select and turns each returned
 * Object[] row, whose columns follow the SELECT list order, into a view.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.common.SpecSql;

import java.util.ArrayList;

/**
 * Reads the rows of TSEC_CVI_CTG_VIEW.
 */
public class GenSecCviCtgViewTable {

    /**
     * The views of the company's container (its id and SessionBeanEnum kind), by name.
     */
    public static GenSecCviCtgView[] getByCmpObject(AustinContext ctx, int nCompanyId, int nObjectId,
            String sObjectType) throws AustinException {
        // The parameters must match the three placeholders in order: company id, object id, then
        // object type.
        return select(ctx, "cvi_company_id = ? AND cvi_object_id = ? AND cvi_object_type = ? ORDER BY cvi_view_name",
                new Object[] { new Integer(nCompanyId), new Integer(nObjectId), sObjectType });
    }

    public static GenSecCviCtgView getById(AustinContext ctx, int nViewId) throws AustinException {
        GenSecCviCtgView[] a = select(ctx, "cvi_view_id = ?", new Object[] { new Integer(nViewId) });
        // An unknown id gives an empty array and so returns null.
        return (a.length == 0) ? null : a[0];
    }

    /**
     * Each row from SpecSql.select is taken as an Object[] in the order of the SELECT list. The
     * three ids are read through Number, so whatever Number subclass comes back, such as an
     * Integer or a BigDecimal, converts with intValue.
     */
    private static GenSecCviCtgView[] select(AustinContext ctx, String sWhere, Object[] aoParams) {
        ArrayList al = SpecSql.select(ctx, "SELECT cvi_view_id, cvi_company_id, cvi_object_id, cvi_object_type,"
                + " cvi_view_name FROM tsec_cvi_ctg_view WHERE " + sWhere, aoParams);
        GenSecCviCtgView[] a = new GenSecCviCtgView[al.size()];
        for (int i = 0; i < a.length; i++) {
            Object[] r = (Object[]) al.get(i);
            a[i] = new GenSecCviCtgView(((Number) r[0]).intValue(), ((Number) r[1]).intValue(),
                    ((Number) r[2]).intValue(), (String) r[3], (String) r[4]);
        }
        return a;
    }
}
