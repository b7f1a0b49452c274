/*
 * Inserts a work entry into a work entry list at a given position. _init needs three argument
 * operations: the list, the index and the entry. _invoke evaluates them in that order and calls
 * add with the index. It returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;

import java.util.ArrayList;
import java.util.HashMap;


public class GenAddWorkEntryOperation
   extends COperation
{


   /***************************************************************************
     Member Variables
   ***************************************************************************/

   protected IOperation                    m_iopWorkList                         = null;
   protected IOperation                    m_iopIndex                            = null;
   protected IOperation                    m_iopWorkEntry                        = null;


   /***************************************************************************
     Operation Routines
   ***************************************************************************/

   // Initialize.
   protected  void  _init(ArrayList al) 
      throws AustinException
   {
      m_iopWorkList                         = (IOperation) al.get(0);
      m_iopIndex                            = (IOperation) al.get(1);
      // All three arguments are required. An al with fewer than three entries makes get(2) throw.
      m_iopWorkEntry                        = (IOperation) al.get(2);
   }

   protected Object _invoke( HashMap hmContext )
      throws AustinException
   {
      IWorkEntryList workList = null;
      if( m_iopWorkList != null ) 
      {
         workList = (IWorkEntryList) m_iopWorkList.invoke(hmContext);
      }
      Integer index = null;
      if( m_iopIndex != null ) 
      {
         index = (Integer) m_iopIndex.invoke(hmContext);
      }
      IWorkEntry workEntry = null;
      if( m_iopWorkEntry != null ) 
      {
         workEntry = (IWorkEntry) m_iopWorkEntry.invoke(hmContext);
      }

      // index is unboxed here, so the index argument must evaluate to a non-null Integer. A null
      // list also fails at this call. Which index values are accepted depends on the
      // IWorkEntryList implementation.
      workList.add(index.intValue(), workEntry);


      return null;
   }


} // End: class GenAddWorkEntryOperation
