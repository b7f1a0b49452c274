package com.ibm.ccd.common.interpreter.operation;

/**
 * Holds either an Integer or a Double, stored as given with no conversion between them.
 */
public class ConstantNumberOperation extends COperation
{
	/**************************************************************************************************************/
	/*************************************************** METHODS ***************************************************/
	/*************************************************************************************************************/
	/**
	 * The <code>ConstantNumberOperation</code> constructor receives as param (1) an integer...
	 */
	public ConstantNumberOperation(Integer i)
	{
	    m_oConstantValue = i;
	    m_bConstant = true;
	}

	/**
	 * The <code>ConstantNumberOperation</code> constructor receives as param (1) a double...
	 */
	public ConstantNumberOperation(Double d)
	{
	    m_oConstantValue = d;
	    m_bConstant = true;
	}
}
