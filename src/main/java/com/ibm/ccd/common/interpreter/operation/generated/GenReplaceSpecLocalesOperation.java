/*
 * Replaces the locale list of a mutable spec with the values of a script map keyed "0", "1", and
 * so on. Each value is first checked against the company locales, which are read through the
 * database context. Argument 0 yields the spec and argument 1 the map. The operation returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class GenReplaceSpecLocalesOperation extends COperation {
          public GenReplaceSpecLocalesOperation()
          {
          }
  protected IOperation m_iopSpec = null;
                protected IOperation m_iopArgLocales = null;
  
  protected void _init( ArrayList nopAL  ) throws AustinException
  {
    this.m_iopSpec = (IOperation)nopAL.get(0);
                this.m_iopArgLocales = (IOperation)nopAL.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
    IMutableSpec ims = (IMutableSpec)(m_iopSpec != null ? m_iopSpec.invoke(hmContext) : null); 
                HashMap ahmArgLocales = (HashMap)(m_iopArgLocales != null ? m_iopArgLocales.invoke(hmContext) : null); 
    
                Set companyLocales = LocaleUtils.getCompanyLocales(ctx);
    // A list keeps the order of the map's numeric keys, and the contains check below keeps each
    // value only once.
    ArrayList currentLocales = new ArrayList();          
    
    int l = ahmArgLocales.size();
    for (int c=0; c<l; c++) {
      Object o = ahmArgLocales.get(""+c);

      // Check to make sure this is actually a company locale
      
      if (!companyLocales.contains(o)) {
        // Throwing inside the loop stops before setLocales, so the spec keeps its old locales when
        // any value is not a company locale.
        throw new AustinException("Locale "+o+" is not part of the company locales.");
      }
      // Repeated values are skipped: values A, B, A under "0", "1", "2" give the list [A, B].
      if (o != null && !currentLocales.contains(o)) {
        currentLocales.add(o);
      }
    }
    
    // The list replaces the spec's locales in one call; an empty map gives an empty list.
    ims.setLocales(currentLocales);
    
                return null;
  }
}
//end class
