/*
 * Script operation that deletes the locale settings stored for a role on one container. It builds
 * an attribute name from the container's kind and id and passes it with the role id to
 * LocaleUtils.deleteRoleLocales.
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

public class GenResetContainerLocalesForRoleOperation extends COperation {
    
    /** The IOperation used to get the value of container */
    protected IOperation m_iopContainer = null;
    
    /** The IOperation used to get the value of role */
    protected IOperation m_iopRole = null;
    
    protected void _init(ArrayList al) throws AustinException {
        m_iopContainer = (IOperation) al.get(0);
        m_iopRole = (IOperation) al.get(1);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IContainer container = (IContainer) ((m_iopContainer != null) ? m_iopContainer.invoke(hmContext) : null);
        GenSecRolRole role = (GenSecRolRole) ((m_iopRole != null) ? m_iopRole.invoke(hmContext) : null);
        // For a catalog with id 42 the name becomes "ROLE_LOCALES_CATALOG_42". For any other
        // container with id 42 it becomes "ROLE_LOCALES_CATEGORY_TREE_42".
        String roleAttrName = "ROLE_LOCALES_";
        // If either the role or the container evaluates to null, nothing is deleted and the
        // operation still returns null.
        if ((role != null) && (container != null)) {
            if (container instanceof ICatalog) {
                roleAttrName = roleAttrName + "CATALOG_" + container.getId();
            } else {
                roleAttrName = roleAttrName + "CATEGORY_TREE_" + container.getId();
            }
            LocaleUtils.deleteRoleLocales(ctx, role.getRoleId(), roleAttrName);
        }
        
        return null;
    }
}
