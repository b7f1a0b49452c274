package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This operation takes a String and parses a fixed width subString from it.
 * 
 * <pre><strong>NAME</strong>
 *     parse_fixed_width
 * 
 * <strong>SUMMARY</strong>
 *     <code>parse_fixed_width(string to parse, index from, index to)</code>
 * 
 * <strong>DESCRIPTION</strong>
 *     This operation takes a String and parses a fixed width subString from it. 
 *        
 * <strong>EXAMPLE</strong>
 *     <code>parse_fixed_width("Hello World", 6, 11)</code> 
 *     returns <code>"World"</code>
 *     </pre>
 * 
 */
public class ParseFixedWidthOperation extends COperation {

	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/ParseFixedWidthOperation.java#1 $";

	private static final String cvsTagName = "$Name$";

	IOperation m_iopLine;

	IOperation m_iopBegin;
	
	IOperation m_iopEnd;
	
	
	/**
	 * Operands are positional: the string, the begin index, then the end index. A list with fewer
	 * than three entries throws from al.get.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopLine = (IOperation)al.get(0);
		m_iopBegin = (IOperation)al.get(1);
		m_iopEnd = (IOperation)al.get(2);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String sLine = (String)m_iopLine.invoke(hmContext);
		// Both index operands must evaluate to Integer. A null index fails with
		// NullPointerException on intValue.
		int iBegin = ((Integer)m_iopBegin.invoke(hmContext)).intValue();
		int iEnd = ((Integer)m_iopEnd.invoke(hmContext)).intValue();

		// The begin index is inclusive and the end index is exclusive, so ("Hello World", 6, 11)
		// gives "World". Indices outside 0..length, or begin > end, throw
		// StringIndexOutOfBoundsException.
		return sLine.substring(iBegin,iEnd);
	}
}
