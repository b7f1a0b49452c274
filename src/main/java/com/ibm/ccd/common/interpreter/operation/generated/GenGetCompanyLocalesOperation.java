/*
 * Returns the company's supported locales as a map keyed by position, so scripts can index them
 * like an array. The context comes from the interpreter's map and the locale set from LocaleUtils.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

//---------------------------------------------------
//---- return all the locales supported for the current company
//---------------------------------------------------

public class GenGetCompanyLocalesOperation extends COperation {

  protected void _init(ArrayList al) throws AustinException {
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    Set s = LocaleUtils.getCompanyLocales(ctx);
    Iterator itr = s.iterator();
    // Keys are decimal strings counted from zero in iterator order; a set of two locales yields
    // {"0": first, "1": second}, and an empty set yields an empty map.
    int i = 0;
    HashMap hash = new HashMap();
    while (itr.hasNext()) {
      Object o = itr.next();
      hash.put(i + "", o);
      i++;
    }
    return (hash);
  }
}
