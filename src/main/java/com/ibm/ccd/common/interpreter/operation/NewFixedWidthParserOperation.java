/*
 * Builds a FixedWidthParser from a reader and a list of column widths. The first child operation
 * yields the reader, and each later child is evaluated in order to an Integer width, so the number
 * of children after the first sets the number of columns.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.parsing.FixedWidthParser;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

public class NewFixedWidthParserOperation extends COperation {
	public static final String copyright =
	"Licensed Material - Property of IBM , 5724-I68. " + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or "
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/NewFixedWidthParserOperation.java#1 $";
	private static final String cvsTagName = "$Name$";

	protected IOperation m_iopIn = null;
	protected IOperation m_iopSizes = null;

	protected void _init(ArrayList al) throws AustinException {

		m_iopIn = (IOperation) al.get(0);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		BufferedReader in = (BufferedReader) m_iopIn.invoke(hmContext);
		// The width array has one slot per child after the reader; for children [reader, 3, 5, 2]
		// it has length 3 and holds {3, 5, 2}, and with only the reader child it is empty.
		int aSizes[] = new int[m_alChildren.size() - 1];
		for (int i = 0; i < m_alChildren.size() - 1; i++) {
			// Each width child must return an Integer; any other type raises ClassCastException,
			// and null raises NullPointerException at intValue.
			aSizes[i] = ((Integer) (((IOperation) m_alChildren.get(i + 1)).invoke(hmContext))).intValue();
		}

		return new FixedWidthParser(in, aSizes);
	}

}
