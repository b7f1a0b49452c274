/*
 * Evaluates seven argument operations to strings and passes them to BidiUtils.bidiTransform in the
 * same order, returning the transformed string to the script. _init stores the argument
 * sub-operations by their position in the list, and _invoke evaluates each one against the same
 * context map before the transform runs. Any exception the transform throws is wrapped in an
 * AustinException, so callers see a single error type.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.BidiUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenBidiTransformOperation extends COperation {

    /**
     * Argument sub-operations held by position: index 0 is the source string, and indexes 1 to 6
     * are the options, passed to bidiTransform in that same order.
     */
    protected IOperation m_iopSrcStr = null;
    protected IOperation m_iopDirection = null;
    protected IOperation m_iopTypeOfText = null;
    protected IOperation m_iopOrientation = null;
    protected IOperation m_iopSwap = null;
    protected IOperation m_iopNumShapes = null;
    protected IOperation m_iopTextShapes = null;

    /**
     * Reads exactly seven entries by index, so a list with fewer makes get throw
     * IndexOutOfBoundsException, leaving the fields after the missing index unset.
     */
    protected void _init(ArrayList al) throws AustinException {
        m_iopSrcStr = (IOperation) al.get(0);
        m_iopDirection = (IOperation) al.get(1);
        m_iopTypeOfText = (IOperation) al.get(2);
        m_iopOrientation = (IOperation) al.get(3);
        m_iopSwap = (IOperation) al.get(4);
        m_iopNumShapes = (IOperation) al.get(5);
        m_iopTextShapes = (IOperation) al.get(6);
    }

    /**
     * Sub-operations are evaluated in argument order, so their side effects happen source first
     * and then each option, all before the transform runs.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String srcStr = null;
        String direction = null;
        String typeOfText = null;
        String orientation = null;
        String swap = null;
        String numShapes = null;
        String textShapes = null;
        // A null sub-operation leaves its argument null, and that null is handed to bidiTransform
        // as is. Each result is cast to String, so a non-string result throws ClassCastException.
        if (m_iopSrcStr != null)
            srcStr = (String) m_iopSrcStr.invoke(hmContext);
        if (m_iopDirection != null)
            direction = (String) m_iopDirection.invoke(hmContext);
        if (m_iopTypeOfText != null)
            typeOfText = (String) m_iopTypeOfText.invoke(hmContext);
        if (m_iopOrientation != null)
            orientation = (String) m_iopOrientation.invoke(hmContext);
        if (m_iopSwap != null)
            swap = (String) m_iopSwap.invoke(hmContext);
        if (m_iopNumShapes != null)
            numShapes = (String) m_iopNumShapes.invoke(hmContext);
        if (m_iopTextShapes != null)
            textShapes = (String) m_iopTextShapes.invoke(hmContext);
        String returnValue = null;
        // Catching Exception covers both checked and runtime failures from the transform and
        // rethrows them as an AustinException built from the caught exception.
        try {
            returnValue = BidiUtils.bidiTransform(srcStr, direction, typeOfText, orientation, swap, numShapes,
                    textShapes);
            return returnValue;
        } catch (Exception e) {
            throw new AustinException(e);
        }
    }
}
