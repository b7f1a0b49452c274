/*
 * Collects the paths of a spec's multi-occurring attribute nodes and returns them as the map built
 * by ScriptUtils.buildHashMapFromArray.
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

public class GenGetSpecMultiOccurAttributePathsOperation extends COperation {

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

        // The nodes come from getMultiOcurringNodes, and their order is kept: path i in the new
        // list belongs to node i.
        ArrayList multiOccurNodes = spec.getMultiOcurringNodes();
        ArrayList multiOccurNodePaths = new ArrayList();

        for (int i = 0; i < multiOccurNodes.size(); i++)
        {
            multiOccurNodePaths.add( ((INode)multiOccurNodes.get(i)).getPath());
        }

        // The ArrayList is passed directly, where the attribute name and path operations build a
        // String array first. With no multi-occurring nodes, an empty list is passed.
        return ScriptUtils.buildHashMapFromArray(multiOccurNodePaths); 
    }
}
