/*
 * Script operation that turns a user's LDAP flag on or off from a Boolean argument. _init keeps
 * the user operation at index 0 and the Boolean operation at index 1, and _invoke evaluates both
 * with the shared context map and stores the flag as a one-letter string.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetUserLdapEnabledOperation extends COperation {

  protected IOperation m_iopUser = null;
  protected IOperation m_iopBToEnable = null;

  protected void _init(ArrayList al)
      throws AustinException 
  {
    m_iopUser = (IOperation) al.get(0);
    m_iopBToEnable = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) 
      throws AustinException 
  {
    AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    GenSecScuUser user = m_iopUser != null ? (GenSecScuUser) 
        m_iopUser.invoke(hmContext) : null;
    Boolean bToEnable = m_iopBToEnable != null ?
        (Boolean) m_iopBToEnable.invoke(hmContext) : null;

    // The Boolean becomes a flag string, so true stores "Y" and false stores "N"; no other value
    // is ever written.
    user.setLdapFlag(bToEnable.booleanValue() ? "Y" : "N");



    // Always returns null; the flag set on the user is the only effect.
    return null;
  }



}
