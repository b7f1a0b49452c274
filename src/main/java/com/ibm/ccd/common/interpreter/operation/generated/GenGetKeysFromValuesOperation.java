/*
 * Returns the keys of a lookup table that match the values in a given HashMap by delegating to
 * ILookupTable.getKeysUsingValues.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ILookupTable;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetKeysFromValuesOperation extends COperation
{
    protected IOperation m_iopLkp = null;
    protected IOperation m_iopValues = null;

    protected void _init(ArrayList al) throws AustinException 
    {
        m_iopLkp = (IOperation)al.get(0);
        m_iopValues = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        ILookupTable lkp = (m_iopLkp != null) ? (ILookupTable)m_iopLkp.invoke(hmContext) : null;
        HashMap values = (m_iopValues != null) ? (HashMap)m_iopValues.invoke(hmContext) : null;

        // The table comes from argument 0 and the values map from argument 1. The map is handed to
        // the lookup table directly and the result goes back to the script as returned.
        return lkp.getKeysUsingValues(values);
    }
}
