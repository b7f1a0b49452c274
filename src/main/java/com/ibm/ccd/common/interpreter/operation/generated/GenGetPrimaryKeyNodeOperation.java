package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.element.common.Spec;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class implements the getPrimaryKeyNode interpreter operation. Given a spec, it will return
 * the node that is considered the "primary key" node.  If no node has been explicitly designated as the primary key, it will return null.
 */
public class GenGetPrimaryKeyNodeOperation extends COperation {
    
    protected IOperation m_iopSpec = null;

    protected void _init(ArrayList args) throws AustinException {
        // initialize before _invoke() call
        m_iopSpec = (IOperation)args.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // actual invoking here
        Spec spec = m_iopSpec != null ? (Spec)(m_iopSpec.invoke(hmContext)) : null;
        
        
                        // The spec reports its primary key as a node id, not as a node.
                        int id =  spec.getPrimaryKeyAttribute()
;
         // Stays null when the id fails Checks.isNodeIdValid, which gives the null result for an
         // undesignated key.
         INode n = null; 
         // Nodes are keyed by the id as text, so id 5 is looked up under "5". A valid id with no
         // such key also yields null.
         if (Checks.isNodeIdValid(id)) n = (INode) spec.getNodes().get(id + ""); 
        return n;
    }
    
}
