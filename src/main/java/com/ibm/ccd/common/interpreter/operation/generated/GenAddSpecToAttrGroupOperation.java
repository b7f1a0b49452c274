/*
 * Adds a spec's attributes to an attribute group, either as one dynamic spec link or node by node.
 * _init takes the attribute group, the spec and an optional dynamic flag. _invoke evaluates them,
 * rejects generated attribute groups, and then picks a path from the flag, defaulting to dynamic.
 * On the per-node path it also clears the category-view cache for the group once, if at least one
 * node was added. It returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;


public class GenAddSpecToAttrGroupOperation
   extends COperation
{


   /***************************************************************************
     Member Variables
   ***************************************************************************/

   protected IOperation                    m_iopAttrGroup                        = null;
   protected IOperation                    m_iopSpec                             = null;
   /**
    * This is the optional third argument. A missing argument and a null result both mean dynamic.
    */
   protected IOperation                    m_iopBDynamic                         = null;


   /***************************************************************************
     Operation Routines
   ***************************************************************************/

   // Initialize.
   protected  void  _init(ArrayList al) 
      throws AustinException
   {
      m_iopAttrGroup                        = (IOperation) al.get(0);
      m_iopSpec                             = (IOperation) al.get(1);
      if(al.size()> 2 )
      {
         m_iopBDynamic                         = (IOperation) al.get(2);
      }
   }

   protected Object _invoke( HashMap hmContext )
      throws AustinException
   {
      AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      IAttrGroup attrGroup = null;
      if( m_iopAttrGroup != null ) 
      {
         attrGroup = (IAttrGroup) m_iopAttrGroup.invoke(hmContext);
      }
      ISpec spec = null;
      if( m_iopSpec != null ) 
      {
         spec = (ISpec) m_iopSpec.invoke(hmContext);
      }
      Boolean bDynamic = null;
      if( m_iopBDynamic != null ) 
      {
         bDynamic = (Boolean) m_iopBDynamic.invoke(hmContext);
      }

      // The check runs before any change, so a generated group is never touched. The
      // AustinException ends the operation with nothing added.
      if(attrGroup.isGeneratedAttrGroup())
      {
         throw new AustinException( "Cannot modify default generated attribute collections" );
      }

      if(null == bDynamic)
      {
         bDynamic = new Boolean(true);
      }

      // On the dynamic path, a single addDynamicSpec call links the whole spec by id. No cache
      // cleanup is done on this path.
      if(bDynamic.booleanValue())
      {
         AttrGroup.addDynamicSpec(ctx, attrGroup.getId(), spec.getId(),true);
      }
      else
      {
         // The flag is set only inside the loop. A spec with an empty node list therefore adds
         // nothing and skips the cache clean.
         boolean cleanCache = false;
         ArrayList alNodes = spec.getNodeList();
         for(int i=0;i<alNodes.size();i++)
         {
            INode nod = (INode) alNodes.get(i);
            // Each node is added as a SpecNodeId that pairs the spec id with the node id. For
            // example, a spec with three nodes gives three add calls followed by one
            // cleanCacheForAttrGroup call.
            AttrGroup.add(ctx, attrGroup.getId(), new SpecNodeId(spec.getId(),nod.getId()),false);
            cleanCache = true;
         }

         if(cleanCache)
         {
            ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroup.getId());
         }
      }

      return null;
   }


} // End: class GenAddSpecToAttrGroupOperation
