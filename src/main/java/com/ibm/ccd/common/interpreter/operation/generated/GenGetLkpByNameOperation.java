/*
 * Looks up a lookup table by name in either read-only or mutable form, chosen by an optional
 * boolean argument. The lookup-table manager from the script context does the lookup, and any
 * AustinException it raises is turned into a null result.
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

public class GenGetLkpByNameOperation extends COperation
{
    protected IOperation m_iopSLkpName = null;
    protected IOperation m_iopIsReadOnly = null;

    protected void _init(ArrayList al) throws AustinException 
    {
        m_iopSLkpName = (IOperation)al.get(0);

        // The read-only flag is optional. When it is absent the field stays null and the lookup
        // defaults to read-only below.
        if (al.size() > 1)
        {
            m_iopIsReadOnly = (IOperation)al.get(1);
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        AustinContext ctx =
            (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String sLkpName = (m_iopSLkpName != null) ? (String)m_iopSLkpName.invoke(hmContext) : null;
        Boolean isReadOnly = (m_iopIsReadOnly != null) ? (Boolean)m_iopIsReadOnly.invoke(hmContext) : null;
        ILookupTable lkp=null;
        // Read-only is the default, so a missing or null second argument behaves the same as
        // passing true.
        boolean ro=true;
        if(isReadOnly==null){
            ro=true;
        }
        else{
            ro=isReadOnly.booleanValue();
        }
        try
        {
        	// The read-only path calls getByName with a fixed second argument, while the mutable
        	// path calls getMutableByName with the name alone.
        	if(ro)
                lkp = ctx.getLkpMgr().getByName(sLkpName, 999999999);
        	else
                lkp = ctx.getLkpMgr().getMutableByName(sLkpName);
        }
        catch (AustinException e)
        {
            // A failed lookup gives the script null instead of an error, so callers have to check
            // the result before using it.
            return null;
        }

        return lkp;
    }
}
