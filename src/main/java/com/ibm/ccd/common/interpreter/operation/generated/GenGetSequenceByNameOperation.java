/*
 * Resolves a sequence by name through the catalog manager of the AustinContext held in the script
 * context. The name comes from evaluating the stored argument operation at invoke time, so the
 * same operation can return different sequences for different contexts.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.ISequence;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetSequenceByNameOperation extends COperation {

    protected IOperation m_iopSSeqName = null;

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void _init(ArrayList al) throws AustinException 
    {   
        // The name argument is required: an empty argument list makes get(0) throw
        // IndexOutOfBoundsException.
        Object olSSeqName = al.get(0);
        

        IOperation iopSSeqName = (olSSeqName != null) ? (IOperation) olSSeqName : null;

        //
        // initialize the operation
        //
        m_iopSSeqName = iopSSeqName;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {   

        // The AustinContext is read from the context map under the CTX_ENUM key, and its catalog
        // manager does the lookup.
        AustinContext ctx =            ( AustinContext ) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        String sSeqName = (m_iopSSeqName != null) ? (String)  m_iopSSeqName.invoke(hmContext) : null;
            
        ISequence seq = null;   
         // An AustinException from the lookup is propagated to the caller.
         try {
              seq = ctx.getCatalogMgr().getSequenceByName( sSeqName );
      }    
      catch (AustinException ae)
      {
          throw ae;
      }
            
        return seq;
    }

}
