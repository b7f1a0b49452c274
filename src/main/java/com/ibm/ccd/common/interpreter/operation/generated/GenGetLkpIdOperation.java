/*
 * Returns the numeric id of a lookup table, boxed as an Integer, for the table given as the only
 * argument.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ILookupTable;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetLkpIdOperation extends COperation
{
    protected IOperation m_iopLkp = null;

    protected void _init(ArrayList al) throws AustinException 
    {
        m_iopLkp = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        AustinContext ctx =
            (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // The argument must evaluate to an ILookupTable, otherwise the cast throws
        // ClassCastException.
        ILookupTable lkp = (m_iopLkp != null) ? (ILookupTable)m_iopLkp.invoke(hmContext) : null;

        // The int from getId is wrapped because _invoke must return an Object.
        return new Integer(lkp.getId());
    }
}
