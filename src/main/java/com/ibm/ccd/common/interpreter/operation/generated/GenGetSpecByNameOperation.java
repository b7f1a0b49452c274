/*
 * Looks up a spec by name for the context's company. An optional boolean argument chooses between
 * the catalog manager's getSpecByName and getMutableSpecByName.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetSpecByNameOperation extends COperation {

    protected IOperation m_iopSName = null;
    protected IOperation m_iopBImmutable = null;

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void _init(ArrayList al) throws AustinException 
    {   
        Object olSName = al.get(0);
        // The second argument is optional. When it is absent, the field stays null and the mutable
        // lookup is used.
        Object olBImmutable = (al.size() > 1) ? al.get(1) : null;

        IOperation iopSName = (olSName != null) ? (IOperation) olSName : null;
        IOperation iopBImmutable = (olBImmutable != null) ? (IOperation) olBImmutable : null;

        //
        // initialize the operation
        //
        m_iopSName = iopSName;
        m_iopBImmutable = iopBImmutable;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {   

        AustinContext ctx =            ( AustinContext ) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        String sName = (m_iopSName != null) ? (String)  m_iopSName.invoke(hmContext) : null;
            Boolean bImmutable = (m_iopBImmutable != null) ? (Boolean)  m_iopBImmutable.invoke(hmContext) : null;
    
         
        // Only an explicit Boolean true selects getSpecByName; false and null both fall through to
        // getMutableSpecByName. For example, the arguments ("Product") give the mutable lookup,
        // and ("Product", true) call getSpecByName("Product", companyId).
        if (null != bImmutable && bImmutable==true)
               return ctx.getCatalogMgr().getSpecByName( sName, ctx.getCompanyId() );
        else  
                return ctx.getCatalogMgr().getMutableSpecByName( sName, ctx.getCompanyId() );
    }
}
