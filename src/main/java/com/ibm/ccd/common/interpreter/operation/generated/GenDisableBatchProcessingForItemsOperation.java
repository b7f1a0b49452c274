/*
 * Takes no operands. Invoking it changes only a shared variable in the script context, so later
 * operations that read that variable see the cleared value.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDisableBatchProcessingForItemsOperation extends COperation{


	
	/**
	 * No operands are expected, so the list is ignored.
	 */
	protected void _init( ArrayList al ) throws AustinException{
			
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException{
		// clearing the item merge set in the context turns batch processing off
		setVariable(hmContext, ScriptContextEnum.ITEM_MERGE_SET_ENUM.db, null);
		return null;		
	}
}
