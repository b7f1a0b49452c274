package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.Utils;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the generated script operation getEntryAttribModifier
 * 
 */
public class GenGetEntryAttribModifierOperation extends COperation
{
    /**
     * m_iopEntry
     */
    protected IOperation m_iopEntry = null;
    /**
     * m_iopSEntryAttribPath
     */
    protected IOperation m_iopSEntryAttribPath = null;

    /**
     * This is the (default) constructor.
     * 
     */
    public GenGetEntryAttribModifierOperation()
    {
    }

    /**
     * This method is used to initialize the operation with its parameters
     * 
     * @throws AustinException
     *            An exception whenever the operation is not initialized properly
     * @param al
     *            The parameters
     */
    protected void _init(ArrayList al) throws AustinException
    {
        // Index 0 holds the entry expression and index 1 the attribute path string.
        m_iopEntry = (IOperation) al.get(0);
        m_iopSEntryAttribPath = (IOperation) al.get(1);
    }

    /**
     * This method is used to invoke the operation
     * 
     * @throws AustinException
     *            An exception whenever the operation is not executed properly
     * @param hmContext
     *            The current context hash. This parameter is passed by reference.
     * @return An object
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The context is used only to turn the modifier's user id into a user name.
        AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        
        // The entry is required. It is dereferenced without a null check, so a missing entry
        // raises NullPointerException.
        IEntry entry = m_iopEntry != null ? (IEntry) m_iopEntry.invoke(hmContext) : null;
        String sEntryAttribPath = m_iopSEntryAttribPath != null ? (String) m_iopSEntryAttribPath.invoke(hmContext) : null;

        // Nothing is caught here, so exceptions from the path lookup propagate to the caller.
        AttrValue attr = entry.getAttributeValueUsingPath(sEntryAttribPath);

        // The result is the user name, not the raw id. A path with no stored value returns null
        // without looking up any user.
        return attr == null ? null : Utils.getUserNameById(ctx, attr.getModUserId());
    }
}
