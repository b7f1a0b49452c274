/*
 * Evaluates a string and two Integer positions and returns StringUtils.escapeWithHTMLEntities
 * applied to them. _init requires all three arguments, and an empty list throws
 * IndexOutOfBoundsException.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenEscapeWithHTMLEntitiesOperation
    extends     COperation
{
    protected IOperation m_iopS = null;
    protected IOperation m_iopBeg = null;
    protected IOperation m_iopEnd = null;

    protected void _init(ArrayList al) throws AustinException
    {
        this.m_iopS = (IOperation)al.get(0);
        this.m_iopBeg = (IOperation)al.get(1);
        this.m_iopEnd = (IOperation)al.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        String s = null;
        Integer beg = null;
        Integer end = null;
        Object out = null;

        s = (this.m_iopS != null) ? ((String)this.m_iopS.invoke(hmContext)) : null;
        beg = (this.m_iopBeg != null) ? ((Integer)this.m_iopBeg.invoke(hmContext)) : null;
        end = (this.m_iopEnd != null) ? ((Integer)this.m_iopEnd.invoke(hmContext)) : null;

        // beg and end are passed on exactly as evaluated. Which part of the string they select,
        // and how nulls are treated, is decided inside escapeWithHTMLEntities.
        out = StringUtils.escapeWithHTMLEntities(s, beg, end);
        return out;
    }
}
