/*
 * Re-flattens the inheritance rules from a script. _init takes no arguments, and _invoke fetches
 * the AustinContext from the script variables and hands it to InheritanceRule.flattenRules.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.InheritanceRule;

import java.util.ArrayList;
import java.util.HashMap;

public class GenReflattenAllInheritanceRulesOperation extends COperation {
    protected void _init(ArrayList al) throws AustinException {
	  	
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
	  	AustinContext ctx  = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
	  	InheritanceRule.flattenRules(ctx);
	// The script receives null, since the work is done entirely by the flattening call.
	return null;
	}
}
