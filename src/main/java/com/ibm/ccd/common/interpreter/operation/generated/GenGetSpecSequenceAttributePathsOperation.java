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
 * Returns the sequence attribute paths associated with the spec.
 *
 */
public class GenGetSpecSequenceAttributePathsOperation extends COperation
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
     // Only the first argument is kept. It must evaluate to an ISpec whose getSequenceNodes list
     // holds only INode entries.
     m_iopSpec = (IOperation) al.get ( 0 );
  }


  /**
   * Invokes the operation
   * @param hmContext  A HashMap of context data for this invocation
   * @returns Object   A map built from the sequence attribute paths of the spec
   */
  protected Object _invoke ( HashMap hmContext ) throws AustinException
  {
     //// step 1: evaluate the operation
    ISpec spc=(ISpec)((m_iopSpec != null) ? m_iopSpec.invoke ( hmContext ) : null);

     //// Step 2: Build the list of sequence node paths
    ArrayList alAllSequenceNodes = spc.getSequenceNodes();
    // Paths are collected in the same order as getSequenceNodes returns the nodes, and that order
    // is what goes to buildHashMapFromArray.
    ArrayList alSequenceNodePaths = new ArrayList();
    // A spec with no sequence nodes skips the loop, so an empty list is passed on.
    for (int i = 0; i < alAllSequenceNodes.size(); i++)
    {
      // Each element is cast to INode, so any other element type throws ClassCastException.
      // Duplicate paths are added as they come.
      alSequenceNodePaths.add ( ((INode) alAllSequenceNodes.get(i)).getPath() );
    }
    
     //// step 3: Call the util
    return ScriptUtils.buildHashMapFromArray (alSequenceNodePaths);
   }
}
