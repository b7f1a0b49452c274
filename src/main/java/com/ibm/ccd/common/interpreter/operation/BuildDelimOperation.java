/*
 * Joins child results into one delimited line where the caller picks both the delimiter and the
 * text qualifier. Child 0 is the delimiter, child 1 is the qualifier, and children from index 2 on
 * are the fields. Each result is turned into text by concatenation, so null becomes null. A field
 * holding the delimiter, a CR or an LF is wrapped in the qualifier, with the qualifier doubled
 * inside it. A field that holds only the qualifier is written as is.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BuildDelimOperation extends COperation
{
    public static final String copyright = "Licensed Material - Property of IBM , " +
            "5724-I68. "+
            "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "+
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/BuildDelimOperation.java#1 $";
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

        //children: delimeter, TQ Char, Field/Column1, Field/Column2, .....
        //get delimiter
        String sDelim = ((IOperation)m_alChildren.get(0)).invoke(hmContext) + "";

        //get TQ
        String sTextQualifier = ((IOperation)m_alChildren.get(1)).invoke(hmContext) + "";

        // Fields start at index 2; with only the delimiter and qualifier children the result is an
        // empty string.
        for (int i = 2; i < this.m_alChildren.size(); i++)
        {
            String sChildValue = ((IOperation)m_alChildren.get(i)).invoke(hmContext) + "";

            //if field is not the first
            if (i > 2)
            {
                // With delimiter | and qualifier ', fields a, b|c and it's give a|'b|c'|it's; it's
                // is not wrapped because it holds neither the delimiter nor a newline.
                sb.append(sDelim);
            }

            //NOT containing the delimiter and neither a newline
            if (  sChildValue.indexOf(sDelim) < 0
               && sChildValue.indexOf("\n") < 0
               && sChildValue.indexOf("\r") < 0
               )
            {
                sb.append(sChildValue);
            }
            else
            //containing the delimiter OR a newline
            {
                sb.append(sTextQualifier);
                // The qualifier is doubled only inside wrapped fields, so a reader can tell an
                // inner qualifier from the closing one.
                sb.append(StringUtils.replaceString(sChildValue, sTextQualifier,sTextQualifier+sTextQualifier));
                sb.append(sTextQualifier);
            }
        }

        return sb.toString();
    }

}
