/*
 * Script operation that evaluates its one child operation to a catalog view and returns the view's
 * attribute paths as a script map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.interfaces.ICtgView;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgViewAttribsListOperation extends COperation
{
	protected IOperation m_iopCtgView = null;
	
	protected void _init(ArrayList al) throws AustinException 
	{
		m_iopCtgView = (IOperation)al.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException 
	{
		ICtgView ctgView = (m_iopCtgView != null)?(ICtgView)m_iopCtgView.invoke(hmContext):null;
		// The path array from getAttribPaths goes straight into buildHashMapFromArray, and any
		// exception passes on to the caller.
		return ScriptUtils.buildHashMapFromArray(ctgView.getAttribPaths());
	}
}
