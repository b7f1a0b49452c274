/*
 * Returns the name of the category tree that the script context map holds under CTR_ENUM; it takes
 * no parameters.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDefaultCategoryTreeNameOperation extends COperation {

	protected void _init(ArrayList params) throws AustinException {
		// no-op
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// The tree bound to the running script is read, not one passed as an argument; the entry
		// must be an ICategoryTree.
		ICategoryTree ctr = (ICategoryTree)getVariable( hmContext, ScriptContextEnum.CTR_ENUM.db );
		return ctr.getName();
	}
}
