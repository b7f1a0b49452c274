/*
 * Attaches a child category to a parent category and reports the outcome as a Boolean instead of
 * an error.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public  class GenAddChildCategoryOperation extends COperation {
    protected IOperation m_iopParentCat = null;
    protected IOperation m_iopChildCat = null;

    protected void _init( ArrayList al ) throws AustinException{
        m_iopParentCat = (IOperation) al.get(0);
        m_iopChildCat = (IOperation) al.get(1);
    }

    protected Object _invoke( HashMap hmContext ) throws AustinException{
        com.ibm.ccd.content.interfaces.ICategory parentCat = m_iopParentCat != null ? (com.ibm.ccd.content.interfaces.ICategory) m_iopParentCat.invoke(hmContext) : null;
        com.ibm.ccd.content.interfaces.ICategory childCat = m_iopChildCat != null ? (com.ibm.ccd.content.interfaces.ICategory) m_iopChildCat.invoke(hmContext) : null;
        // Only AustinException is turned into FALSE; any other exception, including one from a
        // null parent, propagates to the caller. TRUE means addChild returned normally.
        try{
            parentCat.addChild(childCat);
            return Boolean.TRUE;
        } catch (AustinException ae){
            return Boolean.FALSE;
        }

    }
}
