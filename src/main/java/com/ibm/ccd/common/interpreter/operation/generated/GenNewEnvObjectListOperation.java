/*
 * Takes no arguments and returns a freshly constructed EnvObjectContainer on every invocation, so
 * separate calls never share one instance.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewEnvObjectListOperation extends COperation {

	protected void _init(ArrayList al) throws AustinException {

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		EnvObjectContainer ctr = new EnvObjectContainer();
		return ctr;
	}

}
