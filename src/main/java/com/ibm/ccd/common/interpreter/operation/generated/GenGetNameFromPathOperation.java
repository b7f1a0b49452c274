/*
 * Script operation that extracts a name from a path string. An optional second argument gives a
 * delimiter, and it decides which StringUtils helper splits the path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetNameFromPathOperation extends COperation
{
	protected IOperation m_iopS = null;
	/**
	 * Stays null when only one argument is given, which selects the default path form.
	 */
	protected IOperation m_iopDelimiter = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopS = (IOperation) al.get(0);
		// The delimiter argument is optional, so a one-element list is valid here.
		if (al.size() > 1)
		{
			m_iopDelimiter = (IOperation) al.get(1);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		String s;
		s = (null == m_iopS ? null : (String) m_iopS.invoke(hmContext));
		String delimiter = null;
		delimiter = (null == m_iopDelimiter ? null : (String) m_iopDelimiter.invoke(hmContext));
		// A missing delimiter argument and one that evaluates to null both take this branch. Any
		// non-null value, even an empty one, goes to getNameFromDelimitedPath.
		if (null == delimiter)
		{
			return StringUtils.getNameFromPath(s);
		}
		else
		{
			return StringUtils.getNameFromDelimitedPath(s, delimiter);
		}
	}
}
