/*
 * Builds one fixed-width record from child operations taken in pairs: a value, then its width.
 * Each value is turned into text and padded on the right with spaces by StringUtils.padRight. It
 * is cut back to the width if longer, and the fields are joined with no separator. An odd child
 * count makes get(i+1) throw, and a width child must return an Integer.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BuildFixedWidthOperation extends COperation
{
    public static final String copyright = "Licensed Material - Property of IBM , " +
            "5724-I68. "+
            "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "+
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/BuildFixedWidthOperation.java#1 $";
    private static final String cvsTagName =
        "$Name$";

    protected void _init(ArrayList alChildren) throws AustinException
    {
        final boolean bConstant = false;  

        m_alChildren = alChildren;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        StringBuffer sb = new StringBuffer();
        
        for (int i = 0; i < this.m_alChildren.size(); i += 2)
        {
            String sValue = ((IOperation)m_alChildren.get(i)).invoke(hmContext) + "";

            // The width child must return an Integer: another type throws ClassCastException, and
            // null fails on intValue.
            Integer oWidth = (Integer)((IOperation)m_alChildren.get(i+1)).invoke(hmContext);
            int nWidth = oWidth.intValue();
            
            String sPaddedValue = StringUtils.padRight(sValue, nWidth, ' ');
            
            // The cut keeps fields at their width; ABCDEFG at width 4 becomes ABCD.
            if (sPaddedValue.length() > nWidth)
            {
                sPaddedValue = sPaddedValue.substring(0, nWidth);
            }
            
            // The newline test runs on the already cut text, so a newline past the width no longer
            // causes quoting.
            if (  sPaddedValue.indexOf("\n") < 0
               && sPaddedValue.indexOf("\r") < 0
               )
            {
                sb.append(sPaddedValue);
            }
            else
            //containing a newline
            {
                // A field with a newline is wrapped in double quotes with inner quotes doubled,
                // which makes that field longer than its width.
                sb.append("\"");
                sb.append(StringUtils.replaceString(sPaddedValue, "\"","\"\""));
                sb.append("\"");
            }
        }
        
        return sb.toString();
    }

}
