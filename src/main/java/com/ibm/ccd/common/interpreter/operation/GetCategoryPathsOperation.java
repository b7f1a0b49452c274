package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *	<p>Returns the paths from the root of the category to a leaf. Returns these
 *       paths in a HashMap with just number for the key (so that a script
 *       developer can do a foreach cat_path in cat_paths and have access to the value)
 *	</p>
 *
 */
public class GetCategoryPathsOperation extends COperation {
	public static final String copyright = "Licensed Material - Property of IBM , " //$NON-NLS-1$
			+ "5724-I68. " //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2000, 2004" //$NON-NLS-1$
			+ " - All Rights Reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
			+ "Contract with IBM Corp."; //$NON-NLS-1$

	///////////////////////////////////////////////////////////////////////////////
	// CLASS MEMBERS
	///////////////////////////////////////////////////////////////////////////////
	IOperation m_iopCategoryObj = null;

	IOperation m_iopCatDelimiterObj = null;

	IOperation m_iopWithRoot = null;

	/***
	 *  _init method for the operation: category, optional delimiter, optional with-root flag
	 */
	protected void _init(ArrayList al) throws AustinException {
		// Arguments are positional. The with-root flag sits at index 2, so it cannot be given
		// without also giving a delimiter at index 1.
		m_iopCategoryObj = (IOperation) al.get(0);
		if (al.size() > 1) {
			m_iopCatDelimiterObj = (IOperation) al.get(1);
		}
		if (al.size() > 2) {
			m_iopWithRoot = (IOperation) al.get(2);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		ICategory _category = (ICategory) m_iopCategoryObj.invoke(hmContext);
		// The delimiter from the script context is the default; an explicit delimiter argument
		// replaces it.
		String _delim = (String) getVariable(hmContext, ScriptContextEnum.CAT_DELIMITER_ENUM.db);
		boolean bWithroot = false;

		if (m_iopCatDelimiterObj != null) {
			_delim = (String) m_iopCatDelimiterObj.invoke(hmContext);
		}

		if (m_iopWithRoot != null) {
			// The argument must evaluate to a Boolean. A null or any other type throws at the cast
			// or the unboxing.
			bWithroot = ((Boolean) m_iopWithRoot.invoke(hmContext)).booleanValue();
		}

		ArrayList _alThisCatFullPaths = _category.getFullPaths(_delim, bWithroot);

		HashMap _hmFullPaths = new HashMap();
		for (int i = 0; i < _alThisCatFullPaths.size(); i++) {
			// Keys are list indexes as strings. For example, three paths give keys "0", "1" and
			// "2".
			_hmFullPaths.put("" + i, _alThisCatFullPaths.get(i)); //$NON-NLS-1$
		}
		return _hmFullPaths;
	}

}
