package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrValue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * GenGetCtgItemAttributeOldValueOperation is the interpreter operation
 * that accesses the catalog item value of a given attribute node in the
 * start version of the catalog
 */
public class GenGetCtgItemAttributeOldValueOperation extends COperation {

    protected IOperation m_iopItem = null;

    protected IOperation m_iopNodePath = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopItem = (IOperation) al.get(0);
        m_iopNodePath = (IOperation) al.get(1);
    }

    /**
     * invoke is the super class method that processes the form of this
     * statements parameters using the specified context and returns the
     * resulting value
     * 
     * @param hmContext
     * @return Object
     * @throws AustinException
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        // The start version and context come from script variables, not from arguments.
        GenCtgVerVersion startVer = (GenCtgVerVersion) getVariable(hmContext,
                ScriptContextEnum.START_VER_ENUM.db);
        AustinContext ctx = (AustinContext) getVariable(hmContext,
                ScriptContextEnum.CTX_ENUM.db);

        IItem item = (IItem) ((null != m_iopItem) ? m_iopItem
                .invoke(hmContext) : null);

        String nodePath = (String) ((null != m_iopNodePath) ? m_iopNodePath
                .invoke(hmContext) : null);

        // Reloads the catalog at the start version and fetches the same item id there. The item as
        // passed only supplies its catalog id and item id.
        IItem oldItem = ctx.getCatalogMgr().getCatalogByIdVersion(
                item.getCatalogId(), startVer.getId()).getItemById(item.getId());
        // An item absent from the start version gives "", the same as an empty attribute.
        if (oldItem == null) {
            return "";
        }

        AttrValue val = oldItem.getAttributeValueUsingPath(nodePath);
        // Always a string, matching the new-value operation.
        return (val == null) ? "" : val.toString();

    }
}
