/*
 * Script operation that evaluates a catalog view and a tab name from two child operations and
 * returns the view's tab with that name.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.CtgView;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgTabByNameOperation extends COperation
{
	protected IOperation m_iopCtgTab = null;
	protected IOperation m_iopCtgName = null;
	
	protected void _init(ArrayList al) throws AustinException 
	{
		m_iopCtgTab = (IOperation)al.get(0);
		m_iopCtgName = (IOperation)al.get(1);
        
	}
	protected Object _invoke(HashMap hmContext) throws AustinException 
	{
        // The first argument is cast to CtgView, whatever the field is called, because the tab is
        // looked up on a view.
        CtgView ctgTab = (m_iopCtgTab != null)?(CtgView)m_iopCtgTab.invoke(hmContext):null;
        String ctgName = (m_iopCtgName != null)?(String)m_iopCtgName.invoke(hmContext):null;
        
		// A null view gives null without calling getTabByName, but the name is passed on even when
		// it is null.
		return (ctgTab != null) ? ctgTab.getTabByName(ctgName) : null;
	}
}
