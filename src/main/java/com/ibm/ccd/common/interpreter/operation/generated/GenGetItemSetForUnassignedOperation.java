/*
 * Returns the items of a catalog that are not assigned to any category in a given category tree.
 * The catalog manager, taken from the script context under the db key, computes this set. _init
 * stores three argument operations, and _invoke evaluates them in order (catalog, tree, then
 * read-only flag) before a single call to getUnassignedItemSet.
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

  /**
   * Generated operation class for
   *      @desc: Get all of the items unassigned to any category in the category tree.
   *      @param al: al[0]:Catalog, al[1]:Category_Tree, al[2]:Boolean
    */
  public class GenGetItemSetForUnassignedOperation extends COperation {
      
      // Constructor
      public GenGetItemSetForUnassignedOperation() {
          super();
      }    
      
      // Members
      protected IOperation m_iopCtg = null;
      protected IOperation m_iopCtr = null;
      protected IOperation m_iopReadOnly = null;
   
   
      // Initializing operations
      protected void _init(ArrayList al) throws AustinException {
          m_iopCtg = (IOperation)al.get(0);
          m_iopCtr = (IOperation)al.get(1);
          // All three arguments are required; fewer than three makes ArrayList.get throw
          // IndexOutOfBoundsException.
          m_iopReadOnly = (IOperation)al.get(2);
      }
      
      // Script invocation
      protected Object _invoke(HashMap hmContext) throws AustinException {
          AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);         
   
          ICatalog ctg = (null!=m_iopCtg) ?  ((ICatalog) m_iopCtg.invoke(hmContext)) : null;
          ICategoryTree ctr = (null!=m_iopCtr) ?  ((ICategoryTree) m_iopCtr.invoke(hmContext)) : null;
          
          // The flag is passed on still boxed, with no default applied, so a null result from its
          // operation reaches getUnassignedItemSet unchanged.
          Boolean readOnly = (null!=m_iopReadOnly) ?  ((Boolean) m_iopReadOnly.invoke(hmContext)) : null;    
          return ctx.getCatalogMgr().getUnassignedItemSet(ctg, ctr, readOnly);
          
          
      }
  }
