/*
 * Collects locale values from a script map keyed "0", "1", and so on, and LocaleUtils joins them
 * into one CSV string. That string and the database context go to
 * LocaleUtils.handleLocalizationTable. The operation returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class GenReplaceCompanyLocalesOperation extends COperation {
          public GenReplaceCompanyLocalesOperation()
          {
          }
  protected IOperation m_iopCompanyLocales = null;
  
  protected void _init( ArrayList nopAL  ) throws AustinException
  {
    this.m_iopCompanyLocales = (IOperation)nopAL.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
    HashMap ahmCompanyLocales = (HashMap)(m_iopCompanyLocales != null ? m_iopCompanyLocales.invoke(hmContext) : null); 
  
    int l = ahmCompanyLocales.size();
    // A set drops repeated values, so the same locale stored under both "0" and "1" is counted
    // once.
    Set companyLocales = new HashSet(l);
    // Only keys "0" to size-1 are read: with size 3 and keys "0", "1" and "4", the missing "2" is
    // passed over by the null check and "4" is never read.
    for (int c=0; c<l; c++) {
      Object o = ahmCompanyLocales.get(""+c);
      
      if (o != null) {
        companyLocales.add(o);
      }
    }
    
    String sCompanyLocales = LocaleUtils.getCSVLocaleStringForLocales(companyLocales);
    
    LocaleUtils.handleLocalizationTable(ctx, sCompanyLocales);
    
    return null;
  }
}
//end class
