package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that counts the items of a catalog in one catalog version, using QueryExec.
 */
public class GenGetCatalogItemCountInVersionOperation extends COperation {
    /**
     * Class Constructor
     */
    public GenGetCatalogItemCountInVersionOperation() {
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
        // Arguments are positional: 0 is the catalog and 1 is the version. Both must be present in
        // the list, or get throws.
        m_iopCatalog = (IOperation)al.get(0);
        m_iopVersion = (IOperation)al.get(1);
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
        // The version argument must evaluate to a GenCtgVerVersion object, not a version name or
        // number.
        GenCtgVerVersion version = (null != m_iopVersion) ? (GenCtgVerVersion)m_iopVersion.invoke(hmContext) : null;

        // Catalog and version must both be non-null here. The same version id is given for both
        // version parameters of the query.
        String[][] res = QueryExec.getItemCountInCtgVer(
            ctx, 
            ctx.getCompanyId(), 
            catalog.getId(), 
            version.getId(), 
            version.getId());

        // The count arrives as text in the first cell of the result, and new Integer parses it:
        // for example, "42" becomes 42. An empty result or non-numeric text throws.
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
}
