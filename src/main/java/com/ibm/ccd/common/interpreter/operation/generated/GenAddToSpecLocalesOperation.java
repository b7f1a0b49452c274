/*
 * Adds locales to a spec's locale list, accepting only locales in the company's locale set.
 * _invoke evaluates the spec and a HashMap of locales keyed by index strings, and copies the
 * spec's current locales into a new list. It appends each new locale once and stores the list with
 * setLocales. It returns null.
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


public class GenAddToSpecLocalesOperation
   extends COperation
{


   /***************************************************************************
     Member Variables
   ***************************************************************************/

   protected IOperation                    m_iopSpec                             = null;
   protected IOperation                    m_iopArgLocales                       = null;


   /***************************************************************************
     Operation Routines
   ***************************************************************************/

   // Initialize.
   protected  void  _init(ArrayList al) 
      throws AustinException
   {
      m_iopSpec                             = (IOperation) al.get(0);
      m_iopArgLocales                       = (IOperation) al.get(1);
   }

   protected Object _invoke( HashMap hmContext )
      throws AustinException
   {
      AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      IMutableSpec spec = null;
      if( m_iopSpec != null ) 
      {
         spec = (IMutableSpec) m_iopSpec.invoke(hmContext);
      }
      java.util.HashMap argLocales = null;
      if( m_iopArgLocales != null ) 
      {
         argLocales = (java.util.HashMap) m_iopArgLocales.invoke(hmContext);
      }

      Set companyLocales = LocaleUtils.getCompanyLocales(ctx);
      // Because the work is done on a new list, setLocales is reached only after every argument
      // passes the company check. An exception leaves the spec's locales as they were.
      java.util.ArrayList currentLocales = new java.util.ArrayList(spec.getLocales(ctx));
      int size = argLocales.size();

      // Keys are read as the strings "0" through size-1. For example, a size of 3 reads "0", "1"
      // and "2".
      for(int i = 0; i < size; i++){
        java.lang.Object loc = argLocales.get(""+i); 
        // Any locale not in the company set aborts the whole operation. A missing index key gives
        // null, which also throws here unless the company set contains null.
        if(!companyLocales.contains(loc)) {
  	      throw new AustinException("Locale "+loc+" is not part of the company locales.");
  	    }

        if ((loc != null) && companyLocales.contains(loc)) {
  	      // The contains check keeps each locale at most once. Locales already on the spec, or
  	      // repeated in the argument map, are not appended again. New ones go to the end in index
  	      // order.
  	      if(!currentLocales.contains(loc)) {
            currentLocales.add(loc);
  	      }
  	    }
      }

      spec.setLocales(currentLocales);

      return null;
   }


} // End: class GenAddToSpecLocalesOperation
