package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.perf.common.AustinTimer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation with no arguments. Each call returns a fresh AustinTimer, so timers are never
 * shared between calls.
 */
public class GenNewTimerOperation extends COperation
{

	/**
	 *	This method initializes the operation using the list of already parsed
	 *	sub operations.  Note that the size and order of the list will be determined
	 *	by the parser, which in turn gets it from the defined grammar.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
	}

	/**
	 *	This method performs the actual work of the operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// [CODE-GEN] Hard Code (START)
		return new AustinTimer();
		// [CODE-GEN] Hard Code (END)
	}

}
