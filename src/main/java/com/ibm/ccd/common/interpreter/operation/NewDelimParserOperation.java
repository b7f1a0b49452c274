/*
 * Builds a DelimiterParser over a reader and a delimiter string, both produced by child operations
 * that are evaluated against the script context on each invocation. _init expects at least two
 * arguments in order: the reader operation, then the delimiter operation.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.parsing.DelimiterParser;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

public class NewDelimParserOperation extends COperation {
	public static final String copyright =
	"Licensed Material - Property of IBM , 5724-I68. " + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or "
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/NewDelimParserOperation.java#1 $";
	private static final String cvsTagName = "$Name$";

	protected IOperation m_iopIn = null;
	protected IOperation m_iopDelim = null;

	protected void _init(ArrayList al) throws AustinException {

		// Fewer than two arguments make one of these get calls throw IndexOutOfBoundsException.
		m_iopIn = (IOperation) al.get(0);
		m_iopDelim = (IOperation) al.get(1);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		BufferedReader in = (BufferedReader) m_iopIn.invoke(hmContext);
		// The reader is evaluated before the delimiter, so any side effects of the two child
		// operations happen in that order.
		String sDelim = (String) m_iopDelim.invoke(hmContext);
		return new DelimiterParser(in, sDelim);
	}

}
