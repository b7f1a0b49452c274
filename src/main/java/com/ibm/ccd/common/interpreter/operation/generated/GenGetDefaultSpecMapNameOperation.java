package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ISpecMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * GenGetDefaultSpecMapNameOperation is a generated interpreter operation.
 * 
 */
public class GenGetDefaultSpecMapNameOperation extends COperation {

	/**
	 * Do not modify
	 */
	protected void _init(ArrayList al) throws AustinException {
	}

	/**
	 * get default
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		//use the context to get the relevant object
			ISpecMap specmap = (ISpecMap) getVariable(hmContext, ScriptContextEnum.SPECMAP_ENUM.db);
			// Reads the spec map stored in the script context under the spec map key. This
			// operation takes no arguments, so _init keeps nothing.
			return specmap.getName();	
	}	
	
}
