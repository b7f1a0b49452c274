/*
 * Reads one line from the reader produced by its child operation and returns it, or null at end of
 * input. Each call also updates two values kept in the script context: the running count of
 * characters read and the file row number.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.StringUtils;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

public class NextLineOperation extends COperation {
	public static final String copyright =
	"Licensed Material - Property of IBM , 5724-I68. " + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or "
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/NextLineOperation.java#1 $";
	private static final String cvsTagName = "$Name$";

	protected IOperation m_iopIn = null;

	protected void _init(ArrayList al) throws AustinException {

		m_iopIn = (IOperation) al.get(0);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		BufferedReader in = (BufferedReader) m_iopIn.invoke(hmContext);

		Long ocbRead = (Long) getVariable(hmContext, ScriptContextEnum.IN_READ_ENUM.db);
		// A missing counter starts from zero, so the first call creates it.
		long cbRead = (null != ocbRead ? ocbRead.longValue() : 0);
		String line = null;
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		try {
			line = in.readLine();
			// Only the characters of the line are counted, because readLine drops the line
			// terminator; reading "abc" after 10 characters stores 13.
			cbRead += (null != line ? line.length() : 0);
			setVariable(hmContext, ScriptContextEnum.IN_READ_ENUM.db, new Long(cbRead));
			// The row counter is updated even when readLine returned null at end of input, since
			// this call follows the read whatever its result.
			StringUtils.forceIncrementInHm(hmContext, ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db, 1);
			return line;
		} catch (Exception e) {
			e.printStackTrace();
			// An IOException from readLine is printed and rethrown wrapped in an AustinException.
			throw new AustinException(e);
		}

	
	}

}
