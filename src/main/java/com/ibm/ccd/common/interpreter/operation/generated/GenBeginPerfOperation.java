/*
 * Starts a performance-log iteration named after a string supplied by the script. _invoke
 * evaluates the name and calls beginIteration on the perf log of the context stored under the db
 * key, adding a fixed prefix. It returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;


public class GenBeginPerfOperation
   extends COperation
{


   /***************************************************************************
     Member Variables
   ***************************************************************************/

   protected IOperation                    m_iopName                             = null;


   /***************************************************************************
     Operation Routines
   ***************************************************************************/

   // Initialize.
   protected  void  _init(ArrayList al) 
      throws AustinException
   {
      // The single name argument is required. An empty al makes get(0) throw.
      m_iopName                             = (IOperation) al.get(0);
   }

   protected Object _invoke( HashMap hmContext )
      throws AustinException
   {
      AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      String name = null;
      if( m_iopName != null ) 
      {
         name = (String) m_iopName.invoke(hmContext);
      }

      // The label is the prefix joined with the name, so "load" becomes "ScriptPerf::load". By
      // Java string concatenation, a null name becomes "ScriptPerf::null".
      ctx.getPerfLog().beginIteration("ScriptPerf::"+name);

      return null;
   }


} // End: class GenBeginPerfOperation
