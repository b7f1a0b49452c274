/*
 * Returns the localized default object group name for the OBJECTGROUPENUM_ENUM_STR_DEFAULT message
 * key.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDefaultACGNameOperation extends COperation {

	protected void _init(ArrayList params) throws AustinException {
		// no-op
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		// The message is looked up in the default locale, not the script user's locale, and
		// hmContext is not consulted.
		return LocaleContext.getMessage ("OBJECTGROUPENUM_ENUM_STR_DEFAULT", LocaleContext.getDefaultLocale());
	}
}
