/*
 * Resolves a spec name to its id through the catalog manager of the script's database context and
 * has the category drop that secondary spec by id. Argument 0 yields the category and argument 1
 * the spec name. The operation returns null.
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

public class GenRemoveSecondarySpecFromCategoryOperation extends COperation {
          public GenRemoveSecondarySpecFromCategoryOperation()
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
    AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
    ICategory ctgCategory = (ICategory)(m_iopCategory != null ? m_iopCategory.invoke(hmContext) : null); 
                String sSSpecName = (String)(m_iopSSpecName != null ? m_iopSSpecName.invoke(hmContext) : null); 
                
                // The name is resolved before the category is touched, so the category only ever
                // sees the numeric id.
                int spec_id = ctx.getCatalogMgr().getSpecIdByName(sSSpecName);
                // This differs from the item variant of this operation, which calls
                // removeItemSpecById instead of removeSecondarySpecDefiningMyAttrsById.
                ctgCategory.removeSecondarySpecDefiningMyAttrsById(spec_id);
    return null;
  }
}
//end class
