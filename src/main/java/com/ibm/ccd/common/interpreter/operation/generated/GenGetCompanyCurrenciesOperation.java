/*
 * Builds the script result for the company's currencies by taking the database context from the
 * interpreter's context map, passing it to LocaleUtils.getCompanyDbCurrencies and converting that
 * array with ScriptUtils.buildHashMapFromArray.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;

//----------------------------------------
//--- create an options array from all the supported currencies of the current company
//----------------------------------------

public class GenGetCompanyCurrenciesOperation extends COperation 
{
	/**
	 * No script arguments are read, so any passed in are ignored.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// Each invocation reads the context afresh from the map rather than caching it in a field.
		AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);         		
		return ( ScriptUtils.buildHashMapFromArray(LocaleUtils.getCompanyDbCurrencies(ctx)));
	}
}
