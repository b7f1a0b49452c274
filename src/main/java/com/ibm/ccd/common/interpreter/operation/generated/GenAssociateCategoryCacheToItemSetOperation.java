/*
 * Links a category cache to an item set. _init takes the item set first and the cache second.
 * _invoke evaluates both and passes the cache to associateCategoryCache. It returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.IItemSet;

import java.util.ArrayList;
import java.util.HashMap;


public class GenAssociateCategoryCacheToItemSetOperation
   extends COperation
{


   /***************************************************************************
     Member Variables
   ***************************************************************************/

   protected IOperation                    m_iopItem_set                         = null;
   protected IOperation                    m_iopCat_cache                        = null;


   /***************************************************************************
     Operation Routines
   ***************************************************************************/

   // Initialize.
   protected  void  _init(ArrayList al) 
      throws AustinException
   {
      m_iopItem_set                         = (IOperation) al.get(0);
      m_iopCat_cache                        = (IOperation) al.get(1);
   }

   protected Object _invoke( HashMap hmContext )
      throws AustinException
   {
      IItemSet item_set = null;
      if( m_iopItem_set != null ) 
      {
         item_set = (IItemSet) m_iopItem_set.invoke(hmContext);
      }
      ICategoryCache cat_cache = null;
      if( m_iopCat_cache != null ) 
      {
         cat_cache = (ICategoryCache) m_iopCat_cache.invoke(hmContext);
      }

      // The item set must be non-null here, or this throws a NullPointerException. Whatever the
      // cache argument evaluates to, including null, is passed on unchecked.
      item_set.associateCategoryCache(cat_cache);

      return null;
   }


} // End: class GenAssociateCategoryCacheToItemSetOperation
