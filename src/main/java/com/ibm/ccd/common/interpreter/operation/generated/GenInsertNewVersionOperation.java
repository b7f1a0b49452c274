/*
 * Script operation that creates a manual catalog version. It takes the target as an IUnique and a
 * name from two child operations, builds a localized version label, and returns whatever the
 * catalog manager's insertNewVersion gives back.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.CtgVersionEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

// Insert a new catalog version saving a snapshot of the current catalog in the database
public class GenInsertNewVersionOperation extends COperation{

protected IOperation m_iopUnique = null;
protected IOperation m_iopSName = null;

protected void _init (ArrayList al) throws AustinException {
    m_iopUnique = (IOperation) al.get(0);
    m_iopSName = (IOperation) al.get(1);
}

protected Object _invoke (HashMap hmContext) throws AustinException {
    com.ibm.ccd.common.context.AustinContext ctx =
    (com.ibm.ccd.common.context.AustinContext) getVariable (hmContext, ScriptContextEnum.CTX_ENUM.db);
    com.ibm.ccd.element.interfaces.IUnique unique = (m_iopUnique != null ? (com.ibm.ccd.element.interfaces.IUnique) m_iopUnique.invoke (hmContext) : null);
    String sName = (m_iopSName != null ? (String) m_iopSName.invoke (hmContext) : null);
    // The name goes through checkString with an empty-string default before it is placed into the
    // label message.
    sName = StringUtils.checkString(sName,"");

    // The literal "{0}" is passed as the second message argument, so it is substituted as text and
    // sVersionName still contains a {0} placeholder after this formatting.
    String sVersionName = ctx.getMessage(ResourceList.CATALOG_INFO_VERSION_INFO, new String[] {sName, "{0}"});
    // Every version created here gets the manual modifications version type, whoever calls it.
    return ctx.getCatalogMgr().insertNewVersion(unique, CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db, sVersionName);
}
}
