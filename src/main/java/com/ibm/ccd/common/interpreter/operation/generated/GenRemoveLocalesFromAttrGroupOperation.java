/*
 * Removes a set of locales from an attribute collection, then saves it with the script's database
 * context. The locales arrive as one CSV string that LocaleUtils turns into a set. Argument 0
 * yields the collection and argument 1 the locale string.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.element.interfaces.IAttrGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class GenRemoveLocalesFromAttrGroupOperation 
  extends COperation {

  protected IOperation m_iopAttrGroup = null;
  protected IOperation m_iopLocalesCSVString = null;

  protected void _init( ArrayList nopAL ) throws AustinException {
      this.m_iopAttrGroup = (IOperation)nopAL.get(0);
      this.m_iopLocalesCSVString = (IOperation)nopAL.get(1);
  }

  protected Object _invoke( HashMap hmContext ) throws AustinException {
    AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
    IAttrGroup attrGroup = (IAttrGroup)(m_iopAttrGroup != null ? m_iopAttrGroup.invoke(hmContext) : null); 
    String localesCSVString = (String)(m_iopLocalesCSVString != null ? m_iopLocalesCSVString.invoke(hmContext) : null); 

    // Generated collections are refused before the locale string is parsed, so nothing is removed
    // or saved for them.
    if (attrGroup.isGeneratedAttrGroup()) {
      throw new AustinException("Cannot modify default generated attribute collections");
    }

    Set locales = LocaleUtils.getLocalesFromCSVLocaleString(localesCSVString);
    
    // Removal happens before save, so what save stores already lacks the removed locales; both
    // calls take the same context.
    attrGroup.removeLocales(ctx, locales);

    attrGroup.save(ctx);
    return null;
  }
  
}
//end class
