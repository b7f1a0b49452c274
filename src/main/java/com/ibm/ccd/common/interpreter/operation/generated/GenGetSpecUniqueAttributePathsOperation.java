package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Returns the unique attribute paths associated with the spec.
 *
 */
public class GenGetSpecUniqueAttributePathsOperation extends COperation
{
  //
  // member variables
  //
  protected IOperation m_iopSpec=null;


  /**
   * Initializes the operation
   * @param al         An array of operations
   */
  protected void _init ( ArrayList al ) throws AustinException
  {
     // Only the first argument is kept. It must evaluate to an ISpec whose getUniqueNodes list
     // holds only INode entries.
     m_iopSpec = (IOperation) al.get ( 0 );
  }


  /**
   * Invokes the operation
   * @param hmContext  A HashMap of context data for this invocation
   * @returns Object   A map built from the unique attribute paths of the spec
   */
  protected Object _invoke ( HashMap hmContext ) throws AustinException
  {
     //// step 1: evaluate the operation
    ISpec spc=(ISpec)((m_iopSpec != null) ? m_iopSpec.invoke ( hmContext ) : null);

     //// Step 2: Build the list of unique node paths
    ArrayList alAllUniqueNodes = spc.getUniqueNodes();
    // Paths keep the order of getUniqueNodes, and that order is passed to buildHashMapFromArray.
    ArrayList alUniqueNodePaths = new ArrayList();
    // A spec with no unique nodes leaves this list empty. The empty list is still handed to the
    // util.
    for (int i = 0; i < alAllUniqueNodes.size(); i++)
    {
      // Each entry is cast to INode, so a non-INode element throws ClassCastException. Duplicate
      // paths are not filtered.
      alUniqueNodePaths.add ( ((INode) alAllUniqueNodes.get(i)).getPath() );
    }
    
     //// step 3: Call the util
    return ScriptUtils.buildHashMapFromArray (alUniqueNodePaths);
   }
}
