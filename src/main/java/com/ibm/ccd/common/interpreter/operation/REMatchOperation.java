/*
 * Matches a string against a regular expression and returns its captured groups. _init takes two
 * child operations in order, the expression and then the string, and _invoke evaluates both on
 * each call; it returns null when there is no match, otherwise a map of groups.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.regexp.RE;

public class REMatchOperation extends COperation {

	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/REMatchOperation.java#1 $";

	private static final String cvsTagName = "$Name$";

	IOperation m_iopRE = null;

	IOperation m_iopString = null;
	
	protected void _init(ArrayList al) throws AustinException {
		m_iopRE = (IOperation)al.get(0);
		m_iopString  = (IOperation)al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		HashMap hmRes = null;
		
		RE re;
		// The first argument must evaluate to an org.apache.regexp RE object, not a pattern
		// string, or this cast fails.
		re = (RE)m_iopRE.invoke(hmContext);
		String s =(String)m_iopString.invoke(hmContext);
        if (!re.match(s)) {
            return null;
        }
		
		int iCount = re.getParenCount();
		if (iCount != 0) {
			// Twice the group count as capacity keeps all entries under the default 0.75 load
			// factor, so the map never rehashes.
			hmRes = new HashMap(iCount*2);
			for (int i=0; i<iCount; i++) {
				// Keys are "0", "1", and so on, where group 0 is the whole match; for example
				// "a(b)" against "ab" gives "0" to "ab" and "1" to "b".
				hmRes.put(""+i,re.getParen(i));
			}
		}
		
		return hmRes;
	}
}
