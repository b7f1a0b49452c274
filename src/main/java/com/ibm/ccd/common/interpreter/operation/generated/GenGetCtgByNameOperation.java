/*
 * Resolves the catalog a script works on. Without a name, or when the name matches the catalog
 * already in the context map, that catalog is returned unchanged; otherwise the catalog manager
 * fetches the named one and its read-only flag is set from the optional second argument.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgByNameOperation extends COperation {

  private static Logger logger = Logger.getLogger(GenGetCtgByNameOperation.class.getName());

  protected IOperation m_iopSCtgName = null;
  protected IOperation m_iopBReadOnly = null;

  protected void _init(ArrayList al) throws AustinException {
    // Both arguments are optional, so an empty list leaves both fields null and the current
    // catalog is returned.
    if (al.size() > 0)
      m_iopSCtgName = (IOperation) al.get(0);
    if (al.size() > 1)
      m_iopBReadOnly = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    ICatalog ctg = (ICatalog) this.getVariable(hmContext, ScriptContextEnum.CTG_ENUM.db);
    String sCtgName = (m_iopSCtgName != null) ? (String) m_iopSCtgName.invoke(hmContext) : null;
    Boolean bReadOnly = (m_iopBReadOnly != null) ? (Boolean) m_iopBReadOnly.invoke(hmContext) : null;
    // A lookup happens only for a non-empty name that differs from the current catalog's name, or
    // when no current catalog exists.
    if (sCtgName != null && !"".equals(sCtgName) && (ctg == null || !ctg.getName().equals(sCtgName))) {
      // The read-only flag defaults to false when the second argument is absent or evaluates to
      // null.
      boolean bRO = false;
      if (bReadOnly != null)
        bRO = bReadOnly.booleanValue();

      ICatalog newCtg = null;
      try {
        newCtg = ctx.getCatalogMgr().getCatalogByName(sCtgName);
        // An unknown name returns null instead of falling back to the current catalog.
        if (null == newCtg) {
          return (null);
        }
        newCtg.setReadOnly(bRO);
      }
      catch (AustinException e) {
        // If the fetch throws, newCtg is still null and null is returned after logging.
        logger.warn("Failed to get catalog by name: " + sCtgName, e);
      }
      return (newCtg);
    }
    else {
      return (ctg);
    }
  }
}
