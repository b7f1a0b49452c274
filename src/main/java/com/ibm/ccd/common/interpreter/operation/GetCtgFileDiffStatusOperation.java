package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.DateContext;
import com.ibm.ccd.common.enum_.gen.DirectoriesEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * This class returns file diff status between two versions
 * return true if the file was last modified between the dates of the two versions
 */
public class GetCtgFileDiffStatusOperation extends COperation {
	public static final String copyright = "Licensed Material - Property of IBM , " //$NON-NLS-1$
			+ "5724-I68. " //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2000, 2004" //$NON-NLS-1$
			+ " - All Rights Reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
			+ "Contract with IBM Corp."; //$NON-NLS-1$

	///////////////////////////////////////////////////////////////////////////////
	// NDB MEMBERS
	///////////////////////////////////////////////////////////////////////////////
	protected IOperation m_iopCtgFileName = null;

	/***
	 *  _init method for ctg file diff operation
	 */
	protected void _init(ArrayList al) throws AustinException {

		// The single argument is a file name, resolved against the company's catalog directory.
		m_iopCtgFileName = (IOperation) al.get(0);

	}

	/***
	 *  _invoke method for catalog ctg file diff operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String sCtgFileName = (String) m_iopCtgFileName.invoke(hmContext);

		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		// Both versions must be present in the script context. A missing entry throws
		// NullPointerException before any file is checked.
		Date dStartVer = DateContext.checkDate(
				((GenCtgVerVersion) getVariable(hmContext, ScriptContextEnum.START_VER_ENUM.db)).getDate());
		Date dEndVer = DateContext.checkDate(
				((GenCtgVerVersion) getVariable(hmContext, ScriptContextEnum.END_VER_ENUM.db)).getDate());

		String sPrefix = FileUtils.getDirOffSupplierBase(ctx, ctx.getCompanyId(), DirectoriesEnum.CATALOG_DIR_ENUM.str);

		// The name is joined to the prefix by plain concatenation, with no separator added.
		String sCtgFilePath = sPrefix + sCtgFileName;

		File fCtgFile = new File(sCtgFilePath);

		// Both bounds are inclusive. A missing file has lastModified 0, so it counts as changed
		// only if the start version date is at or before the epoch.
		if (fCtgFile.lastModified() <= dEndVer.getTime() && fCtgFile.lastModified() >= dStartVer.getTime()) {
			return (Boolean.TRUE);
		}
		else {
			return (Boolean.FALSE);
		}
	}

}
