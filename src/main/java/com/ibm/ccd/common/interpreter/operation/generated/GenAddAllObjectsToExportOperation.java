/*
 * Adds every object to an export container, using the argument operations evaluated against the
 * script context. An optional second argument narrows the container to one object type before the
 * add.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import java.util.ArrayList;
import java.util.HashMap;

public  class GenAddAllObjectsToExportOperation extends COperation {
    protected IOperation m_iopEnvObjectList = null;
    protected IOperation m_iopSObjectType = null;

    protected void _init( ArrayList al ) throws AustinException{
        m_iopEnvObjectList = (IOperation) al.get(0);
        // The type argument is optional, so m_iopSObjectType stays null when the script passes
        // only the container.
        if(al.size() > 1){
            m_iopSObjectType = (IOperation) al.get(1);
        }
    }

    protected Object _invoke( HashMap hmContext ) throws AustinException{
        EnvObjectContainer envObjectList = m_iopEnvObjectList != null ? (com.ibm.ccd.envexpimp.common.EnvObjectContainer) m_iopEnvObjectList.invoke(hmContext) : null;
        String sObjectType = m_iopSObjectType != null ? (String) m_iopSObjectType.invoke(hmContext) : null;

        // A given type is set before addAll so that the add uses it; otherwise addAll runs with
        // the container's current type. Both branches need a non-null container.
        if(sObjectType != null){
            envObjectList.setType(sObjectType);
            envObjectList.addAll();
        }
        else{
            envObjectList.addAll();
        }

        return null;
    }
}
