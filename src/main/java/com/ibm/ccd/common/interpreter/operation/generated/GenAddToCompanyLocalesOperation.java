/*
 * Adds locales to the company locale set held by the security context, then passes that set, as
 * one CSV string, to LocaleUtils.handleLocalizationTable. The single argument operation yields a
 * HashMap read like a list, keyed by index strings. It returns null.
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
import java.util.Set;


public class GenAddToCompanyLocalesOperation
   extends COperation
{


   /***************************************************************************
     Member Variables
   ***************************************************************************/

   protected IOperation                    m_iopCompanyLocales                   = null;


   /***************************************************************************
     Operation Routines
   ***************************************************************************/

   // Initialize.
   protected  void  _init(ArrayList al) 
      throws AustinException
   {
      m_iopCompanyLocales                   = (IOperation) al.get(0);
   }

   protected Object _invoke( HashMap hmContext )
      throws AustinException
   {
      AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      java.util.HashMap companyLocales = null;
      if( m_iopCompanyLocales != null ) 
      {
         companyLocales = (java.util.HashMap) m_iopCompanyLocales.invoke(hmContext);
      }

      // The map is read by the string keys "0" through size-1. For example, a map of size 2 reads
      // "0" and "1". Entries stored under other keys are never read. An index with no entry yields
      // null and is skipped.
      int size = companyLocales.size();
      // Locales are added straight into the set returned here, and that same set object is the one
      // turned into CSV below.
      java.util.Set companyLocalesSet = ctx.getSecurityContext().getCompanyLocales();
      for(int i = 0; i < size; i++){
        java.lang.Object loc = companyLocales.get(""+i); 
        if (loc != null) {
          companyLocalesSet.add(loc);
        }
      }

      // The CSV is built after the loop, so it holds the returned set's entries plus the added
      // ones.
      String allCompanyLocales = LocaleUtils.getCSVLocaleStringForLocales(companyLocalesSet);
      LocaleUtils.handleLocalizationTable(ctx, allCompanyLocales);

      return null;
   }


} // End: class GenAddToCompanyLocalesOperation
