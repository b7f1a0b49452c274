/*
 * Adds a named entity to an export object container, and can first set the container's object
 * type. _init stores the argument operations in order: the container, the entity name and an
 * optional type. _invoke evaluates each one against the script context and then applies them to
 * the container. It returns null, so the only effect is the change to the container.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import java.util.ArrayList;
import java.util.HashMap;


public class GenAddObjectByNameToExportOperation
   extends COperation
{


   /***************************************************************************
     Member Variables
   ***************************************************************************/

   protected IOperation                    m_iopEnvObjectList                    = null;
   protected IOperation                    m_iopSEntityName                      = null;
   /**
    * This is the optional third argument. It stays null when the script passes only two arguments,
    * and then _invoke skips setType.
    */
   protected IOperation                    m_iopSObjectType                      = null;


   /***************************************************************************
     Operation Routines
   ***************************************************************************/

   // Initialize.
   protected  void  _init(ArrayList al)
      throws AustinException
   {
      m_iopEnvObjectList                    = (IOperation) al.get(0);
      m_iopSEntityName                      = (IOperation) al.get(1);
      // Indices 0 and 1 are always read, so al must hold at least two entries or get(1) throws.
      // The type operation is read only when a third entry exists.
      if(al.size()> 2 )
      {
         m_iopSObjectType                      = (IOperation) al.get(2);
      }
   }

   protected Object _invoke( HashMap hmContext )
      throws AustinException
   {
      EnvObjectContainer envObjectList = null;
      if( m_iopEnvObjectList != null )
      {
         envObjectList = (EnvObjectContainer) m_iopEnvObjectList.invoke(hmContext);
      }
      String sEntityName = null;
      if( m_iopSEntityName != null )
      {
         sEntityName = (String) m_iopSEntityName.invoke(hmContext);
      }
      String sObjectType = null;
      if( m_iopSObjectType != null )
      {
         sObjectType = (String) m_iopSObjectType.invoke(hmContext);
      }

      // setType runs before add so the entity goes in under the requested type. With no type, the
      // container keeps whatever type it already had. The container argument must evaluate to a
      // non-null value, or either branch throws a NullPointerException.
      if(sObjectType != null) {
      	envObjectList.setType(sObjectType);
      	envObjectList.add(sEntityName);
      } else {
      	envObjectList.add(sEntityName);
      }

      return null;
   }


} // End: class GenAddObjectByNameToExportOperation
