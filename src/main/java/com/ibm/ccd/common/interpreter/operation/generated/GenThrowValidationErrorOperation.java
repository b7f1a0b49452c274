/*
 * Records a validation error against an entry node from a script. _invoke evaluates the node,
 * error-type and message operands and maps the type name to a NodeValidationErrEnum. It then
 * appends a ValidationError built with the context to the list stored under
 * VALIDATION_ERRORS_ENUM.db. It throws only when the type is unknown or the list is absent;
 * otherwise it returns null and the script continues.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.ValidationError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GenThrowValidationErrorOperation extends COperation
{
    protected IOperation m_iopEntryNode = null;
    protected IOperation m_iopErrorType = null;
    protected IOperation m_iopErrorMsg = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEntryNode = (IOperation) al.get(0);
        m_iopErrorType = (IOperation) al.get(1);
        m_iopErrorMsg = (IOperation) al.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // The list is taken from the script context and shared, so entries added here are visible
        // to whatever placed it there.
        List validationErrors = (List) getVariable(hmContext, ScriptContextEnum.VALIDATION_ERRORS_ENUM.db);
        EntryNode entryNode = null;
        if (m_iopEntryNode != null)
        {
            entryNode = (EntryNode) m_iopEntryNode.invoke(hmContext);
        }

        String errorType = null;
        if (m_iopErrorType != null)
        {
            errorType = (String) m_iopErrorType.invoke(hmContext);
        }

        String errorMsg = null;
        if (m_iopErrorMsg != null)
        {
            errorMsg = (String) m_iopErrorMsg.invoke(hmContext);
        }

        NodeValidationErrEnum errorEnum = null;
        try
        {
            // The script passes the bare type name and "_ENUM" is appended before the lookup, so a
            // type T is looked up as T_ENUM and a null type becomes "null_ENUM".
            errorEnum = (NodeValidationErrEnum) ScriptUtils.getEnumFromStringName( "NodeValidationErrEnum", errorType + "_ENUM");
        }
        catch (Exception e)
        {
            // Any failure of the lookup is reported as an unknown error type, with the original
            // exception kept as the cause.
            throw new AustinException("Unknown error type ",e);
        }

        // The type is checked before this, so an unknown type is reported even where the list is
        // missing.
        if (null == validationErrors)
            throw new AustinException("throwValidationError only implemented for pre/post-processing scripts");

        // Each call appends one entry, so several calls in one script accumulate several errors.
        validationErrors.add(new ValidationError(ctx, errorEnum, entryNode,errorMsg));
        return null;
    }

}
