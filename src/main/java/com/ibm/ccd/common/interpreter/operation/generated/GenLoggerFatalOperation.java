/*
 * Script operation that evaluates a logger and a string and writes the string to that logger at
 * fatal level, returning null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLoggerFatalOperation extends COperation {
	
	//auto generated code
	
	protected IOperation m_iopLogger = null;
	protected IOperation m_iopS = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopLogger = (IOperation)al.get(0);
		m_iopS = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		Logger logger = (m_iopLogger != null) ? (Logger)m_iopLogger.invoke(hmContext) : null;
		// Both arguments are evaluated before the null check, so the message operation runs even
		// when no logger is given.
		String s = (m_iopS != null) ? (String)m_iopS.invoke(hmContext) : null;

		//custom code goes here
		if(null != logger)
		{
			logger.fatal(s);
		}
		return null;
	}
	
}
