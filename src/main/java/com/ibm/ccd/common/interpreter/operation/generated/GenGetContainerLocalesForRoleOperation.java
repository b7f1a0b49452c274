/*
 * Returns, as a comma-separated string, the locales a role has on a container. Both arguments are
 * operations evaluated per call; catalogs and other containers take separate LocaleUtils lookups,
 * and a missing role or container gives an empty string.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetContainerLocalesForRoleOperation extends COperation {

  protected IOperation m_iopContainer = null;
  protected IOperation m_iopRole = null;

  protected void _init(ArrayList al) throws AustinException {
    // Exactly two leading arguments are required: the container operation first, the role
    // operation second.
    m_iopContainer = (IOperation) al.get(0);
    m_iopRole = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    IContainer container = (m_iopContainer != null) ? (IContainer) m_iopContainer.invoke(hmContext) : null;
    GenSecRolRole role = (m_iopRole != null) ? (GenSecRolRole) m_iopRole.invoke(hmContext) : null;

    // The empty string is the result whenever either argument evaluates to null.
    String ret = "";
    if (role != null && container != null) {
      // Catalogs use the catalog role lookup; every other container is treated as a category tree,
      // with the role id and container id passed in that order.
      if (container instanceof ICatalog)
        ret = LocaleUtils.getCSVLocaleStringForLocales(LocaleUtils.getRoleLocalesForCatalog(ctx, role.getRoleId(), container
            .getId()));
      else
        ret = LocaleUtils.getCSVLocaleStringForLocales(LocaleUtils.getRoleLocalesForCategoryTree(ctx, role.getRoleId(),
            container.getId()));
    }

    return (ret);
  }
}
