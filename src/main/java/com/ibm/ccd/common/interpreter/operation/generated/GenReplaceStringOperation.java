package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that replaces occurrences of a match string in s with a replacement string,
 * handing the substitution to StringUtils.replaceString.
 */
public class GenReplaceStringOperation extends COperation {
    
    /** The IOperation used to get the value of s */
    protected IOperation m_iopS = null;
    
    /** The IOperation used to get the value of sMatch */
    protected IOperation m_iopSMatch = null;
    
    /** The IOperation used to get the value of sReplace */
    protected IOperation m_iopSReplace = null;
    
    /**
     * Arguments are positional: s, match, replacement. All three entries must exist in the list,
     * or get throws.
     */
    protected void _init(ArrayList al) throws AustinException {
        m_iopS = (IOperation) al.get(0);
        m_iopSMatch = (IOperation) al.get(1);
        m_iopSReplace = (IOperation) al.get(2);
    }
    
    /**
     * An absent argument operation gives a null value here rather than an error.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        String s = (String) ((m_iopS != null) ? m_iopS.invoke(hmContext) : null);
        String sMatch = (String) ((m_iopSMatch != null) ? m_iopSMatch.invoke(hmContext) : null);
        String sReplace = (String) ((m_iopSReplace != null) ? m_iopSReplace.invoke(hmContext) : null);
        return StringUtils.replaceString(s, sMatch, sReplace);
    }
}
