/*
 * Appends a category tree to a catalog's list of category trees and then persists the catalog.
 * _init takes exactly two argument operations, catalog first and tree second. _invoke evaluates
 * both against the script context, adds the tree and calls toDB. It returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;


public class GenAddSecondaryCategoryTreeOperation
   extends COperation
{


   /***************************************************************************
     Member Variables
   ***************************************************************************/

   protected IOperation                    m_iopCatalog                          = null;
   protected IOperation                    m_iopCategoryTree                     = null;


   /***************************************************************************
     Operation Routines
   ***************************************************************************/

   // Initialize.
   protected  void  _init(ArrayList al) 
      throws AustinException
   {
      m_iopCatalog                          = (IOperation) al.get(0);
      // Both arguments are required. An al with fewer than two entries makes get(1) throw.
      m_iopCategoryTree                     = (IOperation) al.get(1);
   }

   protected Object _invoke( HashMap hmContext )
      throws AustinException
   {
      AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      ICatalog catalog = null;
      if( m_iopCatalog != null ) 
      {
         catalog = (ICatalog) m_iopCatalog.invoke(hmContext);
      }
      ICategoryTree categoryTree = null;
      if( m_iopCategoryTree != null ) 
      {
         categoryTree = (ICategoryTree) m_iopCategoryTree.invoke(hmContext);
      }

      // The tree is added before toDB so that the catalog written afterwards already includes it.
      // The catalog argument must evaluate to non-null here, or this call throws a
      // NullPointerException.
      catalog.addToCategoryTreeList(categoryTree);
      catalog.toDB(2);


      return null;
   }


} // End: class GenAddSecondaryCategoryTreeOperation
