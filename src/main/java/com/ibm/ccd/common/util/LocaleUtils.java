package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.element.common.Spec;
import com.ibm.ccd.element.common.SpecSql;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

/**
 * The locales and currencies of a company (kept as comma-separated codes on its
 * tsec_cmp_company row) and the locales of its roles (role attributes ROLE_LOCALES,
 * ROLE_LOCALES_CATALOG_id in tsec_rat_role_attribute).
 */
public class LocaleUtils {

    public static final String ROLE_LOCALES = "ROLE_LOCALES";

    /**
     * The company's locales, sorted by code, in a new set; a company that never set its locales
     * has the default locale.
     */
    public static Set getCompanyLocales(AustinContext ctx) throws AustinException {
        String sLocales = getCompany(ctx).getLocales();
        return (null == sLocales) ? getLocalesFromCSVLocaleString(LocaleContext.getDefaultLocale().toString())
                : getLocalesFromCSVLocaleString(sLocales);
    }

    /**
     * The codes of the locales (Locale or String), sorted and comma-separated: "en_US,fr_FR".
     */
    public static String getCSVLocaleStringForLocales(Set locales) {
        TreeMap tm = new TreeMap();
        for (Iterator it = locales.iterator(); it.hasNext();) {
            Object o = it.next();
            if (null != o) {
                tm.put(o.toString(), o);
            }
        }
        StringBuffer sb = new StringBuffer();
        for (Iterator it = tm.keySet().iterator(); it.hasNext();) {
            sb.append((sb.length() > 0) ? "," : "").append(it.next());
        }
        return sb.toString();
    }

    /**
     * The locales of comma-separated codes ("en_US,fr_FR", blanks and empty entries skipped), in
     * code order.
     *
     * @throws AustinException for a code that names no language of ISO 639 or country of ISO 3166
     */
    public static Set getLocalesFromCSVLocaleString(String sLocales) throws AustinException {
        TreeMap tm = new TreeMap();
        String[] as = StringUtils.checkString(sLocales, "").split(",");
        for (int i = 0; i < as.length; i++) {
            String s = as[i].trim();
            if (s.length() > 0) {
                tm.put(s, toLocale(s));
            }
        }
        return new LinkedHashSet(tm.values());
    }

    protected static Locale toLocale(String sCode) throws AustinException {
        String[] as = sCode.split("_", 3);
        Locale locale = (as.length == 1) ? new Locale(as[0]) : (as.length == 2) ? new Locale(as[0], as[1])
                : new Locale(as[0], as[1], as[2]);
        if (!Arrays.asList(Locale.getISOLanguages()).contains(locale.getLanguage())
                || ((as.length > 1) && !Arrays.asList(Locale.getISOCountries()).contains(locale.getCountry()))) {
            throw new AustinException("Invalid locale [" + sCode + "]");
        }
        return locale;
    }

    /**
     * The locales sorted by their names in the context's locale.
     */
    public static Locale[] convertLocaleSetToSortedArray(Set locales, AustinContext ctx) {
        TreeMap tm = new TreeMap();
        Locale inLocale = ctx.getLocaleContext().getLocale();
        for (Iterator it = locales.iterator(); it.hasNext();) {
            Locale locale = (Locale) it.next();
            tm.put(locale.getDisplayName(inLocale) + "|" + locale, locale);
        }
        return (Locale[]) tm.values().toArray(new Locale[tm.size()]);
    }

    /**
     * Makes the locales the company's, and takes from its roles the locales it no longer has.
     */
    public static void handleLocalizationTable(AustinContext ctx, String sLocales) throws AustinException {
        saveCompanyLocales(ctx, sLocales);
        Set companyLocales = getCompanyLocales(ctx);
        ArrayList alRows = GenSecDb.select(ctx, "SELECT a.rat_role_id, a.rat_name, a.rat_value FROM"
                + " tsec_rat_role_attribute a, tsec_rol_role r WHERE r.rol_role_id = a.rat_role_id"
                + " AND r.rol_company_id = ? AND a.rat_name LIKE 'ROLE_LOCALES%'",
                new Object[] { new Integer(ctx.getCompanyId()) }, new GenSecDb.RowReader() {
                    public Object read(java.sql.ResultSet rs) throws java.sql.SQLException {
                        return new Object[] { new Integer(rs.getInt(1)), rs.getString(2), rs.getString(3) };
                    }
                });
        for (int i = 0; i < alRows.size(); i++) {
            Object[] ao = (Object[]) alRows.get(i);
            Set roleLocales = getLocalesFromCSVLocaleString((String) ao[2]);
            if (roleLocales.retainAll(companyLocales)) {
                setRoleAttribute(ctx, ((Integer) ao[0]).intValue(), (String) ao[1],
                        getCSVLocaleStringForLocales(roleLocales));
            }
        }
    }

    /**
     * Stores the company's locales (comma-separated codes).
     */
    public static void saveCompanyLocales(AustinContext ctx, String sLocales) throws AustinException {
        GenSecCmpCompany cmp = getCompany(ctx);
        cmp.setLocales(getCSVLocaleStringForLocales(getLocalesFromCSVLocaleString(sLocales)));
        GenSecCmpCompanyTable.updLocalesCurrencies(ctx, cmp);
    }

    /**
     * Stores the company's currencies (comma-separated ISO 4217 codes).
     */
    public static void saveCompanyCurrency(AustinContext ctx, String sCurrencies) throws AustinException {
        TreeMap tm = new TreeMap();
        String[] as = StringUtils.checkString(sCurrencies, "").split(",");
        for (int i = 0; i < as.length; i++) {
            if (as[i].trim().length() > 0) {
                tm.put(getCurrency(as[i].trim()).getCurrencyCode(), "");
            }
        }
        GenSecCmpCompany cmp = getCompany(ctx);
        cmp.setCurrencies(String.join(",", tm.keySet()));
        GenSecCmpCompanyTable.updLocalesCurrencies(ctx, cmp);
    }

    /**
     * The codes of the company's currencies, sorted.
     */
    public static String[] getCompanyDbCurrencies(AustinContext ctx) throws AustinException {
        String s = StringUtils.checkString(getCompany(ctx).getCurrencies(), "");
        return (s.length() == 0) ? new String[0] : s.split(",");
    }

    /**
     * The symbol of the currency in the context's locale ("$" for USD in en_US).
     */
    public static String getCurrencySymbolByCode(AustinContext ctx, String sCode) throws AustinException {
        return getCurrency(sCode).getSymbol(ctx.getLocaleContext().getLocale());
    }

    /**
     * The name of the currency in the context's locale ("US Dollar").
     */
    public static String getCurrencyDescByCode(AustinContext ctx, String sCode) throws AustinException {
        return getCurrency(sCode).getDisplayName(ctx.getLocaleContext().getLocale());
    }

    protected static Currency getCurrency(String sCode) throws AustinException {
        try {
            return Currency.getInstance(sCode);
        }
        catch (RuntimeException e) {
            throw new AustinException("Unknown currency code [" + sCode + "]");
        }
    }

    /**
     * Gives the role these locales (comma-separated codes, each one of the company's).
     */
    public static void setRoleLocales(AustinContext ctx, int nRoleId, String sLocales) throws AustinException {
        Set locales = getLocalesFromCSVLocaleString(sLocales);
        Set companyLocales = getCompanyLocales(ctx);
        for (Iterator it = locales.iterator(); it.hasNext();) {
            Object locale = it.next();
            if (!companyLocales.contains(locale)) {
                throw new AustinException("Locale " + locale + " is not part of the company locales.");
            }
        }
        setRoleAttribute(ctx, nRoleId, ROLE_LOCALES, getCSVLocaleStringForLocales(locales));
    }

    /**
     * The locales of the role for the catalog (-1: for all catalogs): those set for the catalog,
     * else those set for the role, else the company's.
     */
    public static Set getRoleLocalesForCatalog(AustinContext ctx, int nRoleId, int nCatalogId)
            throws AustinException {
        String sLocales = (nCatalogId < 0) ? null : getRoleAttribute(ctx, nRoleId, ROLE_LOCALES + "_CATALOG_" + nCatalogId);
        if (null == sLocales) {
            sLocales = getRoleAttribute(ctx, nRoleId, ROLE_LOCALES);
        }
        return (null == sLocales) ? getCompanyLocales(ctx) : getLocalesFromCSVLocaleString(sLocales);
    }

    /**
     * The locales of the role for the category tree: those set for the tree, else those set for
     * the role, else the company's.
     */
    public static Set getRoleLocalesForCategoryTree(AustinContext ctx, int nRoleId, int nCategoryTreeId)
            throws AustinException {
        String sLocales = getRoleAttribute(ctx, nRoleId, ROLE_LOCALES + "_CATEGORY_TREE_" + nCategoryTreeId);
        return (null == sLocales) ? getRoleLocalesForCatalog(ctx, nRoleId, -1) : getLocalesFromCSVLocaleString(sLocales);
    }

    /**
     * Removes the role's locales kept under the attribute name (ROLE_LOCALES_CATALOG_id, ...).
     */
    public static void deleteRoleLocales(AustinContext ctx, int nRoleId, String sRoleAttrName) throws AustinException {
        GenSecDb.update(ctx, "DELETE FROM tsec_rat_role_attribute WHERE rat_role_id = ? AND rat_name = ?",
                new Object[] { new Integer(nRoleId), sRoleAttrName });
    }

    protected static String getRoleAttribute(AustinContext ctx, int nRoleId, String sName) throws AustinException {
        ArrayList al = GenSecDb.selectStrings(ctx, "SELECT rat_value FROM tsec_rat_role_attribute WHERE rat_role_id = ?"
                + " AND rat_name = ?", new Object[] { new Integer(nRoleId), sName });
        return al.isEmpty() ? null : StringUtils.checkString(al.get(0), "");
    }

    protected static void setRoleAttribute(AustinContext ctx, int nRoleId, String sName, String sValue)
            throws AustinException {
        Object[] aoKey = new Object[] { new Integer(nRoleId), sName };
        GenSecDb.update(ctx, "DELETE FROM tsec_rat_role_attribute WHERE rat_role_id = ? AND rat_name = ?", aoKey);
        GenSecDb.update(ctx, "INSERT INTO tsec_rat_role_attribute (rat_role_id, rat_name, rat_value) VALUES (?, ?, ?)",
                new Object[] { new Integer(nRoleId), sName, sValue });
    }

    /**
     * The names of the company's localized specs (their LOCALIZED attribute is yes), by name.
     */
    public static String[] getLocalizedSpecNames(AustinContext ctx) throws AustinException {
        ArrayList al = GenSecDb.selectStrings(ctx, "SELECT s.spc_name FROM tctg_spc_specification s,"
                + " tctg_spa_spec_attributes a WHERE s.spc_company_id = ? AND a.spa_spec_id = s.spc_id"
                + " AND a.spa_name = ? AND LOWER(a.spa_value) = 'yes' AND a.spa_next_version_id = ?"
                + " ORDER BY s.spc_name", new Object[] { new Integer(ctx.getCompanyId()), Spec.ATTR_LOCALIZED,
                new Integer(SpecSql.CURRENT_VERSION) });
        return (String[]) al.toArray(new String[al.size()]);
    }

    protected static GenSecCmpCompany getCompany(AustinContext ctx) throws AustinException {
        GenSecCmpCompany cmp = GenSecCmpCompanyTable.getById(ctx, ctx.getCompanyId());
        if (null == cmp) {
            throw new AustinException("No company has the id " + ctx.getCompanyId());
        }
        return cmp;
    }

    /**
     * As getCurrencySymbolByCode.
     */
    public static String getSelectedCurrencySymbol(AustinContext ctx, String sCode) throws AustinException {
        return getCurrencySymbolByCode(ctx, sCode);
    }
}
