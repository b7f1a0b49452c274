/*
 * Removes the tab at a given index from a catalog view. _invoke evaluates the view and index
 * arguments. It calls removeCtgTabAt only when the view is non-null. Any exception is caught and
 * reported, and null is returned in every case.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICtgView;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveCtgTabAtOperation extends COperation {
    protected IOperation m_iopCtgView = null;
    protected IOperation m_iopIndex = null;
    protected void _init(ArrayList al) throws AustinException {
	  	
	  	m_iopCtgView = (IOperation) al.get(0);
	  	m_iopIndex = (IOperation) al.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
	  	
	  	ICtgView ctgView = m_iopCtgView != null ? (ICtgView)m_iopCtgView.invoke(hmContext) : null;
	  	Integer index = m_iopIndex != null ? (Integer)m_iopIndex.invoke(hmContext) : null;
try {
    // A null view makes the operation do nothing, without an error.
    if (ctgView != null) {
	ctgView.removeCtgTabAt(index);
    }
} catch (Exception e) {
    // The exception is written both to standard output and to the logger, and is not rethrown, so
    // the script continues after a failed removal.
    System.out.println("removectgtabat Exception thrown->" + e);
    Logger.getLogger("GenRemoveCtgTabAt").error("Exception caught", e);
}
	return null;
	}
}
