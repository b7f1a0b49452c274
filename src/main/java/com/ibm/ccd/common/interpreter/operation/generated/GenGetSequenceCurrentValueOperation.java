/*
 * Evaluates its argument operation to a sequence and returns that sequence's current value
 * converted to a String.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.ISequence;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetSequenceCurrentValueOperation extends COperation {

    protected IOperation m_iopSeq = null;

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void _init(ArrayList al) throws AustinException 
    {   
        // The sequence argument is required, because get(0) throws IndexOutOfBoundsException on an
        // empty argument list.
        Object olSeq = al.get(0);

        IOperation iopSeq = (olSeq != null) ? (IOperation) olSeq : null;

        //
        // initialize the operation
        //
        m_iopSeq = iopSeq;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {   

        ISequence seq = (m_iopSeq != null) ? (ISequence)  m_iopSeq.invoke(hmContext) : null;
    
         
        // Concatenating with a string converts the value, so a current value of 42 is returned as
        // "42". Scripts therefore receive text, not a number.
        return seq.getCurrentValue() + "";
    }

}
