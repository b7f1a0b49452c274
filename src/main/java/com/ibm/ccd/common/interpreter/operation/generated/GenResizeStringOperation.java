package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that pads sOrig to nFinalLength with a pad character, on the right or the left
 * as bPadRight selects.
 */
public class GenResizeStringOperation extends COperation {
    
    /** The IOperation used to get the value of sOrig */
    protected IOperation m_iopSOrig = null;
    
    /** The IOperation used to get the value of nFinalLength */
    protected IOperation m_iopNFinalLength = null;
    
    /** The IOperation used to get the value of sPadChar */
    protected IOperation m_iopSPadChar = null;
    
    /** The IOperation used to get the value of bPadRight */
    protected IOperation m_iopBPadRight = null;
    
    /**
     * All four positional arguments are read. A list shorter than four throws.
     */
    protected void _init(ArrayList al) throws AustinException {
        m_iopSOrig = (IOperation) al.get(0);
        m_iopNFinalLength = (IOperation) al.get(1);
        m_iopSPadChar = (IOperation) al.get(2);
        m_iopBPadRight = (IOperation) al.get(3);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
        String sOrig = (String) ((m_iopSOrig != null) ? m_iopSOrig.invoke(hmContext) : null);
        Integer nFinalLength = (Integer) ((m_iopNFinalLength != null) ? m_iopNFinalLength.invoke(hmContext) : null);
        String sPadChar = (String) ((m_iopSPadChar != null) ? m_iopSPadChar.invoke(hmContext) : null);
        Boolean bPadRight = (Boolean) ((m_iopBPadRight != null) ? m_iopBPadRight.invoke(hmContext) : null);
        // Only the first character of sPadChar is used. For example, "*-" pads with '*'.
        return StringUtils.padString(sOrig, nFinalLength, sPadChar.charAt(0), bPadRight);
    }
}
