/*
 * Returns all keys of a lookup table as a script map, built by ScriptUtils.buildHashMapFromArray
 * from the array that ILookupTable.getKeys gives back.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.interfaces.ILookupTable;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetLkpKeysOperation extends COperation
{
    protected IOperation m_iopLkp = null;

    protected void _init(ArrayList al) throws AustinException 
    {
        m_iopLkp = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        ILookupTable lkp = (m_iopLkp != null) ? (ILookupTable)m_iopLkp.invoke(hmContext) : null;

        String[] keys = lkp.getKeys();
        // The key array is converted in the order getKeys produces it. No sorting or removal of
        // duplicates happens in this operation.
        return ScriptUtils.buildHashMapFromArray(keys);
    }
}
