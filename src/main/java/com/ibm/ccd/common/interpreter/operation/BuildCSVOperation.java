/*
 * Joins the results of all child operations into one comma-separated line. _init keeps the child
 * list, and _invoke evaluates each child in order against the same context map. Any value holding
 * a comma, a double quote, a CR or an LF is wrapped in double quotes, with its inner quotes
 * doubled. With no children the result is an empty string.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BuildCSVOperation extends COperation
{
    public static final String copyright = "Licensed Material - Property of IBM , " +
            "5724-I68. "+
            "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "+
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/BuildCSVOperation.java#1 $";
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

        for (int i = 0; i < this.m_alChildren.size(); i++)
        {
            // Concatenating with an empty string turns any result into text, so a null child
            // result is written as the word null.
            String sChildValue = ((IOperation)m_alChildren.get(i)).invoke(hmContext) + "";

            //if param is not the first
            if (i > 0)
            {
                // The separator goes before every value except the first, so the line never ends
                // in a comma; values a, b,c and say "x" give a,"b,c","say ""x""".
                sb.append(",");
            }

            //NOT containing a comma, a quote or a newline
            if (  sChildValue.indexOf(",") < 0
               && sChildValue.indexOf("\n") < 0
               && sChildValue.indexOf("\r") < 0
               && sChildValue.indexOf("\"") < 0
               )
            {
                sb.append(sChildValue);
            }
            else
            //containing a comma, a quote OR a newline
            {
                sb.append("\"");
                // Inner quotes are doubled so a reader can tell them apart from the closing quote
                // of the field.
                sb.append(StringUtils.replaceString(sChildValue, "\"","\"\""));
                sb.append("\"");
            }
        }

        return sb.toString();
    }

}
