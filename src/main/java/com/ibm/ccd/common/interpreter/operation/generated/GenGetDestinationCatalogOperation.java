package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * GenGetDestinationCatalogOperation is a generated interpreter operation.
 * 
 */
public class GenGetDestinationCatalogOperation extends COperation {

	/**
	 * Do not modify
	 */
	protected void _init(ArrayList al) throws AustinException {
	}

	/**
	 * get catalog
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		//use the context to get the relevant object
			ICatalog ctg = (ICatalog) getVariable(hmContext, ScriptContextEnum.DESTINATION_CATALOG_ENUM.db);
			// Returns whatever the script context holds under the destination catalog key,
			// unchanged. This operation takes no arguments, so _init keeps nothing.
			return ctg;
	}	
	
}
