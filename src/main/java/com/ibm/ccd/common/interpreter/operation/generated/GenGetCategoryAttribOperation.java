package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that reads one attribute value of an entry, addressed by attribute path.
 */
public class GenGetCategoryAttribOperation extends COperation {
    /**
     * Class Constructor
     */
    public GenGetCategoryAttribOperation() {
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
        // Argument 0 is the entry and argument 1 is the attribute path.
        m_iopEntry = (IOperation)al.get(0);
        m_iopSEntryAttribPath = (IOperation)al.get(1);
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

        IEntry entry = (null != m_iopEntry) ? (IEntry)m_iopEntry.invoke(hmContext) : null;
        // The path argument must evaluate to a String or null; any other type throws
        // ClassCastException.
        String sEntryAttribPath = (null != m_iopSEntryAttribPath) ? 
            (String)m_iopSEntryAttribPath.invoke(hmContext) : null;

        // The entry must be non-null here.
        AttrValue attr = entry.getAttributeValueUsingPath(sEntryAttribPath);

        // An attribute that is missing at that path yields null instead of an error.
        return attr==null ? null : attr.getValue();
    }

    protected IOperation m_iopEntry = null;
    protected IOperation m_iopSEntryAttribPath = null;

}
