/*
 * Script operation that sets a user's title. _init keeps the user operation at index 0 and the
 * title operation at index 1, and _invoke evaluates them in that order against one context map
 * before calling setUserTitle.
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

public class GenSetUserTitleOperation extends COperation {

  protected IOperation m_iopUser = null;
  protected IOperation m_iopStr = null;

  protected void _init(ArrayList al)
      throws AustinException 
  {
    m_iopUser = (IOperation) al.get(0);
    m_iopStr = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) 
      throws AustinException 
  {
    AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    GenSecScuUser user = m_iopUser != null ? (GenSecScuUser) 
        m_iopUser.invoke(hmContext) : null;
    // Without a title operation the value is null and goes to setUserTitle unchanged; the text is
    // not checked.
    String title = m_iopStr != null ? (String) m_iopStr.invoke(hmContext) : null;

    user.setUserTitle(title);



    // Always returns null; the title set on the user is the only effect.
    return null;
  }



}
