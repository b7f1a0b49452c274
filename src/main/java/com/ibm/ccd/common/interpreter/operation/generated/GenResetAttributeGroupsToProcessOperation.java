/*
 * Script operation that evaluates its child to a container and calls resetAttributeGroupsToProcess
 * on it, producing no value for the script.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class GenResetAttributeGroupsToProcessOperation extends COperation {
    
    /** The IOperation used to get the value of catalogOrHierarchy */
    protected IOperation m_iopCatalogOrHierarchy = null;
    
    protected void _init(ArrayList al) throws AustinException {
        m_iopCatalogOrHierarchy = (IOperation) al.get(0);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
        IContainer catalogOrHierarchy = (IContainer) ((m_iopCatalogOrHierarchy != null) ? m_iopCatalogOrHierarchy.invoke(hmContext) : null);
        catalogOrHierarchy.resetAttributeGroupsToProcess();
        // The operation exists only for its side effect on the container, so the script receives
        // null.
        return null;
    }
}
