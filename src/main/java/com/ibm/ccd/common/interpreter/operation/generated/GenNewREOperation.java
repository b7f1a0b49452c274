package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.locale.ResourceList;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * Script operation that compiles a regular expression with org.apache.regexp.RE. It takes a
 * pattern and optional match flags.
 */
public class GenNewREOperation extends COperation
{

	// [CODE-GEN] Attribute Declarations
	protected IOperation m_iopPattern = null;
	protected IOperation m_iopMatchFlags = null;

	/**
	 *	This method initializes the operation using the list of already parsed
	 *	sub operations.  Note that the size and order of the list will be determined
	 *	by the parser, which in turn gets it from the defined grammar.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		// [CODE-GEN] Attribute Initializations
		m_iopPattern = (IOperation) al.get(0);
		// The match-flags argument is optional. With one argument, m_iopMatchFlags stays null.
		if (al.size() > 1)
			m_iopMatchFlags = (IOperation) al.get(1);
	}

	/**
	 *	This method performs the actual work of the operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// [CODE-GEN] Local variables
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		String pattern = null;
		if (m_iopPattern != null)
			pattern = (String) m_iopPattern.invoke(hmContext);
		Integer matchFlags = null;
		if (m_iopMatchFlags != null)
			matchFlags = (Integer) m_iopMatchFlags.invoke(hmContext);

		// [CODE-GEN] Hard Code (START)
		try
		{
			RE re;
			// With no flags, the one-argument RE constructor is used, which gives the library's
			// default matching.
			if (matchFlags != null)
				re = new RE(pattern, matchFlags.intValue());
			else
				re = new RE(pattern);
			return re;
		}
		catch (RESyntaxException e)
		{
			// A syntax error is rethrown as an AustinException with the localized invalid-regexp
			// message. The original exception is kept as the cause.
			throw new AustinException(ctx.getMessage(ResourceList.RE_ERROR_INVALID_REGEXP, null), e);
		}
		// [CODE-GEN] Hard Code (END)
	}

}
