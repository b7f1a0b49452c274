/*
 * Evaluates its single argument operation to a selection and returns that selection's rule when it
 * is a dynamic selection, otherwise null. _init stores the argument operation, and _invoke
 * evaluates it against the script context map each time it runs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.IDynamicSelection;
import com.ibm.ccd.content.interfaces.ISelection;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetSelectionRuleOperation extends COperation {

    protected IOperation m_iopSelection = null;

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void _init(ArrayList al) throws AustinException 
    {   
        Object olSelection = al.get(0);

        IOperation iopSelection = (olSelection != null) ? (IOperation) olSelection : null;

        //
        // initialize the operation
        //
        m_iopSelection = iopSelection;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {   

        ISelection selection = (m_iopSelection != null) ? (ISelection)  m_iopSelection.invoke(hmContext) : null;
    
         
        // Only a selection whose type code equals the dynamic-selection code is cast to
        // IDynamicSelection. Every other selection type falls through to the null return, so
        // callers get null rather than a cast failure.
        if ( SelectionTypeEnum.DYNAMICSELECTION_ENUM.db.equals( selection.getType()) )
            return ((IDynamicSelection)selection.getSelection()).getRule();

        return null;
    }

}
