/*
 * Sorts the contents of a script HashMap. ScriptUtils turns the map into an array, Arrays.sort
 * orders it, and ScriptUtils builds the map that is returned from the sorted array.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class GenSortOperation extends COperation
{
    protected IOperation m_iopHm = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopHm = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        HashMap hm = null;
        if (m_iopHm != null)
        {
            hm = (HashMap) m_iopHm.invoke(hmContext);
        }

        Object[] aObjects = ScriptUtils.buildArrayFromHashMap(hm);
        // Natural ordering needs mutually Comparable elements; mixing, say, Strings and Integers
        // makes this throw ClassCastException.
        Arrays.sort(aObjects);
        return ScriptUtils.buildHashMapFromArray(aObjects);
    }

}
