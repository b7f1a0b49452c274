package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the generated script operation getEntryAttribs
 * 
 */
public class GenGetEntryAttribsOperation extends COperation
{
    /**
     * m_iopEntry
     */
    protected IOperation m_iopEntry = null;

    /**
     * This is the (default) constructor.
     * 
     */
    public GenGetEntryAttribsOperation()
    {
    }

    /**
     * This method is used to initialize the operation with its parameters
     * 
     * @throws AustinException
     *            An exception whenever the operation is not initialized properly
     * @param al
     *            The parameters
     */
    protected void _init(ArrayList al) throws AustinException
    {
        // There is one positional parameter: the entry expression at index 0.
        m_iopEntry = (IOperation) al.get(0);
    }

    /**
     * This method is used to invoke the operation
     * 
     * @throws AustinException
     *            An exception whenever the operation is not executed properly
     * @param hmContext
     *            The current context hash. This parameter is passed by reference.
     * @return An object
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The entry is required, and its ordered path list is assumed non-null. Either being null
        // raises NullPointerException.
        IEntry entry = m_iopEntry != null ? (IEntry) m_iopEntry.invoke(hmContext) : null;

        // Keys are attribute paths, and each value is the stored value for that path.
        HashMap hmEntryAttribs = new HashMap();

        ArrayList al = entry.getOrderedAttributePathList();
        // The loop walks the entry's path order, but a HashMap does not keep that order in the
        // result.
        for (int i = 0; i < al.size(); i++)
        {
            String sPath = (String) al.get(i);
            ArrayList aValue = entry.getAttributeValuesUsingPath(sPath);
            // A path with a null or empty value list is left out of the map rather than mapped to
            // null.
            if (null != aValue && aValue.size() > 0)
            {
                // only the first value of each path is used
                AttrValue attrValue = (AttrValue) aValue.get(0);
                // A repeated path overwrites the earlier key. A null stored value still adds the
                // key with a null value.
                hmEntryAttribs.put(sPath, attrValue.getValue());
            }
        }

        return hmEntryAttribs;
    }
}
