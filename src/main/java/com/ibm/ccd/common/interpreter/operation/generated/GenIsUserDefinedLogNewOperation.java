package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.UserDefinedLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation whose result is whether the user defined log is new (not yet saved, so its id is not valid), wrapped in a Boolean.
 */
public class GenIsUserDefinedLogNewOperation extends COperation {
	
	protected IOperation m_iopUdl = null;
	protected void _init(ArrayList al) throws AustinException {
		m_iopUdl = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		UserDefinedLog udl = m_iopUdl != null ? (UserDefinedLog) m_iopUdl.invoke(hmContext) : null;
		return new Boolean(!udl.isIdValid()); 
	}

}
