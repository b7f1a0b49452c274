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

/**
 * Script operation that returns the category trees of a catalog, passed through
 * ScriptUtils.buildHashMapFromArray.
 */
public class GenGetCatalogCategoryTreesOperation extends COperation {
    /**
     * Class Constructor
     */
    public GenGetCatalogCategoryTreesOperation() {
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
        // Argument 0 is the catalog operation, kept unevaluated until invoke.
        m_iopCatalog = (IOperation)al.get(0);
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

        AustinContext ctx =
            (AustinContext)getVariable(
                hmContext,
                ScriptContextEnum.CTX_ENUM.db);

        // A missing catalog operation leaves this null, and the next line requires a non-null
        // catalog.
        ICatalog catalog = (null != m_iopCatalog) ? (ICatalog)m_iopCatalog.invoke(hmContext) : null;

        // The tree list is taken straight from the catalog. This operation adds no filtering or
        // ordering of its own.
        return ScriptUtils.buildHashMapFromArray(catalog.getCategoryTreeList());

    }

    /**
     * An reference to the class that will hold the catalog.
     */
    protected IOperation m_iopCatalog = null;

}
