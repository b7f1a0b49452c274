package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that returns the category cache of a category tree.
 */
public class GenGetCategoryCacheOperation extends COperation {
    /**
     * Class Constructor
     */
    public GenGetCategoryCacheOperation() {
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
        // Arguments are positional: 0 is the tree, 1 the size, 2 the get-all-categories flag. All
        // three must be present in the list.
        m_iopCtr = (IOperation)al.get(0);
        m_iopSize = (IOperation)al.get(1);
        m_iopGet_all_categories = (IOperation)al.get(2);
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

        ICategoryTree ctr = (null != m_iopCtr) ? (ICategoryTree)m_iopCtr.invoke(hmContext) : null;
        // The size must evaluate to an Integer and the flag to a Boolean, or the casts throw.
        Integer size = (null != m_iopSize) ? (Integer)m_iopSize.invoke(hmContext) : null;

        Boolean get_all_categories = (null != m_iopGet_all_categories) ?
            (Boolean)m_iopGet_all_categories.invoke(hmContext) : null;

        // Size and flag are passed on exactly as evaluated, with no default applied here. The tree
        // must be non-null.
        return ctr.getCategoryCache(size,get_all_categories);
    }

    /**
     * The category tree
     */
    protected IOperation m_iopCtr = null;
    protected IOperation m_iopSize = null;
    protected IOperation m_iopGet_all_categories = null;
}
