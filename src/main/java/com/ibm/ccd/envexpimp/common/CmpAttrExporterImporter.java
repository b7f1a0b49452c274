/*
 * Moves a company's locales and currencies between the database and XML. Export reads the company
 * locales, sorted, and the currency codes through LocaleUtils. It writes one entity per locale and
 * then one per currency, keeps only requested names unless "*" is given, and finally reports
 * requested names that matched nothing. Import gathers every entity's value into two comma-wrapped
 * lists, saves each non-empty list in one transaction and commits, rolling back on any exception.
 * The expimpLogger field is set at the start of each _import or _export call, and the private
 * helpers rely on it, so they must run only inside those calls.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Exports and imports company attributes (locales and currencies) in XML format.
 */
public class CmpAttrExporterImporter extends AbstractExporterImporter
{
    public static final String copyright =
    "Licensed Material - Property of IBM "
    + ", 5724-I68. "
    + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
    + "US Government Users Restricted Rights - "
    + "Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger(CmpAttrExporterImporter.class.getName());

    private static final String XML_CMPATTRS = "CompanyAttributes";

    /**
     * Element name taken from the enum's db value; import searches for this tag and export writes
     * it as the entity type.
     */
    private static final String XML_CMPATTR = ExportTypeEnum.COMPANYATTR_ENUM.db;
    private static final String XML_VALUE = "Value";
    private static final String XML_LANGUAGE = "Language";
    private static final String XML_COUNTRY = "Country";

    private static final String XML_CODE = "Code";
    private static final String XML_SYMBOL = "Symbol";
    /**
     * Value of the type attribute that marks a currency entity; on import, any entity without it
     * is read as a locale.
     */
    private static final String XML_CURRENCY = "Currency";

    // a class for storing info in the log
    private ExportImportLogger expimpLogger;

    /**
    Gets the type (company attribute) of this <code>ExporterImporter</code>
    */
    protected String getExportImportType()
    {
        return XML_CMPATTRS;
    }

    protected String getEntityType()
    {
        return XML_CMPATTR;
    }

    protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException
    {
        expimpLogger = impLogger;
        // All nodes with the entity tag are passed in one array, so the whole import shares a
        // single transaction.
        AustinNode[] aan = anRoot.getNodes(XML_CMPATTR);
        buildCmpAttrFromXML(ctx, aan);
    }

    protected void _export(AustinContext ctx, java.io.Writer writer, Collection colNames, ExportImportLogger expLogger)
    throws AustinException
    {
        expimpLogger = expLogger;
        // A "*" among the names means export everything; otherwise colNames holds locale names
        // such as "en_US" or currency codes.
        boolean bExportAll = colNames.contains("*");
        Set locales = LocaleUtils.getCompanyLocales(ctx);
        String[] currenciesCode = LocaleUtils.getCompanyDbCurrencies(ctx);
        Locale[] alSortedLocales= LocaleUtils.convertLocaleSetToSortedArray(locales, ctx);
        // A null currency array is treated as empty so the loops, the total count and the empty
        // check below work unchanged.
        if (currenciesCode == null) {
            currenciesCode = new String[0];
        }
        // Progress total, e.g. 3 locales plus 2 currencies with "*" gives 5; a filtered export
        // uses the number of requested names, so invalid names still count toward the total.
        int nTotalCount = bExportAll ? alSortedLocales.length + currenciesCode.length : colNames.size();
        int nCurrCount = 1;
        ArrayList alValidObjs = new ArrayList();
        String sCmpAttrName = null;
        List alValidCurrencies = new ArrayList();

        // Starts true and is cleared only after the first successful write, so it stays true when
        // nothing at all was written.
        abortXML = true;

        // Returning here leaves abortXML true and skips the later check of requested names.
        if (alSortedLocales.length == 0 && currenciesCode.length == 0) {
            expimpLogger.logInfo(ctx, " No Company Attributes defined");
            return;
        }

        for (int i = 0; i < alSortedLocales.length; i++)
        {
            // Name is language and country joined by an underscore, e.g. "en_US"; a locale without
            // a country gives "en_".
            sCmpAttrName = new StringBuffer().append(alSortedLocales[i].getLanguage()).append("_").append(alSortedLocales[i].getCountry()).toString();
            if ( !bExportAll) {
                if ( !colNames.contains(sCmpAttrName)) {
                    continue;
                } else {
                    // Remembered so the final check does not report this name as invalid.
                    alValidObjs.add(sCmpAttrName);
                }
            }

            // perf log
            ctx.getPerfLog().beginIteration(new StringBuffer().append("CompanyAttribute Export: [").append(sCmpAttrName).append("]").toString());
            // A failed write is logged and the loop continues; nCurrCount advances only on
            // success, so progress numbers count written entities.
            if ( writeCmpAttrToXML(ctx, writer, alSortedLocales[i])){
                expimpLogger.logMessage(ctx, new StringBuffer().append("exported [").append(sCmpAttrName).append("]").toString(), nCurrCount++, nTotalCount);
                abortXML = false;
            }
            else {
                expimpLogger.logError(ctx, new StringBuffer().append("exporting [").append(sCmpAttrName).append("]").toString());
            }
            ctx.getPerfLog().endIteration(new StringBuffer().append("CompanyAttribute Export: [").append(sCmpAttrName).append("]").toString());
        }
        for (int i = 0; i < currenciesCode.length; i++) {
            String currencyCode = currenciesCode[i];
            if ( !bExportAll) {
                if ( !colNames.contains(currencyCode)) {
                    continue;
                } else {
                    alValidCurrencies.add(currencyCode);
                }
            }
            // perf log
            ctx.getPerfLog().beginIteration(new StringBuffer().append("CompanyAttribute Export: [").append(currencyCode).append("]").toString());
            if ( writeCurrencyToXML(ctx, writer, currencyCode)) {
                expimpLogger.logMessage(ctx, new StringBuffer().append("exported [").append(currencyCode).append("]").toString(), nCurrCount++, nTotalCount);
                abortXML = false;
            }
            else {
                expimpLogger.logError(ctx, new StringBuffer().append("exporting [").append(currencyCode).append("]").toString());
            }
            ctx.getPerfLog().endIteration(new StringBuffer().append("CompanyAttribute Export: [").append(currencyCode).append("]").toString());
        }

        // Runs after both loops so a name is reported only when it matched neither a locale nor a
        // currency.
        if ( !bExportAll) {
            Iterator it = colNames.iterator();
            while (it.hasNext()) {
                sCmpAttrName = (String) it.next();
                if ( !alValidObjs.contains(sCmpAttrName) && !alValidCurrencies.contains(sCmpAttrName)) {
                    expimpLogger.logError(ctx, new StringBuffer().append("Invalid Company Attribute name [").append(sCmpAttrName).append("]").toString());
                }
            }
        }
    }


    /**
     * Writes header, Value, Language, Country and footer; any exception returns false, possibly
     * after part of the entity was already written.
     */
    private boolean writeCmpAttrToXML(AustinContext ctx, java.io.Writer writer, Locale alSortedLocales)
    {
        boolean bSuccess = false;
        try
        {
            String sCmpAttrValue = new StringBuffer().append(alSortedLocales.getLanguage()).append("_").append(alSortedLocales.getCountry()).toString();
            // Display names are localized to the caller's locale, e.g. a German locale shown in a
            // French context gives "allemand".
            String sCmpAttrLanguage = alSortedLocales.getDisplayLanguage(ctx.getLocaleContext().getLocale());
            String sCmpAttrCountry = alSortedLocales.getDisplayCountry(ctx.getLocaleContext().getLocale());
            writeEntityHeader(writer);
            writeEntityAttribute(writer, XML_VALUE, sCmpAttrValue);
            writeEntityAttribute(writer, XML_LANGUAGE, sCmpAttrLanguage);
            writeEntityAttribute(writer, XML_COUNTRY, sCmpAttrCountry);
            writeEntityFooter(writer);

            bSuccess = true;
        }
        catch ( Exception e ) {
            bSuccess = false;
        }
        return bSuccess;
    }


    /**
     * Writes a currency entity whose opening tag carries type="Currency", which is how the
     * importer tells it apart from a locale; returns false on any exception.
     */
    private boolean writeCurrencyToXML(AustinContext ctx, java.io.Writer writer, String currencyCode) {
        boolean bSuccess = false;
        try {
            String currencySymbol = LocaleUtils.getCurrencySymbolByCode(ctx, currencyCode);
            // A missing symbol is only logged; the entity is still written with the null symbol
            // and the method can still return true.
            if (currencySymbol == null) {
                expimpLogger.logError(ctx, new StringBuffer().append("Can't find the currency symbol by the currency code '").append(currencyCode).append("'").toString());
            } else {
                currencySymbol = currencySymbol.trim();
            }
            writer.write(new StringBuffer().append("<").append(getEntityType()).append(" type=\"").append(XML_CURRENCY).append("\">\n").toString());
            writeEntityAttribute(writer, XML_CODE, currencyCode);
            writeEntityAttribute(writer, XML_SYMBOL, currencySymbol);
            writeEntityFooter(writer);

            bSuccess = true;
        }catch (Exception e) {
            bSuccess = false;
        }
        return bSuccess;
    }


    /**
     * Collects locale values and currency codes from the nodes, saves each kind through
     * LocaleUtils and commits once; on any exception the transaction is rolled back and the error
     * is logged, not rethrown.
     */
    private void buildCmpAttrFromXML(AustinContext ctx, AustinNode[] an)
    {
        // use transaction
        ctx.getDBContext().useTransaction();

        try
        {
            String sCmpAttrValue    =   null;
            String sCmpAttrLanguage =   null;
            String sCmpAttrCountry  =   null;

            // Each buffer starts with "," and every value adds a trailing comma, e.g. "en_US" then
            // "fr_FR" gives ",en_US,fr_FR,"; a buffer still equal to "," means no entries of that
            // kind.
            StringBuffer sbLocaleBuffer = new StringBuffer(",");
            StringBuffer sbCurrencyBuffer = new StringBuffer(",");
            int nCurrCount = 1;

            ctx.getPerfLog().beginIteration(new StringBuffer().append("CompanyAttribute Import: ").append("ALL ").toString());
            if (an != null && an.length != 0) {
                for (int i = 0; i < an.length; i++)
                {
                    // Any type other than Currency, including a missing attribute, is handled as a
                    // locale.
                    String type = an[i].getValue("@type", false);
                    if (XML_CURRENCY.equals(type)) {
                        sCmpAttrValue = an[i].getValue(XML_CODE);
                        sbCurrencyBuffer.append(new StringBuffer().append(sCmpAttrValue).append(",").toString());
                    } else {
                        // Language and country are read here, but only Value goes into the saved
                        // list.
                        sCmpAttrValue = an[i].getValue(XML_VALUE);
                        sCmpAttrLanguage = an[i].getValue(XML_LANGUAGE);
                        sCmpAttrCountry = an[i].getValue(XML_COUNTRY);
                        sbLocaleBuffer.append(new StringBuffer().append(sCmpAttrValue).append(",").toString());
                    }
                    // Logged per node before anything is saved, so "imported" lines can appear
                    // even when the later save is rolled back.
                    expimpLogger.logMessage(ctx, new StringBuffer().append("imported [").append(sCmpAttrValue).append("]").toString(), nCurrCount++, an.length);
                }

                // Commits only when at least one list was saved; an input with no nodes reaches no
                // save or commit.
                boolean commit = false;
                if (!sbLocaleBuffer.toString().equals(",")) {
                    LocaleUtils.saveCompanyLocales(ctx, sbLocaleBuffer.toString());
                    commit = true;
                }
                if (!sbCurrencyBuffer.toString().equals(",")) {
                    LocaleUtils.saveCompanyCurrency(ctx, sbCurrencyBuffer.toString());
                    commit = true;
                }
                if (commit) {
                    ctx.getDBContext().commit();
                }
            }
            ctx.getPerfLog().endIteration(new StringBuffer().append("CompanyAttribute Import: ").append("ALL ").toString());
        }
        catch (Exception e)
        {
            // Rollback undoes both saves together, and the caller returns normally because the
            // exception is not rethrown.
            ctx.getDBContext().rollback();
            expimpLogger.logError(ctx, " An error occured. Rollbacked all imported company attributes");
        }
        finally
        {
            // Runs after commit, rollback or an empty input alike.
            ctx.getDBContext().cleanUp();
        }

        // if anything go wrong, overall transaction will be roll back
    }

}
