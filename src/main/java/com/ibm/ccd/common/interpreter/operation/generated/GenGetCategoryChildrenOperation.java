package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that returns the children of a category as a map built from a collection.
 */
public class GenGetCategoryChildrenOperation extends COperation {
    /**
     * Class Constructor
     */
    public GenGetCategoryChildrenOperation() {
        super();
    }

    /**
     * This method is invoked during initialization
     * of the operation.
     * Arguments that need to be deferred can be either stored
     * in their native form or converted to an operation using ArgumentFactory.
     * Arguments that do not need to be deferred should be evaluated here and the
     * result should be stored in a local variable for later use at invoke.
     * @param al Contains the arguments to this operation in left-to-right
     * order. To evaluate, supply context map to get<n> method e.g.
     * Object oLeft = getArg1(hmContext);
     */
    protected void _init(ArrayList al) throws AustinException {
        m_iopCategory = (IOperation)al.get(0);
        // The optional arguments are positional. A catalog can only be given after the first flag,
        // and the second flag only after the catalog.
        if (al.size() > 1) m_iopB = (IOperation)al.get(1);
        if (al.size() > 2) m_iopCatalog = (IOperation)al.get(2);
        if (al.size() > 3) m_iopC = (IOperation)al.get(3);
    }

    /**
     * This method is invoked during runtime execution
     * of the operation.
     * Arguments that need to be evaluated at runtime should be evaluated here
     * now that the context map has been provided. Arguments that were already
     * evaluated during init() do not need to be evaluated again.
     * @param hmContext Contains the context for this script
     * used to evaluate the arguments for this operation.
     * This operation MUST return the a value or return the constant COMMAND_COMPLETED.
     * NOTE: <i>This method MUST NOT return the constant UNKNOWN</i>
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        // This is the script's current catalog. It is used when no catalog argument is given or
        // the argument evaluates to null.
        ICatalog ctg = (ICatalog)getVariable(hmContext, ScriptContextEnum.CTG_ENUM.db);
        ICategory category = (null != m_iopCategory) ? (ICategory)m_iopCategory.invoke(hmContext) : null;

        Boolean b = (null != m_iopB) ? (Boolean)m_iopB.invoke(hmContext) : null;

        ICatalog catalog = (null != m_iopCatalog) ? (ICatalog)m_iopCatalog.invoke(hmContext) : null;

        Boolean c = (null != m_iopC) ? (Boolean)m_iopC.invoke(hmContext) : null;

        ICatalog catalog_to_use = catalog;
        if(null == catalog_to_use) {
          catalog_to_use = ctg;
        }

        // Omitted or null flags count as false. The category must be non-null here.
        ArrayList alChildren = category.getChildren(
            null == b ? false : b.booleanValue(),
            catalog_to_use,
            null == c ? false : c.booleanValue());

        // A null children list is returned as null rather than converted.
        if(null == alChildren)
            return null;

        return ScriptUtils.buildHashMapFromCollection(alChildren);
    }

    /**
     * The category whose children are fetched
     */
    protected IOperation m_iopCategory = null;

    /**
     * The boolean used by getChildren
     */
    protected IOperation m_iopB = null;

    /**
     * The catalog argument passed to getChildren
     */
    protected IOperation m_iopCatalog = null;

    /**
     * The second boolean passed to getChildren
     */
    protected IOperation m_iopC = null;

}
