package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Script operation that returns the user-visible attributes of a catalog. Each attribute's list
 * value is replaced with the map built by ScriptUtils.buildHashMapFromArray.
 */
public class GenGetCatalogAttributesOperation extends COperation {
    /**
     * Class Constructor
     */
    public GenGetCatalogAttributesOperation() {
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
        // Argument 0 is the catalog operation. It is kept unevaluated and only evaluated at invoke
        // time, so each run sees the current value.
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

        ICatalog catalog = (null != m_iopCatalog) ? (ICatalog)m_iopCatalog.invoke(hmContext) : null;

        // The catalog must be non-null here, because the attribute map is read from it directly.
        HashMap hm = catalog.getUserVisibleAttributes();
        Iterator i = hm.keySet().iterator();

        while (i.hasNext()) {
            Object key = i.next();
            // Replacing the value of a key that is already present is not a structural change to a
            // HashMap, so the key iterator is not disturbed. Every value must be an ArrayList or
            // the cast fails.
            hm.put(key, ScriptUtils.buildHashMapFromArray((ArrayList)hm.get(key)));
        }

        return hm;
    }

    /**
     * An reference to the class that will hold the catalog.
     */
    protected IOperation m_iopCatalog = null;

}
