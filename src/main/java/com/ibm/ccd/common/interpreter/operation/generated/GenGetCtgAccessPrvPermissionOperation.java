/*
 * Reports whether an attribute collection is viewable under a catalog access privilege. The
 * privilege and collection name come from two arguments; the name is turned into an id, which keys
 * the privilege's attribute group holders, and the holder's viewable flag returns as a string.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgAccessPrvPermissionOperation extends COperation {

  protected IOperation m_iopCap = null;
  protected IOperation m_iopAcName = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopCap = (IOperation) al.get(0);
    // Both arguments are required: the privilege first, the collection name second.
    m_iopAcName = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    ICtgAccessPrv cap = (m_iopCap != null) ? (ICtgAccessPrv) m_iopCap.invoke(hmContext) : null;
    String acName = (m_iopAcName != null) ? (String) m_iopAcName.invoke(hmContext) : null;
    
    try {
      String returnVal = null; 
      // Only an empty name skips the lookup and returns null; a null name still enters the block.
      if (!"".equals(acName)) {
          int id = AttrGroup.getIdByName(ctx, acName);
          HashMap hmAttrGroupHolder = cap.getHmAttrGroupHolder();
          // Holders are keyed by the id as a string, so an id of 12 looks up "12".
          AttrGroupHolder agh = (AttrGroupHolder) hmAttrGroupHolder.get((id + ""));
          // Concatenation turns the flag into "true" or "false".
          returnVal = agh.getViewable() + "";
      }
      return (returnVal);
    } catch (Exception e) {
      // Any exception in the lookup is logged and the method falls through to return null.
      Logger.getLogger("GEnGetCtgAccessPrvPermission").error("Exception caught", e);
    }
    return (null);
  }
}
