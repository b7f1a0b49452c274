/*
 * Copies the nodes of a sub-spec into another spec. _invoke evaluates the target spec and the
 * sub-spec, and returns FALSE unless the sub-spec's type equals the SUB_SPEC_ENUM db value. It
 * then adds the sub-spec's nodes to the target in sorted path order. It returns TRUE only when no
 * add was counted as failed.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;


public class GenAddSubSpecOperation
   extends COperation
{


   /***************************************************************************
     Member Variables
   ***************************************************************************/

   protected IOperation                    m_iopSpec                             = null;
   protected IOperation                    m_iopSubSpec                          = null;


   /***************************************************************************
     Operation Routines
   ***************************************************************************/

   // Initialize.
   protected  void  _init(ArrayList al) 
      throws AustinException
   {
      m_iopSpec                             = (IOperation) al.get(0);
      m_iopSubSpec                          = (IOperation) al.get(1);
   }

   protected Object _invoke( HashMap hmContext )
      throws AustinException
   {
      IMutableSpec spec = null;
      if( m_iopSpec != null ) 
      {
         spec = (IMutableSpec) m_iopSpec.invoke(hmContext);
      }
      IMutableSpec subSpec = null;
      if( m_iopSubSpec != null ) 
      {
         subSpec = (IMutableSpec) m_iopSubSpec.invoke(hmContext);
      }

      String subSpecType = subSpec.getType();
      // The type check runs before any node is added, so a sub-spec of the wrong type leaves the
      // target spec unchanged.
      if(!SpecTypeEnum.SUB_SPEC_ENUM.db.equals(subSpecType)){
         return Boolean.FALSE;
      }

      // ret starts true and can only turn false. One failed add makes the result FALSE, but the
      // loop still tries all the remaining paths.
      boolean ret = true;
      HashMap hmPathMap = subSpec.getPathMap();
      String[] aPaths = (String[])hmPathMap.keySet().toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
      // A string sorts before any longer string that starts with it, so each path comes after its
      // own prefix paths. For example, keys {"S/a", "S", "S/a/b"} sort to "S", "S/a", "S/a/b". An
      // empty path map gives an empty array, so the loop never runs and TRUE is returned.
      Arrays.sort(aPaths);
      // The first sorted path is skipped; the remaining nodes are added to the spec.
      for(int i=1;i<aPaths.length;i++){
        IMutableNode newNode = spec.addSubNode((IMutableNode)hmPathMap.get(aPaths[i]));
        if(null != newNode){
          // An add counts as failed when addSubNode returns null. It also fails when the node
          // comes back with a null path and the target already holds a node at the spec name plus
          // "/" plus its relative path.
          if(newNode.getPath() == null && spec.getINode(spec.getName()+"/"+newNode.getRelativePath()) != null){
            ret = false;
          }
        }
        else{
          ret = false;
        }
      }

      return new Boolean(ret);
   }


} // End: class GenAddSubSpecOperation
