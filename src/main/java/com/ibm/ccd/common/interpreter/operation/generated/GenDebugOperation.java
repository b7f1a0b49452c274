/*
 * Writes a message at debug level from a script. At invoke time it evaluates both operands against
 * the context map, one giving a Logger and one the message text. When no logger results, it uses a
 * DummyLogger instead.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.DummyLogger;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDebugOperation extends COperation{

	protected IOperation m_iopLogger = null;
	protected IOperation m_iopS = null;
	
	/**
	 * Operands are read by position: index 0 gives the logger and index 1 the message.
	 */
	protected void _init( ArrayList al ) throws AustinException{
		m_iopLogger = (IOperation)al.get(0);
		m_iopS = (IOperation)al.get(1);		
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException{
		Logger logger = m_iopLogger != null ? (Logger)m_iopLogger.invoke(hmContext) : null;
		String s = m_iopS != null ? (String)m_iopS.invoke(hmContext) : null;
		if( null == logger )
			logger = new DummyLogger("DummyLogger");
		logger.debug(s);
		return null;		
	}
}
