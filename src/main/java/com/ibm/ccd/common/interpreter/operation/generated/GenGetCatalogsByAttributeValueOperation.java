package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that finds the catalogs whose attribute at a given node path has a given value.
 */
public class GenGetCatalogsByAttributeValueOperation extends COperation {
    /**
     * Class Constructor
     */
    public GenGetCatalogsByAttributeValueOperation() {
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
        // Argument 0 is the node path and argument 1 is the value. Either may evaluate to any
        // object, since both are turned into text below.
        m_iopONodePath = (IOperation)al.get(0);
        m_iopOValue = (IOperation)al.get(1);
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

        Object oNodePath = (null != m_iopONodePath) ? m_iopONodePath.invoke(hmContext) : null;
        Object oValue = (null != m_iopOValue) ? m_iopOValue.invoke(hmContext) : null;

        // Starts empty so that a failed lookup still returns a built map rather than null.
        ArrayList catalogs = new ArrayList();

        // String concatenation converts any object through toString, and a null argument becomes
        // the text "null". For example, Integer 7 becomes "7".
        String sNodePath = "" + oNodePath;

        String sValue = "" + oValue;
        
        try {
            // The third argument is the same fixed constant on every call. It does not depend on
            // script input.
            catalogs = ctx.getCatalogMgr().getCatalogsByAttributeValue(sNodePath, sValue, 999999999); 
        }
        catch (AustinException ae) {} // lookup failures yield an empty result

        return ScriptUtils.buildHashMapFromArray(catalogs);  
    }

        
    /**
     * An reference to the nodePath.
     */
    protected IOperation m_iopONodePath = null;

    /**
     * An reference to the value.
     */
    protected IOperation m_iopOValue = null;
}
