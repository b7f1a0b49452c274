/*
 * Adds a tab to a catalog view when the view exists and has a valid view id. Otherwise the call
 * does nothing and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.interfaces.ICtgView;

import java.util.ArrayList;
import java.util.HashMap;

public  class GenAddCtgTabOperation extends COperation {
    protected IOperation m_iopCtgView = null;
    protected IOperation m_iopTab = null;

    protected void _init( ArrayList al ) throws AustinException{
        m_iopCtgView = (IOperation) al.get(0);
        m_iopTab = (IOperation) al.get(1);
    }

    protected Object _invoke( HashMap hmContext ) throws AustinException{
        ICtgView ctgView = m_iopCtgView != null ? (com.ibm.ccd.content.interfaces.ICtgView) m_iopCtgView.invoke(hmContext) : null;
        CtgTab tab = m_iopTab != null ? (com.ibm.ccd.content.common.CtgTab) m_iopTab.invoke(hmContext) : null;

        try {
            // The null test comes first, so getViewId is never called on a null view.
            if ( (null != ctgView) && Checks.isCtgViewIdValid( ctgView.getViewId() ) ) {
                ctgView.addCtgTab( tab );
            }
        } catch (Exception e) {
            System.out.println("Addctgtab Exception thrown->"+e);
            Logger.getLogger("GenAddCtgTab").error("Exception caught",e);
            if (e instanceof AustinException) {
                throw (AustinException) e;
            }
            throw new RuntimeException(e);
        }

        return null;
    }
}
