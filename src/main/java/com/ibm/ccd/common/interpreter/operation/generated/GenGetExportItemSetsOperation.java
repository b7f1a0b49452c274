/*
 * Script operation with no arguments that reads the item-set array stored in the script context
 * under the items key. ScriptUtils then converts that array into a script map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.interfaces.IItemSet;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetExportItemSetsOperation extends COperation {
	// CODE GENERATOR
	// OPERATION CLASS
	
	protected void _init(ArrayList al) throws AustinException {
	}
	
	/**
	 * The array is read from the context on every call, so a change to the items variable between
	 * calls is seen.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IItemSet[] itemSets = (IItemSet[]) getVariable(hmContext, ScriptContextEnum.ITEMS_ENUM.db);

		// Build the hashmap.
		return ScriptUtils.buildHashMapFromArray(itemSets);
	}
}
