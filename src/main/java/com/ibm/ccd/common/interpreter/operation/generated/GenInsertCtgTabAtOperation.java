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

// Insert a tab at a given position in a view
public class GenInsertCtgTabAtOperation extends COperation{

protected IOperation m_iopCtgView = null;
protected IOperation m_iopTab = null;
protected IOperation m_iopIndex = null;

protected void _init (ArrayList al) throws AustinException {
    m_iopCtgView = (IOperation) al.get(0);
    m_iopTab = (IOperation) al.get(1);
    m_iopIndex = (IOperation) al.get(2);
}

/**
 * Inserts only when the view exists and its id passes Checks.isCtgViewIdValid; otherwise it does
 * nothing. It returns null; an exception from the insertion is logged and passed on to the script.
 */
protected Object _invoke (HashMap hmContext) throws AustinException {
    ICtgView ctgView = (m_iopCtgView != null ? (ICtgView) m_iopCtgView.invoke (hmContext) : null);
    CtgTab tab = (m_iopTab != null ? (CtgTab) m_iopTab.invoke (hmContext) : null);
    Integer index = (m_iopIndex != null ? (Integer) m_iopIndex.invoke (hmContext) : null);

    try{
	// If no valid viewId exists, do not report an Exception
	if (ctgView != null && Checks.isCtgViewIdValid(ctgView.getViewId())){ 
		ctgView.getTabs();
		ctgView.insertCtgTabAt(tab, index);
	}
	return null;
    }catch(Exception e){
	System.out.println("insertctgtabsat Exception thrown->"+e);
	Logger.getLogger("GenInsertCtgTabAt").error("Exception caught", e);
	throw (e instanceof AustinException) ? (AustinException) e : new AustinException(e);
    }
}
}
