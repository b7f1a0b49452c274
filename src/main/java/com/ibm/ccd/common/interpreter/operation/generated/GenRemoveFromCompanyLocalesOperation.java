/*
 * Removes locales from the company's locale set and then updates the localization table. The
 * argument is a HashMap that acts as a script array. Its values are removed from the set returned
 * by the security context. The remaining set is turned into a CSV locale string and passed to
 * LocaleUtils.handleLocalizationTable.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveFromCompanyLocalesOperation extends COperation {
    protected IOperation m_iopCompanyLocales = null;
    protected void _init(ArrayList al) throws AustinException {
	  	
	  	m_iopCompanyLocales = (IOperation) al.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
	  	AustinContext ctx  = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
	  	HashMap companyLocales = m_iopCompanyLocales != null ? (HashMap)m_iopCompanyLocales.invoke(hmContext) : null;

// The map's size is used as the number of entries, and entries are read by the keys "0", "1" and
// so on, up to size-1.
int size = companyLocales.size();
java.util.Set companyLocalesSet = ctx.getSecurityContext().getCompanyLocales();
for (int i=0; i<size; i++) {
	// Locales that are not in the set are ignored by Set.remove. Example: keys "0" and "1" holding
	// two locales remove those two from the set.
	companyLocalesSet.remove(companyLocales.get("" + i));
}
// The CSV string is built from the set after the removals, so it lists only the locales that
// remain.
String allCompanyLocales = LocaleUtils.getCSVLocaleStringForLocales(companyLocalesSet);
LocaleUtils.handleLocalizationTable(ctx, allCompanyLocales);
	return null;
	}
}
