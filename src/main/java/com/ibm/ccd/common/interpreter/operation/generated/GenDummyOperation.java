/*
 * Has no effect: initialization ignores the operand list, and each invocation returns null without
 * reading the context.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDummyOperation extends COperation{


	
	protected void _init( ArrayList al ) throws AustinException{
			
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException{
		return null;		
	}
}
