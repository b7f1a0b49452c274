/*
 * Script operation that sets which attribute groups a catalog or hierarchy processes. It evaluates
 * the container and a map of groups, sets the map's values as the groups to process, and then adds
 * the default core and user-defined core group ids so that those two are included whatever the map
 * holds. A null container throws an AustinException, while a null map passes null to
 * setAttributeGroupsToProcess.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class GenSetAttributeGroupsToProcessOperation extends COperation
{
    protected IOperation m_iopCatalogOrHierarchy = null;
    protected IOperation m_iopHmAttrGroups = null;

    public GenSetAttributeGroupsToProcessOperation () { super(); }

    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopCatalogOrHierarchy = (IOperation)al.get(0);
        m_iopHmAttrGroups = (IOperation)al.get(1);
    }

    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        IContainer catalogOrHierarchy = (m_iopCatalogOrHierarchy == null ? null : (IContainer)m_iopCatalogOrHierarchy.invoke( hmContext ));
        // The container is checked before the map's argument operation runs, so a null container
        // fails without evaluating the map.
        if(null == catalogOrHierarchy) {
            throw new AustinException("setAttributeGroupsToProcess: catalog or hierarchy is null");
        }
        HashMap hmAttrGroups = (m_iopHmAttrGroups == null ? null : (HashMap)m_iopHmAttrGroups.invoke( hmContext ));
        
        Collection c = null;
        
        if(null != hmAttrGroups) {
            c = hmAttrGroups.values();
        }
        
        //add attribute groups passed into the catalog or hierarchy
        catalogOrHierarchy.setAttributeGroupsToProcess(c);
        
        //always add default core attribute group and user-defined core attribute group
        catalogOrHierarchy.addToAttributeGroupsToProcess(catalogOrHierarchy.getDefaultCoreAttributeGroupId());
        catalogOrHierarchy.addToAttributeGroupsToProcess(catalogOrHierarchy.getUserDefinedCoreAttributeGroupId());
        
        return null;
    }

}
