/*
 * Reads one entry from a script map. The object operand evaluates either to a map or to a
 * GetOperation, whose named variable is then looked up as the map. The attribute operand is used
 * as the key.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GetAttrOperation extends COperation
{
	public static final String copyright ="Licensed Material - Property of Acme Software "
			+ ", 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Acme Software.";
	private  static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/GetAttrOperation.java#1 $";
	private  static final String cvsTagName = "$Name$";

	IOperation m_iopObj;
	IOperation m_iopAttr;

	public GetAttrOperation(IOperation iopObj, IOperation iopAttr)
	        throws AustinException
	{
		m_alChildren = new ArrayList();
		m_alChildren.add(iopObj);
		m_alChildren.add(iopAttr);
		m_iopObj = iopObj;
		m_iopAttr = iopAttr;
	}
	
	public IOperation getObj()
	{
		return m_iopObj;
	}
	public IOperation getAttr()
	{
		return m_iopAttr;
	}
	
	

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		Object oObj = m_iopObj.invoke(hmContext);
		// Concatenation turns the key into a string: a null attribute becomes "null" and an
		// attribute 5 becomes "5". So sObjAttr is never null.
		String sObjAttr = "" + m_iopAttr.invoke(hmContext);
		HashMap hm = null;

		if (oObj instanceof GetOperation)
		{
			hm =
			        (HashMap) getVariable(hmContext,
			                ((GetOperation) oObj).getObjName());
		}
		else if (oObj instanceof HashMap)
		{
			hm = (HashMap) oObj;
		}
		// Any other object type, or a name that resolves to no map, yields null.
		if ((null != hm) && (null != sObjAttr))
		{
			return hm.get(sObjAttr);
		}
		else
		{
			return null;
		}
	}
}
