/*
 * Gives a script the display locale for entries. UtilBean.getEntryDisplayLocale derives it from
 * the AustinContext found in the context map; the operation takes no parameters.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.jspTools.UtilBean;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetUserLocaleOperation extends COperation {

	/**
	 * Nothing to parse: any parameters passed are ignored.
	 */
	protected void _init(ArrayList al) throws AustinException {

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		/* pull useful variables from context */
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
	
		/* generated code */
        return (Object) UtilBean.getEntryDisplayLocale(ctx);

	}
}
