package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.CtgTabRow;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

//-------------------------------------------------------------
/**
 * Returns the os node path for the specified tabular logical attribute. 
 */
public class GenGetTabRowPathOperation extends COperation
{
  //
  // member variables
  //
  protected IOperation m_iopTabRow=null;


  /**
   * Initializes the operation
   * @param al         An array of operations
   */
  protected void _init ( ArrayList al ) throws AustinException
  {
     // Only the first argument is kept. It must evaluate to a CtgTabRow.
     m_iopTabRow = (IOperation) al.get ( 0 );
  }


  /**
   * Invokes the operation
   * @param hmContext  A HashMap of context data for this invocation
   */
  protected Object _invoke ( HashMap hmContext ) throws AustinException
  {
     //// step 1: evaluate the operation
    AustinContext ctx=(AustinContext)getVariable ( hmContext, ScriptContextEnum.CTX_ENUM.db );
    // Evaluation happens outside the try, so a ClassCastException here is not turned into a null
    // result.
    CtgTabRow tabRow=(CtgTabRow)((m_iopTabRow != null) ? m_iopTabRow.invoke ( hmContext ) : null);

     //// step 4: Call the util
    try
    {
      // The spec is looked up by the row's spec id through the catalog manager of the db context.
      // A null tabRow throws inside the try and ends as null.
      ISpec spc = ctx.getCatalogMgr().getSpecById ( tabRow.getSpecId() );
      // An unknown spec id yields null rather than an error.
      if (spc == null)
        return null;
      
      // The node is resolved within that spec by the row's node id.
      INode nod = spc.getINode ( tabRow.getNodeId() );
      // An unknown node id also yields null.
      if (nod == null)
        return null;
       
      // This returns the path of the resolved node.
      return nod.getPath();
    }
    catch(Exception e)
    {
      // Any exception is printed to standard output and also logged.
      System.out.println("getTabRowPath Exception thrown->"+ e);
      // The logger name is used exactly as written.
      Logger.getLogger("GenSetTabular").error( "Exception caught", e);
      // Failures return null, so a caller cannot tell an error apart from a missing spec or node.
      return null;
    }

  }
}
