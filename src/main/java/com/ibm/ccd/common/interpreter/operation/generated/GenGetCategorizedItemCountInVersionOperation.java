package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that counts the items of a catalog in one version, restricted to one category
 * tree.
 */
public class GenGetCategorizedItemCountInVersionOperation extends COperation {
    /**
     * Class Constructor
     */
    public GenGetCategorizedItemCountInVersionOperation() {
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
        // Arguments are positional: 0 is the catalog, 1 the version, 2 the category tree. All
        // three must be present in the list.
        m_iopCatalog = (IOperation)al.get(0);
        m_iopVersion = (IOperation)al.get(1);
        m_iopCtgtree = (IOperation)al.get(2);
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

        ICatalog catalog = (null != m_iopCatalog) ? (ICatalog)m_iopCatalog.invoke(hmContext) : null;
        GenCtgVerVersion version = (null != m_iopVersion) ? (GenCtgVerVersion)m_iopVersion.invoke(hmContext) : null;
        // The third argument must evaluate to an ICategoryTree, or the cast throws.
        ICategoryTree ctgtree = (null != m_iopCtgtree) ? (ICategoryTree)m_iopCtgtree.invoke(hmContext) : null;

        // Catalog, version and category tree must all be non-null. The call matches
        // GenGetCatalogItemCountInVersionOperation with the tree id added after the catalog id, so
        // keep this order.
        String[][] res = QueryExec.getItemCountInCtgCtrVer(
            ctx, 
            ctx.getCompanyId(), 
            catalog.getId(), 
            ctgtree.getId(),
            version.getId(), 
            version.getId());

        // The first cell of the result holds the count as text: for example, "12" becomes 12. An
        // empty result throws.
        return new Integer(res[0][0]);
    }

    /**
     * An reference to the class that will hold the catalog.
     */
    protected IOperation m_iopCatalog = null;
 
    /**
     * An reference to the class that will hold the version.
     */
    protected IOperation m_iopVersion = null;

    /**
     * An reference to the category tree.
     */
    protected IOperation m_iopCtgtree = null;
}
