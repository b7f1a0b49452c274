/*
 * Returns the name of the catalog that the script context map holds under CTG_ENUM; it takes no
 * parameters.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDefaultCatalogNameOperation extends COperation {

	protected void _init(ArrayList params) throws AustinException {
		// no-op
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// The catalog bound to the running script is read, not one passed as an argument; the
		// entry must be an ICatalog.
		ICatalog ctg = (ICatalog)getVariable( hmContext, ScriptContextEnum.CTG_ENUM.db );
		return ctg.getName();
	}
}
