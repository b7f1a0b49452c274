/*
 * Attaches a secondary spec, found by name, to a category. _init reads the category, the spec name
 * and an optional flag argument. _invoke evaluates them, resolves the spec id through the catalog
 * manager of the context stored under the db key, and calls addSecondarySpecDefiningMyAttrById.
 * When the flag is false, it then runs an EntryPopulator over the category. It returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.common.EntryPopulator;

import java.util.ArrayList;
import java.util.HashMap;


public class GenAddSecondarySpecToCategoryOperation
   extends COperation
{


   /***************************************************************************
     Member Variables
   ***************************************************************************/

   protected IOperation                    m_iopCategory                         = null;
   protected IOperation                    m_iopSSpecName                        = null;
   /**
    * This is the optional third argument. When it is absent, or when it evaluates to null, _invoke
    * treats the flag as true.
    */
   protected IOperation                    m_iopBAddToPicture                    = null;


   /***************************************************************************
     Operation Routines
   ***************************************************************************/

   // Initialize.
   protected  void  _init(ArrayList al) 
      throws AustinException
   {
      m_iopCategory                         = (IOperation) al.get(0);
      m_iopSSpecName                        = (IOperation) al.get(1);
      if(al.size()> 2 )
      {
         m_iopBAddToPicture                    = (IOperation) al.get(2);
      }
   }

   protected Object _invoke( HashMap hmContext )
      throws AustinException
   {
      AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      ICategory category = null;
      if( m_iopCategory != null ) 
      {
         category = (ICategory) m_iopCategory.invoke(hmContext);
      }
      String sSpecName = null;
      if( m_iopSSpecName != null ) 
      {
         sSpecName = (String) m_iopSSpecName.invoke(hmContext);
      }
      Boolean bAddToPicture = null;
      if( m_iopBAddToPicture != null ) 
      {
         bAddToPicture = (Boolean) m_iopBAddToPicture.invoke(hmContext);
      }

      // The name is resolved to an id before the flag is looked at. ctx comes from getVariable and
      // must be non-null here, or this line throws.
      int spec_id = ctx.getCatalogMgr().getSpecIdByName(sSpecName);
      // The default is true. A missing flag argument and a null Boolean both leave bAdd true, so
      // the populator step below is skipped.
      boolean bAdd = true;
      if(null != bAddToPicture)
      {
         bAdd = bAddToPicture.booleanValue();
      }

      category.addSecondarySpecDefiningMyAttrById(spec_id, bAdd);

      // Only the false path repopulates the category. It builds an EntryPopulator from ctx and
      // five fixed boolean switches, and passes null as the second argument of populateEntry. It
      // runs after the spec has been attached.
      if(!bAdd)
      {
         EntryPopulator entryPopulator = new EntryPopulator(ctx,false,false,false,false,true);
         entryPopulator.populateEntry(category, null);
      }

      return null;
   }


} // End: class GenAddSecondarySpecToCategoryOperation
