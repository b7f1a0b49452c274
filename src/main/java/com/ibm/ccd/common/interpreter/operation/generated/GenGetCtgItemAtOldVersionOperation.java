/*
 * Returns an item as it stood at the start version kept in the script context. The current item
 * comes from the single argument; its catalog is reloaded at that version and the item fetched
 * there by its id.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemAtOldVersionOperation extends COperation {

  protected IOperation m_iopItem = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopItem = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // The start version is a context variable, not an argument, so the caller must have placed it
    // in the map.
    GenCtgVerVersion startVer = (GenCtgVerVersion) this.getVariable(hmContext, ScriptContextEnum.START_VER_ENUM.db);
    AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    IItem item = (m_iopItem != null) ? (IItem) m_iopItem.invoke(hmContext) : null;

    // The start version id is written to standard output on every call.
    System.out.println("startVer = " + startVer.getId());

    // get the item at the start version
    IItem oldItem = ctx.getCatalogMgr().getCatalogByIdVersion(item.getCatalogId(), startVer.getId()).
      getItemById(item.getId());
    // oldItem comes from the item's catalog loaded at the start version and looked up by the same
    // item id, so it reflects that version, not the current one.
    return (oldItem);
  }
}
