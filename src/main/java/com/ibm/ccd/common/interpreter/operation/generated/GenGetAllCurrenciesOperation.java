/*
 * Returns every currency database name in CurrencyEnum.dbNames as a script map built by
 * ScriptUtils.buildHashMapFromArray; the operation takes no arguments, so _init stores nothing.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.CurrencyEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetAllCurrenciesOperation extends COperation {

	protected void _init(ArrayList al) throws AustinException {
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		return ScriptUtils.buildHashMapFromArray(CurrencyEnum.dbNames);
	}
}
