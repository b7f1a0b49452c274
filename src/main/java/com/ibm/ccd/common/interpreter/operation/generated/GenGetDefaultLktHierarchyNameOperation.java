/*
 * Returns the localized default lookup table hierarchy name for the
 * CREATE_COMPANY_INFO_DEFAULT_LOOKUP_TABLE_HIERARCHY_NAME message key; it takes no parameters.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDefaultLktHierarchyNameOperation extends COperation {

	/** {@inheritDoc} */
	protected void _init(ArrayList params) throws AustinException {
		// no-op
	}

	/** {@inheritDoc} */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// The default locale is used, not the script user's locale, and hmContext is not
		// consulted.
		Object ret = LocaleContext
				.getMessage(
						"CREATE_COMPANY_INFO_DEFAULT_LOOKUP_TABLE_HIERARCHY_NAME",
						LocaleContext.getDefaultLocale());

		return ret;
	}

}
