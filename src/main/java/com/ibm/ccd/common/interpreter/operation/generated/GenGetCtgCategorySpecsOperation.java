/*
 * Loads the category specs of a catalog and returns them as a script map. Spec ids are parsed from
 * the first column of getCategorySpecs, then fetched together through the catalog manager at the
 * catalog's version.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgCategorySpecsOperation extends COperation {

  protected IOperation m_iopCtg = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopCtg = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    ICatalog ctg = (m_iopCtg != null) ? (ICatalog) m_iopCtg.invoke(hmContext) : null;
    String[][] strIds = ctg.getCategorySpecs();
    // One id per row: {{"5", ...}, {"9", ...}} becomes [5, 9]; a non-numeric first column throws
    // NumberFormatException.
    int[] ids = new int[strIds.length];
    for (int i = 0; i < ids.length; i++) {
      ids[i] = Integer.parseInt(strIds[i][0]);
    }
    // .getCategorySpecs returns a String[][] .. we don't want this, we care about HashMap
    ArrayList m_category_specs = ctx.getCatalogMgr().bulkGetMutableSpecs(ids, ctg.getVersionId());
    // A null result from the bulk fetch is returned as null rather than an empty map.
    if (m_category_specs == null) {
      return (null);
    }
    return (ScriptUtils.buildHashMapFromArray(m_category_specs));
  }
}
