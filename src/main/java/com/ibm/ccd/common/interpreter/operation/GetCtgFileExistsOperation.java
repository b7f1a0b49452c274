/*
 * Reports whether a named file exists in the company's catalog directory. _init stores the operand
 * that yields the file name, and _init must run before _invoke, since the field starts null.
 * _invoke evaluates that operand against the script context, builds the path from the context's
 * company, and returns a Boolean.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DirectoriesEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class GetCtgFileExistsOperation extends COperation {
	public static final String copyright = "Licensed Material - Property of IBM , " //$NON-NLS-1$
			+ "5724-I68. " //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2000, 2004" //$NON-NLS-1$
			+ " - All Rights Reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
			+ "Contract with IBM Corp."; //$NON-NLS-1$

	///////////////////////////////////////////////////////////////////////////////
	// STATIC DECLARATIONS
	///////////////////////////////////////////////////////////////////////////////
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/GetCtgFileExistsOperation.java#1 $";

	private static final String cvsTagName = "$Name$";

	///////////////////////////////////////////////////////////////////////////////
	// NDB MEMBERS
	///////////////////////////////////////////////////////////////////////////////
	protected IOperation m_iopCtgFileName = null;

	/***
	 *  _init method for ctg file exist operation
	 */
	protected void _init(ArrayList al) throws AustinException {

		// The first argument is required: an empty list makes get(0) throw, and any further
		// arguments are ignored.
		m_iopCtgFileName = (IOperation) al.get(0);

	}

	/***
	 * Checks wehether ctg file exists or not
	 *  _invoke method for catalog ctg file exist operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String sCtgFileName = (String) m_iopCtgFileName.invoke(hmContext);

		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		String sPrefix = FileUtils.getDirOffSupplierBase(ctx, ctx.getCompanyId(), DirectoriesEnum.CATALOG_DIR_ENUM.str);

		// Plain concatenation adds no separator, so a prefix "/x/ctg/" and name "a.csv" give
		// "/x/ctg/a.csv", but a prefix without a trailing separator would run into the name.
		String sCtgFilePath = sPrefix + sCtgFileName;

		File fCtgFile = new File(sCtgFilePath);

		// File.exists is also true for a directory, and false when the file cannot be checked.
		return (new Boolean(fCtgFile.exists()));
	}

}
