/*
 * Counts export items by adding up the sizes of every item set in the context's items array, and
 * returns the total boxed as an Integer.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.IItemSet;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetExportItemsCountOperation extends COperation {
	// CODE GENERATOR
	// OPERATION CLASS
	
	protected void _init(ArrayList al) throws AustinException {
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IItemSet[] itemSets = (IItemSet[]) getVariable(hmContext, ScriptContextEnum.ITEMS_ENUM.db);
		int iSize = 0;
		// Example: sets of sizes 3, 0 and 5 give 3 + 0 + 5 = 8, and an empty array gives 0.
		for(int i=0; i<itemSets.length; i++) {
			iSize += itemSets[i].getSize();
		}
								
		return new Integer(iSize);
	}
}
