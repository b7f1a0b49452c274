/*
 * Returns a spec map. It prefers the spec map already held in the script context under
 * SPECMAP_ENUM and asks the catalog manager only when a different, non-empty name is requested.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ISpecMap;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetSpecMapByNameOperation extends COperation {

    protected IOperation m_iopSName = null;

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void _init(ArrayList al) throws AustinException 
    {   
            // Unlike the neighbouring operations, this one guards the index. An empty argument
            // list is accepted, and the operation then returns the context spec map.
            Object olSName = (al.size() > 0) ? al.get(0) : null;
    
        IOperation iopSName = (olSName != null) ? (IOperation) olSName : null;
    
        //
            // initialize the operation
        //
            m_iopSName = iopSName;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {   
        ISpecMap specmap =             ( ISpecMap ) getVariable(hmContext, ScriptContextEnum.SPECMAP_ENUM.db);
        AustinContext ctx =            ( AustinContext ) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    
        String sName = (m_iopSName != null) ? (String)  m_iopSName.invoke(hmContext) : null;

        // A null or empty name means the context spec map is used, and that map may itself be
        // null.
        if (sName != null && !"".equals(sName))
        { 
            // Suppose the context spec map is named A. The name A returns it without a lookup,
            // while the name B calls getSpecMapByName("B"). With no context spec map, any
            // non-empty name is looked up.
            if (specmap == null || ! sName.equals(specmap.getName()))
            {
                return ctx.getCatalogMgr().getSpecMapByName(sName);
            }
            else
                return specmap;
        }
        else
            return specmap;
    }

}
