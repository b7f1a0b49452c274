/*
 * Returns part of the string from the first child, taking the begin index from the second child
 * and an optional end index from the third. Both indices are clamped to the string's bounds before
 * the substring is taken.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class SubstringOperation  extends COperation
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/SubstringOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    protected IOperation m_iopString;
    protected IOperation m_iopBeginIndex;
    protected IOperation m_iopEndIndex;

    protected void _init(ArrayList al)
        throws AustinException
    {
        m_iopString = (IOperation)al.get(0);
        m_iopBeginIndex = (IOperation)al.get(1);
        // With only two children the end index operation stays null, and the end defaults to the
        // string's length.
        if (al.size() == 3) {
        m_iopEndIndex = (IOperation)al.get(2);
     }
    }

    protected Object _invoke(HashMap hmContext)
        throws AustinException
    {
        String s = (String)m_iopString.invoke(hmContext);
	int iBeginIndex = ((Number)m_iopBeginIndex.invoke(hmContext)).intValue();
	int iEndIndex = null != m_iopEndIndex ? ((Number)m_iopEndIndex.invoke(hmContext)).intValue() :  s.length();
        // Example: "hello" with begin -2 and end 10 becomes substring(0, 5), giving "hello". A
        // begin past the clamped end is not clamped and makes substring throw.
        return s.substring(Math.max(0, iBeginIndex), Math.min(s.length(), iEndIndex));
    }
 
}
