/*
 * Moves an entry to a position under a parent category within a catalog and returns, as an
 * Integer, the int that reorderEntry reports. Four arguments are required: the parent, the
 * catalog, the entry and the position. A fifth, optional argument sets the boolean flag passed to
 * reorderEntry. If any of the four required values evaluates to null, nothing is done and null is
 * returned.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class GenReorderEntryOperation extends COperation {

  protected IOperation m_iopParent = null;
  protected IOperation m_iopCtg = null;
  protected IOperation m_iopChild = null;
  protected IOperation m_iopPosition = null;
  /**
   * Stays null when the argument list holds only four items; _invoke then leaves the flag at true.
   */
  protected IOperation m_iopBInsertBefore = null;

  protected void _init( ArrayList nopAL  ) throws AustinException
  {
    this.m_iopParent = (IOperation)nopAL.get(0);
    this.m_iopCtg = (IOperation)nopAL.get(1);
    this.m_iopChild = (IOperation)nopAL.get(2);
    this.m_iopPosition = (IOperation)nopAL.get(3);
    // Only the fifth slot is optional; a list with fewer than four items fails in get before this
    // check is reached.
    if (nopAL.size() > 4) {
      this.m_iopBInsertBefore = (IOperation)nopAL.get(4);
    }
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    ICategory ctgParent = (ICategory)(m_iopParent != null ? m_iopParent.invoke(hmContext) : null); 
    ICatalog ctg = (ICatalog)(m_iopCtg != null ? m_iopCtg.invoke(hmContext) : null); 
    IEntry itChild = (IEntry)(m_iopChild != null ? m_iopChild.invoke(hmContext) : null); 
    Integer iPosition = (Integer)(m_iopPosition != null ? m_iopPosition.invoke(hmContext) : null); 
    Boolean bInsertBefore = (Boolean)(m_iopBInsertBefore != null ? m_iopBInsertBefore.invoke(hmContext) : null);

    // Defaults to true; a fifth argument that evaluates to a Boolean replaces it, while one that
    // evaluates to null keeps true.
    boolean bRF = true;
    
    if (ctgParent != null && ctg != null && itChild != null && iPosition != null) {
      if (bInsertBefore != null) {
        bRF = bInsertBefore.booleanValue();
      }
      // Any failure from the reorder is raised to the caller, so it can be told apart from
      // missing input.
      try {
        return new Integer(ctgParent.reorderEntry(ctg, itChild, iPosition.intValue(), bRF));
      } catch (Exception e) {
        // AustinException passes through as it is; any other exception is wrapped in
        // RuntimeException, because _invoke declares only AustinException.
        if (e instanceof AustinException) {
          throw (AustinException)e;
        }
        throw new RuntimeException(e);
      }
    } else {
      return null;
    }
  }
}
//end class
