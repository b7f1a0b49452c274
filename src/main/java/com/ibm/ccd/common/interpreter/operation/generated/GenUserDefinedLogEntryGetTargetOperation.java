/*
 * Script operation that resolves a user defined log entry back to the object it was logged for,
 * either a catalog item or a category, using the container and entry ids stored on the entry.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUserDefinedLogEntryGetTargetOperation extends COperation {
  protected IOperation        m_iopUdle = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopUdle = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    GenCtgUleUserLogEntry udle = (GenCtgUleUserLogEntry) (m_iopUdle != null ? m_iopUdle.invoke(hmContext) : null);

    // The stored container type is a db name; getEnumFromDbName maps it to the enum whose num
    // chooses the branch below.
    ContainerTypeEnum containerType = ContainerTypeEnum.getEnumFromDbName(udle.getContainerType());
    // 0 is the catalog container type
    if (containerType.num == 0) {
      // The container id selects the catalog and the entry id the item; any other num falls
      // through to a category lookup by tree id and entry id.
      return ctx.getCatalogMgr().getCatalogById(udle.getContainerId()).getItemById(udle.getEntryId());
    }
    // Then it's a category
    return ctx.getCatalogMgr().getCategoryTreeById(udle.getContainerId()).getCategory(udle.getEntryId());
  }
}
