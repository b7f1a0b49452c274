/*
 * Resolves a spec name to an id through the catalog manager of the script's database context, then
 * has the given category remove that item spec by id. _init must run before _invoke; it fills the
 * category operation from position 0 and the name operation from position 1.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveItemSecondarySpecFromCategoryOperation extends COperation {
  public GenRemoveItemSecondarySpecFromCategoryOperation()
          {
          }
  protected IOperation m_iopCategory = null;
                protected IOperation m_iopSSpecName = null;
                
  protected void _init( ArrayList nopAL  ) throws AustinException
  {
    this.m_iopCategory = (IOperation)nopAL.get(0);
                this.m_iopSSpecName = (IOperation)nopAL.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // The context is read from the script variables, not from the arguments; its catalog manager
    // turns the name into a numeric id.
    AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
    ICategory ctgCategory = (ICategory)(m_iopCategory != null ? m_iopCategory.invoke(hmContext) : null); 
                String sSSpecName = (String)(m_iopSSpecName != null ? m_iopSSpecName.invoke(hmContext) : null); 
                
                int spec_id = ctx.getCatalogMgr().getSpecIdByName(sSSpecName);
                // The category receives only the id resolved above; the operation returns null, so
                // the script gets no value back.
                ctgCategory.removeItemSpecById(spec_id);
    return null;
  }
}
//end class
