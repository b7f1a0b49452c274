/*
 * Lists the names of a spec's attribute nodes, in the spec's attribute order, and returns them as
 * the map built by ScriptUtils.buildHashMapFromArray.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetSpecAttribNamesOperation extends COperation {

    protected IOperation m_iopSpec = null;

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void _init(ArrayList al) throws AustinException 
    {   
        Object olSpec = al.get(0);

        IOperation iopSpec = (olSpec != null) ? (IOperation) olSpec : null;

        //
        // initialize the operation
        //
        m_iopSpec = iopSpec;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {   

        ISpec spec = (m_iopSpec != null) ? (ISpec)  m_iopSpec.invoke(hmContext) : null;

        // The order comes from getOrderedAttributeNodeList, and array slot x holds the name of
        // list element x. For nodes named sku then price, the array is {"sku", "price"}.
        ArrayList al = spec.getOrderedAttributeNodeList();

        // The array is sized from the list, so a spec with no attribute nodes passes a zero-length
        // array to buildHashMapFromArray.
        String[] nameArray = new String[al.size()];

        for (int x = 0; x < nameArray.length; x ++)
        {
            nameArray[x] = ((INode)al.get(x)).getName();
        }

        return ScriptUtils.buildHashMapFromArray(nameArray);     
    }   
}
