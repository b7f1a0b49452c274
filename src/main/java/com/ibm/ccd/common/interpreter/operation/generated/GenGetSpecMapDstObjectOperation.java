/*
 * Evaluates its argument operation to a spec map and returns that map's destination object.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ISpecMap;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetSpecMapDstObjectOperation extends COperation {

    protected IOperation m_iopSpecmap = null;

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void _init(ArrayList al) throws AustinException 
    {   
        // The spec map argument is required, because get(0) throws IndexOutOfBoundsException on an
        // empty argument list.
        Object olSpecmap = al.get(0);

        IOperation iopSpecmap = (olSpecmap != null) ? (IOperation) olSpecmap : null;

        //
        // initialize the operation
        //
        m_iopSpecmap = iopSpecmap;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {   

        ISpecMap specmap = (m_iopSpecmap != null) ? (ISpecMap)  m_iopSpecmap.invoke(hmContext) : null;
    
         
        // Whatever getDstObject returns is passed back unchanged; there is no cast or type check
        // on it here.
        return specmap.getDstObject();
    }

}
