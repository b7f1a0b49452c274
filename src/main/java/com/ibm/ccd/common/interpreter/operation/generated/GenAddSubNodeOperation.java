/*
 * Adds a node to a mutable spec and returns a Boolean derived from the node that addSubNode gives
 * back. _init takes the spec and node argument operations in that order. _invoke evaluates both
 * and calls addSubNode on the spec. The spec argument must evaluate to non-null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.HashMap;


public class GenAddSubNodeOperation
   extends COperation
{


   /***************************************************************************
     Member Variables
   ***************************************************************************/

   protected IOperation                    m_iopSpec                             = null;
   protected IOperation                    m_iopNode                             = null;


   /***************************************************************************
     Operation Routines
   ***************************************************************************/

   // Initialize. 
   protected  void  _init(ArrayList al) 
      throws AustinException
   {
      m_iopSpec                             = (IOperation) al.get(0);
      m_iopNode                             = (IOperation) al.get(1);
   }

   protected Object _invoke( HashMap hmContext )
      throws AustinException
   {
      IMutableSpec spec = null;
      if( m_iopSpec != null ) 
      {
         spec = (IMutableSpec) m_iopSpec.invoke(hmContext);
      }
      IMutableNode node = null;
      if( m_iopNode != null ) 
      {
         node = (IMutableNode) m_iopNode.invoke(hmContext);
      }

      // ret ends up true only when addSubNode returns a node whose getPath() is non-null. A null
      // return gives false. A returned node with a null path also leaves ret false, whatever the
      // lookup below finds.
      boolean ret = false;
      IMutableNode newNode = spec.addSubNode(node);
      if(null != newNode){
        if(newNode.getPath() == null)
        {
           // The lookup key joins the spec name and the node's relative path with "/". For
           // example, spec "S" with relative path "a/b" gives "S/a/b".
           if(spec.getINode(spec.getName()+"/"+newNode.getRelativePath()) != null)
           {
              ret = false;
           }
        }
        else
        {
           ret = true;
        }
      }
      else
      {
        ret = false;
      }


      // A new Boolean wrapper is returned to the script, never null.
      return new Boolean(ret);
   }


} // End: class GenAddSubNodeOperation
