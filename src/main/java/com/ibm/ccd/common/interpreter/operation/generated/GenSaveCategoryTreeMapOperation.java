/*
 * Evaluates its one operand, casts the result to ICategoryTreeMap and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSaveCategoryTreeMapOperation extends COperation
{
	protected IOperation m_iopCm = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCm = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// The operand is still evaluated, so its side effects take place. A result that is not an
		// ICategoryTreeMap raises ClassCastException here.
		ICategoryTreeMap cm = (m_iopCm != null) ? ((ICategoryTreeMap)(m_iopCm.invoke(hmContext))) : null; 
		
		return null;
	}
}
