package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.ItemDifferences;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemDifferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * GenGetCtgItemAttributesStatusOperation is the interpreter operation
 * that determines the status of attributes for a given catalog item
 * from a comparison between the start and end versions of the catalog
 */
public class GenGetCtgItemAttributesStatusOperation extends COperation {

    /**
     * The single argument is the item whose attributes are compared.
     */
    protected IOperation m_iopItem = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopItem = (IOperation) al.get(0);
    }

    /**
     * invoke is the super class method that processes the form of this
     * statements parameters using the specified context and returns the
     * resulting differences
     * 
     * @param hmContext
     * @return Object
     * @throws AustinException
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        // Both version bounds come from script variables, not arguments, so a script cannot choose
        // them per call.
        GenCtgVerVersion startVer = (GenCtgVerVersion) getVariable(hmContext,
                ScriptContextEnum.START_VER_ENUM.db);
        GenCtgVerVersion endVer = (GenCtgVerVersion) getVariable(hmContext,
                ScriptContextEnum.END_VER_ENUM.db);
        AustinContext ctx = (AustinContext) getVariable(hmContext,
                ScriptContextEnum.CTX_ENUM.db);

        IItem item = (IItem) ((null != m_iopItem) ? m_iopItem
                .invoke(hmContext) : null);

        // ItemDifferences compares the item between the start and end versions. Its differences go
        // back to the script unchanged.
        IItemDifferences itemDiff = new ItemDifferences(ctx,
                item, startVer, endVer);
        
        return itemDiff.getDifferences();
    }
}
