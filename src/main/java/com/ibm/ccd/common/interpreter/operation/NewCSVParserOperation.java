/*
 * Wraps a reader supplied by the single child operation in a new CSVParser each time the operation
 * is invoked, so a script can read comma-separated records from it. _init keeps the first argument
 * operation, and _invoke evaluates it against the script context before building the parser.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.parsing.CSVParser;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

public class NewCSVParserOperation extends COperation {
	public static final String copyright =
	"Licensed Material - Property of IBM , 5724-I68. " + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or "
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/NewCSVParserOperation.java#1 $";
	private static final String cvsTagName = "$Name$";

	protected IOperation m_iopIn = null;

	protected void _init(ArrayList al) throws AustinException {

		// Only the first argument is used; an empty list makes this get call throw
		// IndexOutOfBoundsException.
		m_iopIn = (IOperation) al.get(0);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		// A child result other than a BufferedReader fails this cast with ClassCastException.
		BufferedReader in = (BufferedReader) m_iopIn.invoke(hmContext);
		return new CSVParser(in);
	}

}
