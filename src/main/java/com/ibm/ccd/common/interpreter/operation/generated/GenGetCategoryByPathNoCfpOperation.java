package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that looks up a category by a path relative to a category tree, using
 * getCategoryByPathNoCfp. A failed lookup gives null.
 */
public class GenGetCategoryByPathNoCfpOperation extends COperation {
    /**
     * Class Constructor
     */
    public GenGetCategoryByPathNoCfpOperation() {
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
        m_iopCtr = (IOperation)al.get(0);
        m_iopPath = (IOperation)al.get(1);
        m_iopDelimiter = (IOperation)al.get(2);

        // Optional arguments, only set if supplied
        if (al.size() > 3){
            // Arguments 3 and 4 are optional and positional, so the read-only flag can only be
            // given after the light flag. An omitted flag leaves its field null.
            m_iopBLight = (IOperation)al.get(3);
        }
        if (al.size() > 4){
            m_iopBReadOnly = (IOperation)al.get(4);
        }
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
        ICategoryTree ctr = (null != m_iopCtr) ? (ICategoryTree)m_iopCtr.invoke(hmContext) : null;;
        String path = (null != m_iopPath) ? (String)m_iopPath.invoke(hmContext) : null;
        String delimiter = (null != m_iopDelimiter) ? (String)m_iopDelimiter.invoke(hmContext) : null;

        Boolean bLight = (null != m_iopBLight) ?
            (Boolean)m_iopBLight.invoke(hmContext) : null;

        Boolean bReadOnly = (null != m_iopBReadOnly) ?
            (Boolean)m_iopBReadOnly.invoke(hmContext) : null;

        // Equivalent to using default on CT.
        boolean bLightbool = false;
        // Flags that are omitted, or that evaluate to null, count as false.
        if (bLight != null) bLightbool = bLight.booleanValue();

        boolean bRO = false;
        if (bReadOnly != null) bRO = bReadOnly.booleanValue();

        // A non-empty path gets the delimiter in front and is then appended to the tree name. For
        // example, tree "Root", delimiter "/" and path "A/B" give "Root/A/B". An empty path gives
        // just "Root". The tree must be non-null.
        if(!"".equals(delimiter) && !"".equals(path)){
            path = delimiter + path;
        }

        // The lookup always deals with the full path,
        // but the client may use a relative format, so
        // the starting tag (name) is supplied on front.

        path = ctr.getName() + path;

        ICategory category = null;

        try{
            // An AustinException from the lookup returns null to the script instead of failing it.
            category = ctr.getCategoryByPathNoCfp(path, delimiter, bLightbool, bRO);
        }catch(AustinException ae){
            category = null;
        }

        return category;
    }

    protected IOperation m_iopCtr = null;
    protected IOperation m_iopPath = null;
    protected IOperation m_iopDelimiter = null;
    protected IOperation m_iopBLight = null;
    protected IOperation m_iopBReadOnly = null;

}
